// Stand-in for the UC WebView SDK's cookie manager (closed SDK). The app's pages run in the system
// WebView here, so UC's cookie store is the system one.
package com.uc.webview.export;

import android.webkit.ValueCallback;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        android.webkit.CookieManager.getInstance().removeAllCookies(callback);
    }
}
