/*
 * Sends a gateway request asked for by a web page and hands the JSON answer back through the
 * callback. execute reads the api name, method, header and body from the params and builds an
 * EGopApi descriptor. It gets a typed IEGopRpcApi proxy from the ZWRpcService found in
 * ServiceManager, then calls the proxy synchronously on a new thread. appendHeader runs before the
 * proxy is built, so every request carries the fixed platform headers, the account fields and the
 * user's token.
 */
package com.alibaba.jupiter.plugin.impl.biz;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.rpc.EGopApi;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.tool.UserTools;
import com.alibaba.jupiter.plugin.type.IEGopRpcApi;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * 调用gop切面接口<br/><br/>
 * params: <br/>
 * api     : gop网关接口名称 <br/>
 * method  : gop网关接口请求方式 GET OR POST <br/>
 * header  : gop网关接口请求头 <br/>
 * param   : gop网关接口请求数据 <br/><br/>
 *
 */
public class EGopPlugin extends EGApiPlugin {

    @Override
    public void execute(final JSONObject param, final IJSCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If this lookup yields null, the getRpcProxy call throws, and the catch below
                    // reports the generic failure.
                    ZWRpcService zwRpcService = (ZWRpcService) ServiceManager
                            .getInstance().getService(ZWRpcService.class.getName());

                    EGopApi egopApi = new EGopApi();
                    // fastjson's getString returns null for a missing key, so an absent "api" or
                    // "method" reaches the descriptor as null.
                    egopApi.setApi(param.getString("api"));
                    egopApi.setMethod(param.getString("method"));
                    //设置网关请求头
                    egopApi.setHeader(appendHeader(param.getJSONObject("header")));

                    //设置网关请求数据
                    IEGopRpcApi eGopRpcApi = zwRpcService.getRpcProxy(IEGopRpcApi.class, egopApi);
                    // The page's "param" object is passed through as the body. It is null when the
                    // page sent none.
                    JSONObject jsonResult = eGopRpcApi.getEGopResponseSync(param.getJSONObject("param"));

                    // A null response is reported as a network error rather than as an exception.
                    if(jsonResult != null) {
                        callback.onSuccess(jsonResult);
                    } else {
                        callback.onFailure("网络错误！");
                    }
                } catch (Exception e) {
                    // Any exception lands here, whether it comes from the lookup, the header
                    // building, the proxy or onSuccess itself. The page then gets one generic
                    // message.
                    if (callback != null) {
                        callback.onFailure("出现异常！");
                    }
                }
            }
        }).start();
    }

    /**
     * The page's header object is filled in place, or created when absent. The fixed keys
     * overwrite values with the same name, so a page-supplied "guc-endpoint":"X" goes out as "C".
     */
    private JSONObject appendHeader(JSONObject objHeader) {
        if (objHeader == null) {
            objHeader = new JSONObject();
        }
        objHeader.put("guc-platform", "app");
        objHeader.put("guc-endpoint", "C");
        objHeader.put("guc-accountSource", "inner");
        // The account type is added only when it is non-blank, so whitespace-only values are left
        // out.
        if (UserTools.getUserType() != null && UserTools.getUserType().trim().length() > 0)
            objHeader.put("guc-accountType", UserTools.getUserType());
        // The same login token is sent under both "sid" and "sessionId".
        objHeader.put("sid", UserTools.getToken());
        objHeader.put("sessionId", UserTools.getToken());

        // A non-empty "accountSource" in the "Jupiter" app config replaces the default "inner". A
        // config that is not a JSONObject throws on the cast, and execute's catch handles it.
        Object objJupiterConfig = AppConfig.getConfig("Jupiter");
        String strAccountSource = "";
        if (objJupiterConfig != null) {
            strAccountSource = ((JSONObject) objJupiterConfig).getString("accountSource");
            if (!TextUtils.isEmpty(strAccountSource)) {
                // 配置账户源
                objHeader.put("guc-accountSource", strAccountSource);
            }
        }

        return objHeader;

    }

    private void setAnnotationValue(String key, Object newValue, IJSCallback callback) {
        try {
            Method method = IEGopRpcApi.class.getMethod("getEGopResponseSync", org.json.JSONObject.class);
            RpcRequest oRpcRequest = method.getAnnotation(RpcRequest.class);
            GLog.e("tester, beforeValue:" + oRpcRequest.value());

            // 通过反射修改注解的属性值
            InvocationHandler h = Proxy.getInvocationHandler(oRpcRequest);
            Field hField = h.getClass().getDeclaredField("memberValues");
            hField.setAccessible(true);
            Map memberValues = (Map) hField.get(h);
            memberValues.put(key, newValue);

            GLog.e("tester, afterValue:" + oRpcRequest.value());

        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
        }
    }

    private int string2Int(String strMethod) {
        int nPos = 2;
        if ("GET".equals(strMethod)) {
            nPos = 1;
        } else if("POST".equals(strMethod)) {
            nPos = 2;
        }
        return nPos;
    }
}
