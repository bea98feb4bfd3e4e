/*
 * Gives each instance a unique page id and loads its URL into a WebView that exposes
 * JupiterJSBridge; JS calls come back through execute, go to the registered
 * IJupiterPluginExecuteService, and their answers return via answer as script. Events on the
 * default EventBus drive the page from outside: JupiterEvent carries close, menu and title changes
 * for the page whose id matches, and LoadUrlEvent loads a URL into a given page. The page in turn
 * posts URL changes, request and error data and console messages to the bus, and hands activity
 * results and its own end to the executor for the page's plugins.
 */
package com.ali.zw.jupiter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.support.v4.app.FragmentActivity;

import com.ali.zw.jupiter.message.JupiterEvent;
import com.ali.zw.jupiter.message.JupiterState;
import com.ali.zw.jupiter.message.LoadUrlEvent;
import com.ali.zw.jupiter.provider.ProviderManager;
import com.ali.zw.mvp.jupiter.api.provider.IJupiterNavigationBarProvider;
import com.ali.zw.mvp.jupiter.api.provider.IJupiterOverrideUrlProvider;
import com.ali.zw.mvp.jupiter.api.provider.bean.JupiterRequestData;
import com.ali.zw.mvp.jupiter.api.provider.bean.JupiterResponseData;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.IJupiterPluginExecuteService;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.jupiter.plugin.IJSContext;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;
import com.alibaba.gov.android.navigation.UniversalNavigationBar;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.plugin.core.EGPluginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A page of the H5 container: a title bar and a WebView on the URL. The URL-override providers see
 * each URL the page goes to first; the page's JS API calls (JupiterJSBridge) run on the plugins.
 */
public class JupiterActivity extends FragmentActivity implements Page, IJSContext {
    public static final String KEY_URL = "url";
    public static final String KEY_PARAM = "param";
    /**
     * Shared by all instances, so ids run page1, page2 and so on within one process.
     */
    private static final AtomicInteger NEXT_PAGE = new AtomicInteger();

