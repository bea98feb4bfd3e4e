package com.ali.zw.jupiter;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * What a page of the H5 container calls: window.__jupiter__.call(apiName, argsJson, callbackId),
 * which the injected window.JupiterBridge.call(apiName, args, callback) wraps. The call runs on the
 * main thread; the answer comes back into the page as
 * JupiterBridge._callback(callbackId, {success, data} or {success:false, errorCode, errorMessage}).
 */
public class JupiterJSBridge {
    public static final String NAME = "__jupiter__";

    /** Defines window.JupiterBridge in the page (once) and tells the page it is ready. */
    static final String BRIDGE_SCRIPT = "(function(){if(window.JupiterBridge)return;var n=0,c={};"
            + "window.JupiterBridge={call:function(a,p,f){var i=String(++n);c[i]=f;" + NAME + ".call(a,JSON.stringify(p||{}),i);},"
            + "_callback:function(i,r){if(c[i])c[i](r);}};"
            + "document.dispatchEvent(new Event('JupiterBridgeReady'));})();";

    private final JupiterActivity mPage;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    JupiterJSBridge(JupiterActivity page) {
        mPage = page;
    }

    @JavascriptInterface
    public void call(final String apiName, final String args, final String callbackId) {
        mMain.post(() -> {
            JSONObject param;
            try {
                param = args == null || args.isEmpty() ? new JSONObject() : JSON.parseObject(args);
            } catch (Exception e) {
                mPage.answer(callbackId, failure(2, "参数错误: " + e.getMessage()));
                return;
            }
            mPage.execute(apiName, param, callbackId);
        });
    }

    static JSONObject failure(int code, String message) {
        JSONObject result = new JSONObject();
        result.put("success", false);
        result.put("errorCode", code);
        result.put("errorMessage", message);
        return result;
    }
}
