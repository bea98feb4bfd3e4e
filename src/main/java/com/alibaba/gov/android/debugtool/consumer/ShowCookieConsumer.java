/*
 * Answers the "showCookie" command with the cookies the system WebView cookie store holds for a
 * URL. That URL is the one in the message or, when absent, the context's current Jupiter page.
 * Like the other consumers, consume expects a message isConsumer accepted.
 */
package com.alibaba.gov.android.debugtool.consumer;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.debugtool.IDebugToolContext;

/**
 * "showCookie": answers the cookies of the page open in the H5 container (or of the URL given).
 */
public class ShowCookieConsumer implements IDebugToolConsumer {
    private static final String COMMAND = "showCookie";

    @Override
    public boolean isConsumer(String message) {
        return IDebugToolConsumer.command(message, COMMAND) != null;
    }

    @Override
    public void consume(IDebugToolContext context, String message, ConsumeCallback callback) {
        String url = IDebugToolConsumer.command(message, COMMAND).getString("url");
        // An empty or missing "url" falls back to the page open in the H5 container, which may
        // itself be empty.
        if (TextUtils.isEmpty(url)) {
            url = context.getJupiterUrl();
        }
        JSONObject param = new JSONObject();
        param.put("command", COMMAND);
        param.put("url", url);
        // With no URL from either source the cookie is left null instead of querying the cookie
        // store.
        param.put("cookie", TextUtils.isEmpty(url) ? null : CookieManager.getInstance().getCookie(url));
        callback.callback(IDebugToolConsumer.answer(param));
    }
}
