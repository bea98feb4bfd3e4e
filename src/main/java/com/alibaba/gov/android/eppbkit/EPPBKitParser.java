package com.alibaba.gov.android.eppbkit;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes template-page data from a template (fetched from its URL; a path "/..." is on the config's
 * baseHost) and the data a page loaded.
 * <p>
 * The template is a page body, {"global": {...}, "components": [...]}. A text "${a.b}" in it is
 * replaced by the value at that path: in the data of the element being repeated, then in the whole
 * data, then in the injected global params; a text that is only "${path}" takes the value itself,
 * "${.}" the element. An array entry with "repeat": "path" stands for one copy per element of the
 * array at that path. The result is {"success": true, "data": {"global": ..., "components": ...}},
 * with the injected params added to its global.
 */
public class EPPBKitParser {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]*)}");

    private final Context mContext;
    private final String mTemplateUrl;
    private final Map<String, Object> mGlobalParams = new HashMap<>();

    public EPPBKitParser(Context context, String templateUrl) {
        mContext = context;
        mTemplateUrl = templateUrl;
    }

    public void injectGlobalParams(Map<String, Object> params) {
        if (params != null) {
            mGlobalParams.putAll(params);
        }
    }

    /** Answers on the main thread. */
    public void parse(final JSON data, final IEPPBKitParseCallback callback) {
        if (TextUtils.isEmpty(mTemplateUrl)) {
            callback.onError("模板地址为空");
            return;
        }
        IZWHttpService http = ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        http.<ZWResponse<String>>execute(new ZWBaseApi<Object>() {
            @Override
            public ZWRequest request() {
                // A template path of the app config ("/...") is on the base host.
                String url = mTemplateUrl.startsWith("/") ? AppConfig.getString("baseHost") + mTemplateUrl : mTemplateUrl;
                return new ZWRequest.Builder(url).get().build();
            }
        }).subscribe(response -> {
            JSONObject pageData;
            try {
                // A copy in fastjson's own types: data may hold other maps and lists (a Retrofit/Gson model).
                pageData = bind(JSON.parseObject(response.getResult()), (JSON) JSON.parse(JSON.toJSONString(data)));
            } catch (Exception e) {
                callback.onError("模板解析失败");
                return;
            }
            callback.onSuccess(pageData);
        }, error -> callback.onError("模板获取失败"));
    }

    private JSONObject bind(JSONObject template, JSON data) {
        JSONObject global = template.getJSONObject("global") == null ? new JSONObject()
                : (JSONObject) bindValue(template.getJSONObject("global"), data, data);
        global.putAll(mGlobalParams);
        JSONObject body = new JSONObject();
        body.put("global", global);
        JSONArray components = template.getJSONArray("components");
        body.put("components", components == null ? new JSONArray() : bindValue(components, data, data));
        JSONObject pageData = new JSONObject();
        pageData.put("success", true);
        pageData.put("data", body);
        return pageData;
    }

    private Object bindValue(Object template, Object scope, JSON root) {
        if (template instanceof String) {
            String text = (String) template;
            Matcher whole = PLACEHOLDER.matcher(text);
            if (whole.matches()) {
                return resolve(whole.group(1), scope, root);
            }
            Matcher part = PLACEHOLDER.matcher(text);
            StringBuffer out = new StringBuffer();
            while (part.find()) {
                Object value = resolve(part.group(1), scope, root);
                part.appendReplacement(out, Matcher.quoteReplacement(value == null ? "" : String.valueOf(value)));
            }
            part.appendTail(out);
            return out.toString();
        }
        if (template instanceof JSONObject) {
            JSONObject bound = new JSONObject();
            for (Map.Entry<String, Object> entry : ((JSONObject) template).entrySet()) {
                bound.put(entry.getKey(), bindValue(entry.getValue(), scope, root));
            }
            return bound;
        }
        if (template instanceof JSONArray) {
            JSONArray bound = new JSONArray();
            for (Object item : (JSONArray) template) {
                if (item instanceof JSONObject && ((JSONObject) item).containsKey("repeat")) {
                    JSONObject each = new JSONObject(new HashMap<>((JSONObject) item));
                    Object list = resolve(String.valueOf(each.remove("repeat")), scope, root);
                    if (list instanceof JSONArray) {
                        for (Object element : (JSONArray) list) {
                            bound.add(bindValue(each, element, root));
                        }
                    }
                } else {
                    bound.add(bindValue(item, scope, root));
                }
            }
            return bound;
        }
        return template;
    }

    private Object resolve(String path, Object scope, JSON root) {
        if (".".equals(path)) {
            return scope;
        }
        Object value = at(scope, path);
        if (value == null && scope != root) {
            value = at(root, path);
        }
        if (value == null) {
            value = at(new JSONObject(mGlobalParams), path);
        }
        return value;
    }

    private static Object at(Object from, String path) {
        Object value = from;
        for (String key : path.split("\\.")) {
            if (value instanceof JSONObject) {
                value = ((JSONObject) value).get(key);
            } else if (value instanceof JSONArray && key.matches("\\d+") && Integer.parseInt(key) < ((JSONArray) value).size()) {
                value = ((JSONArray) value).get(Integer.parseInt(key));
            } else {
                return null;
            }
        }
        return value;
    }
}