    private final String mPageId = "page" + NEXT_PAGE.incrementAndGet();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private WebView mWebView;
    private UniversalNavigationBar mNavigationBar;
    private String mUrl;
    private Bundle mParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jupiter_activity);
        mUrl = getIntent().getStringExtra(KEY_URL);
        mParam = getIntent().getBundleExtra(KEY_PARAM);
        // Events without a page id are routed to the plugin manager's current page id; it is set
        // here and again on each resume, so it follows the page last brought to the front.
        EGPluginManager.sCurrentPageId = mPageId;

        mNavigationBar = new UniversalNavigationBar(this);
        ((ViewGroup) findViewById(R.id.jupiter_title)).addView(mNavigationBar.getUniversalNavigationBarView());
        mNavigationBar.setBackBtnOnClickListener(v -> onBackPressed());
        mNavigationBar.setCloseBtnOnClickListener(v -> finish());

        mWebView = findViewById(R.id.jupiter_web_view);
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for the page to run the injected bridge script and reach the
        // __jupiter__ interface.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new JupiterJSBridge(this), JupiterJSBridge.NAME);
        mWebView.setWebViewClient(new PageClient());
        mWebView.setWebChromeClient(new ChromeClient());
        // Registered for the whole lifetime and unregistered first in onDestroy, so bus events
        // stop before the page is torn down.
        EventBus.getDefault().register(this);

        for (IJupiterProvider provider : providers(IJupiterNavigationBarProvider.TYPE)) {
            ((IJupiterNavigationBarProvider) provider).onNavigationBarCreated(this, mUrl, mParam, mNavigationBar);
        }
        // Goes through the override check, so a provider may take even the first URL, in which
        // case the WebView loads nothing.
        loadPage(mUrl);
    }

    private static List<IJupiterProvider> providers(String type) {
        List<IJupiterProvider> list = ProviderManager.getInstance().getProvider(type);
        return list == null ? Collections.<IJupiterProvider>emptyList() : list;
    }

    /** Goes to the URL unless an override provider takes it. */
    private void loadPage(String url) {
        if (!overridden(url)) {
            mWebView.loadUrl(url);
        }
    }

    private boolean overridden(String url) {
        for (IJupiterProvider provider : providers(IJupiterOverrideUrlProvider.TYPE)) {
            // The first provider that takes the URL ends the search; later ones are not asked.
            if (((IJupiterOverrideUrlProvider) provider).shouldOverrideUrlLoading(url, this)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EGPluginManager.sCurrentPageId = mPageId;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history and only leaves the activity when there is
        // none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IJupiterPluginExecuteService executor = executor();
        if (executor != null) {
            // Every activity result is passed on, with this page as context, to the executor and
            // through it to this page's plugins.
            executor.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Lets the executor remove and end this page's plugins before the WebView is destroyed.
        IJupiterPluginExecuteService executor = executor();
        if (executor != null) {
            executor.onDestroy(this);
        }
        mWebView.destroy();
        super.onDestroy();
    }

    private static IJupiterPluginExecuteService executor() {
        return ServiceManager.getInstance().getService(IJupiterPluginExecuteService.class.getName());
    }

    private boolean isThisPage(String pageId) {
        // An event with an empty page id goes to the current page, e.g. with current id page2 only
        // page2 reacts; otherwise the ids must match exactly.
        return mPageId.equals(TextUtils.isEmpty(pageId) ? EGPluginManager.sCurrentPageId : pageId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unchecked")
    public void onJupiterEvent(JupiterEvent event) {
        if (!isThisPage(event.pageId)) {
            return;
        }
        switch (event.type) {
            case JupiterEvent.CLOSE:
                finish();
                break;
            case JupiterEvent.SET_MENU:
                // The data is cast unchecked to a list of views; SET_TITLE turns any data into
                // text, with null becoming "null".
                mNavigationBar.refreshMenuViews((List<View>) event.data);
                break;
            case JupiterEvent.SET_TITLE:
                mNavigationBar.setTitle(String.valueOf(event.data));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadUrl(LoadUrlEvent event) {
        // Matched by instance rather than by id, and loaded directly without asking the override
        // providers.
        if (event.page == this) {
            mWebView.loadUrl(event.url);
        }
    }

    /** Runs a JS API call from the page and answers it into the page. */
    void execute(String apiName, JSONObject param, final String callbackId) {
        // Wraps plugin results in the bridge's answer format: success gives {success:true, data},
        // failures go through JupiterJSBridge.failure, with code 3 when no code is given.
        IJSCallback callback = new IJSCallback() {
            @Override
            public void onSuccess() {
                onSuccess(new JSONObject());
            }

            @Override
            public void onSuccess(JSONObject data) {
                JSONObject result = new JSONObject();
                result.put("success", true);
                result.put("data", data);
                answer(callbackId, result);
            }

            @Override
            public void onFailure(String message) {
                onFailure(3, message);
            }

            @Override
            public void onFailure(int code, String message) {
                answer(callbackId, JupiterJSBridge.failure(code, message));
            }
        };
        IJupiterPluginExecuteService executor = executor();
        if (executor == null) {
            // Without an executor the call is still answered, with code 5, so the page's callback
            // is called either way.
            callback.onFailure(5, "JSAPI executor is not registered");
        } else {
            executor.execute(this, this, apiName, param, callback);
        }
    }

    /** Evaluates the answer in the page, on the main thread (plugins may answer from others). */
    void answer(String callbackId, JSONObject result) {
        // The callback id is JSON-encoded so it becomes a quoted string in the script, e.g. id 7
        // and success with empty data give
        // JupiterBridge._callback("7",{"success":true,"data":{}}).
        final String script = "JupiterBridge._callback(" + JSONObject.toJSONString(callbackId) + "," + result.toJSONString() + ")";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // A posted answer may run after the page has ended, so a destroyed activity skips the
            // WebView.
            if (!isDestroyed()) {
                mWebView.evaluateJavascript(script, null);
            }
        } else {
            // Re-enters answer on the main thread, where the WebView is used.
            mMain.post(() -> answer(callbackId, result));
        }
    }

    @Override
    public String getPageId() {
        return mPageId;
    }

    @Override
    public String getUrl() {
        // Before the WebView has a URL, falls back to the one from the intent.
        return mWebView.getUrl() != null ? mWebView.getUrl() : mUrl;
    }

    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading a URL that a provider took.
            return overridden(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            EventBus.getDefault().post(new JupiterState("url", url));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Injected after every page load, since a new document loses it; the script returns
            // early if JupiterBridge already exists.
            view.evaluateJavascript(JupiterJSBridge.BRIDGE_SCRIPT, null);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Only reports the request; returning null lets the WebView load it normally. This
            // callback runs off the main thread.
            EventBus.getDefault().post(new JupiterRequestData(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders()));
            return null;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            Map<String, List<String>> headers = new HashMap<>();
            // Builds a multi-value copy of the headers, each value in a one-item list, and posts
            // it along with the original map.
            for (Map.Entry<String, String> header : response.getResponseHeaders().entrySet()) {
                headers.put(header.getKey(), Collections.singletonList(header.getValue()));
            }
            EventBus.getDefault().post(new JupiterResponseData(request.getUrl().toString(), response.getStatusCode(), response.getResponseHeaders(), headers));
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            mNavigationBar.setTitle(title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Console output is posted for listeners and still handled by the default client.
            EventBus.getDefault().post(consoleMessage);
            return super.onConsoleMessage(consoleMessage);
        }
    }
}
