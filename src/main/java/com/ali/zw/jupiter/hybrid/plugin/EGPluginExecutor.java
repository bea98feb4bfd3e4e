/*
 * Serves each JS API call by looking the name up among the plugins of EGPluginManager and then of
 * PluginManager, answering a failure when neither has it. Plugins of the first kind are cached per
 * page id and per class, get the page context once, and receive that page's activity results until
 * onDestroy removes and ends them; older plugins are made fresh for every call. Every call and its
 * answer pass through the EventBus, the answer by way of OutputCallback wrapping the caller's
 * callback.
 */
package com.ali.zw.jupiter.hybrid.plugin;

import android.content.Context;
import android.content.Intent;

import com.ali.zw.jupiter.hybrid.plugin.core.PluginManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.IJupiterPluginExecuteService;
import com.alibaba.gov.android.api.jupiter.debug.JSAPIInput;
import com.alibaba.gov.android.api.jupiter.debug.JSAPIOutput;
import com.alibaba.gov.android.api.jupiter.plugin.ApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.jupiter.plugin.IJSContext;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.jupiter.plugin.core.EGPluginManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs a page's JS API call: the plugin (EGPluginManager, else the older PluginManager) is made
 * once per page and kept until the page ends. Each call and answer is posted on the event bus
 * (JSAPIInput, JSAPIOutput) for the debug tool.
 */
public class EGPluginExecutor implements IJupiterPluginExecuteService {
    private static final String TAG = "EGPluginExecutor";
    /** The answer to a name that no plugin has. */
    public static final int ERROR_NO_API = 1;
    /** The answer to a failure that names no code. */
    public static final int ERROR_UNKNOWN = 3;

    /**
     * Maps a page id to a map from plugin class name to its instance; only the outer map is
     * concurrent.
     */
    private final Map<String, Map<String, EGApiPlugin>> mPagePlugins = new ConcurrentHashMap<>();

    @Override
    public boolean execute(Context context, IJSContext jsContext, final String apiName, JSONObject param, IJSCallback callback) {
        JSAPIInput input = new JSAPIInput();
        input.apiName = apiName;
        input.data = param;
        // Posted before any lookup, so the input event appears even for unknown names.
        EventBus.getDefault().post(input);
        IJSCallback answer = new OutputCallback(apiName, callback);
        // A null param becomes an empty object for the plugin; the input event above still carries
        // the original null.
        JSONObject args = param == null ? new JSONObject() : param;
        try {
            EGApiPlugin plugin = plugin(context, jsContext, apiName);
            if (plugin != null) {
                plugin.execute(args, answer);
                return true;
            }
            Class<? extends ApiPlugin> old = PluginManager.getInstance().getPlugin(apiName);
            if (old != null) {
                ApiPlugin apiPlugin = old.newInstance();
                apiPlugin.setContext(context);
                apiPlugin.execute(args, answer);
                return true;
            }
        } catch (Exception e) {
            GLog.e(TAG, apiName + " failed", e);
            answer.onFailure(ERROR_UNKNOWN, apiName + ": " + e);
            return true;
        }
        // Reached only when neither manager knows the name; the caller gets ERROR_NO_API and
        // false.
        answer.onFailure(ERROR_NO_API, "接口不存在: " + apiName);
        return false;
    }

    /**
     * Keyed by class name, so API names that map to one class share one instance on a page.
     */
    private EGApiPlugin plugin(Context context, IJSContext jsContext, String apiName) throws Exception {
        Class<? extends EGApiPlugin> clazz = EGPluginManager.getInstance().getPlugin(apiName);
        if (clazz == null) {
            return null;
        }
        Map<String, EGApiPlugin> plugins = mPagePlugins.get(jsContext.getPageId());
        if (plugins == null) {
            plugins = new HashMap<>();
            mPagePlugins.put(jsContext.getPageId(), plugins);
        }
        EGApiPlugin plugin = plugins.get(clazz.getName());
        if (plugin == null) {
            plugin = clazz.newInstance();
            // The context is given once at creation; later calls on the same page reuse the
            // instance as it is.
            plugin.updateContext(context, jsContext);
            plugins.put(clazz.getName(), plugin);
        }
        return plugin;
    }

    @Override
    public void onActivityResult(IJSContext jsContext, int requestCode, int resultCode, Intent data) {
        Map<String, EGApiPlugin> plugins = mPagePlugins.get(jsContext.getPageId());
        if (plugins != null) {
            for (EGApiPlugin plugin : plugins.values()) {
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy(IJSContext jsContext) {
        // Removing first means a later call with the same page id builds fresh plugins.
        Map<String, EGApiPlugin> plugins = mPagePlugins.remove(jsContext.getPageId());
        if (plugins != null) {
            for (EGApiPlugin plugin : plugins.values()) {
                plugin.onDestroy();
            }
        }
    }

    /** Posts the answer for the debug tool, then gives it to the page. */
    private static class OutputCallback implements IJSCallback {
        private final String mApiName;
        private final IJSCallback mCallback;

        OutputCallback(String apiName, IJSCallback callback) {
            mApiName = apiName;
            mCallback = callback;
        }

        private void post(Object data, int errorCode) {
            JSAPIOutput output = new JSAPIOutput();
            output.apiName = mApiName;
            output.data = data;
            output.errorCode = errorCode;
            EventBus.getDefault().post(output);
        }

        @Override
        public void onSuccess() {
            onSuccess(new JSONObject());
        }

        @Override
        public void onSuccess(JSONObject result) {
            post(result, 0);
            mCallback.onSuccess(result);
        }

        @Override
        public void onFailure(String message) {
            onFailure(ERROR_UNKNOWN, message);
        }

        @Override
        public void onFailure(int code, String message) {
            // Code 0 is posted as -1 so a failure never carries the success code in the output
            // event; the caller still gets the original code.
            post(message, code == 0 ? -1 : code);
            mCallback.onFailure(code, message);
        }
    }
}
