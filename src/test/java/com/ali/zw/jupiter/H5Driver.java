package com.ali.zw.jupiter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.belvaren.jwztc.AppDriver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the part of the WebView's engine and of a page's script (Robolectric's WebView runs no
 * JavaScript): fetches what the container loads, tells the container the page loaded, and calls
 * the JS API bridge the way window.JupiterBridge.call does, reading back what the container
 * evaluates into the page.
 */
final class H5Driver {
    private static final AtomicInteger NEXT_CALL = new AtomicInteger();

    private H5Driver() {
    }

    static <T> T service(Class<T> type) {
        return ServiceManager.getInstance().getService(type.getName());
    }

    static void login(String token, String userId, int userType) {
        UserInfo user = new UserInfo();
        user.setToken(token);
        user.setUserId(userId);
        user.setUserType(userType);
        service(IUserManagerService.class).injectUserInfo(user);
    }

    /** Opens the URL through the container's service, as the app's callers do. */
    static JupiterActivity open(String url, Bundle bundle) {
        service(IJupiterService.class).startUrl(AppDriver.app(), url, bundle);
        return (JupiterActivity) AppDriver.openNextStarted();
    }

    static WebView webView(Activity page) {
        return page.findViewById(R.id.jupiter_web_view);
    }

    /** What the WebView shows: fetches its URL and lets the container know the page and its title. */
    static String load(JupiterActivity page) throws Exception {
        WebView webView = webView(page);
        String url = shadowOf(webView).getLastLoadedUrl();
        String html = fetch(url);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        if (title.find()) {
            shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title.group(1));
        }
        return html;
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** Calls the JS API as the page's script does and returns the answer it gets. */
    static JSONObject call(JupiterActivity page, String api, String args) {
        String id = "c" + NEXT_CALL.incrementAndGet();
        ((JupiterJSBridge) shadowOf(webView(page)).getJavascriptInterface(JupiterJSBridge.NAME)).call(api, args, id);
        return answer(page, id);
    }

    /** Starts a call whose answer comes later (after a dialog); answer(page, id) reads it. */
    static String start(JupiterActivity page, String api, String args) {
        String id = "c" + NEXT_CALL.incrementAndGet();
        ((JupiterJSBridge) shadowOf(webView(page)).getJavascriptInterface(JupiterJSBridge.NAME)).call(api, args, id);
        AppDriver.idle(100);
        return id;
    }

    static JSONObject answer(JupiterActivity page, String id) {
        String prefix = "JupiterBridge._callback(\"" + id + "\",";
        WebView webView = webView(page);
        waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith(prefix));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        return JSON.parseObject(script.substring(prefix.length(), script.length() - 1));
    }

    /** Waits for work on other threads (the server stand-in, plugins' threads), running the main looper. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
