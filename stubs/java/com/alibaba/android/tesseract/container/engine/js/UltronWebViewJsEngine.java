// Stand-in for the Tesseract page SDK's JS engine (closed, not served), which runs a page bundle's
// JS functions in a web view. No JS runs here: every call answers null, the answer of a function
// that gave no result.
package com.alibaba.android.tesseract.container.engine.js;

import android.content.Context;

import java.util.List;

public class UltronWebViewJsEngine {
    public interface JsCallback {
        void onResult(Object result);
    }

    private final Context context;
    private String bundleUrl;

    public UltronWebViewJsEngine(Context context) {
        this.context = context;
    }

    /** Names the JS bundle whose functions later calls run. */
    public void initJSEngine(String bundleUrl) {
        this.bundleUrl = bundleUrl;
    }

    public void callJSMethod(String method, List args, JsCallback callback) {
        callback.onResult(null);
    }
}
