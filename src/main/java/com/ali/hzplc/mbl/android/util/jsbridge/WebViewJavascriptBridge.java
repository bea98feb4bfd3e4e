package com.ali.hzplc.mbl.android.util.jsbridge;

/**
 * @ClassName: WebViewJavascriptBridge
 * @Description: The WebViewJavascriptBridge interface
 */
public interface WebViewJavascriptBridge {

    void send(String data);

    /**
     * The first overload sends with no reply; this one passes the reply to responseCallback.
     */
    void send(String data, CallBackFunction responseCallback);

}
