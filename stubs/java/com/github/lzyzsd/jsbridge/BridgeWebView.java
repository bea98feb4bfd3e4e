// Stand-in for JsBridge's BridgeWebView (served only from a Git-hosted builder, not a registry): a
// WebView that pages load into, with the bridge's handlers. A page's call comes as JsBridge's page
// script sends it, the URL "yy://return/_fetchQueue/" and the queued messages as JSON; the answer
// goes back to the page through WebViewJavascriptBridge._handleMessageFromNative.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String RETURN_DATA = "yy://return/_fetchQueue/";
    static final String QUEUE_HAS_MESSAGE = "yy://__QUEUE_MESSAGE__/";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** The page has messages queued: asks its script for them. */
    void flushMessageQueue() {
        loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
    }

    /** The page's queued messages: each one with a known handler name goes to that handler. */
    void handleReturnData(String url) {
        try {
            JSONArray messages = new JSONArray(android.net.Uri.decode(url.substring(RETURN_DATA.length())));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                BridgeHandler handler = handlers.get(message.optString("handlerName"));
                if (handler == null) {
                    continue;
                }
                String callbackId = message.optString("callbackId", null);
                handler.handler(message.optString("data", null), data -> {
                    if (callbackId == null) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject();
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                        String json = response.toString().replace("\\", "\\\\").replace("'", "\\'");
                        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "');");
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException("bad bridge message: " + url, e);
        }
    }
}
