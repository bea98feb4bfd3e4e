/*
 * Two-way message bridge between this WebView and page JavaScript. Once a page finishes loading, a
 * script is injected that defines window.WebViewJavascriptBridge. Page calls reach JsObject, which
 * looks up the handler in mHandlers on the main thread and can reply through responseId. Native
 * sends put a callbackId into mResponseCallbacks, and JsObject.response resolves it once the page
 * answers. Every callback and every loadUrl runs on the main thread through mMainHandler.
 */
package com.ali.hzplc.mbl.android.util.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView与H5之间的JS桥：H5调用 WebViewJavascriptBridge.callHandler(name, data, callback)，
 * 由registerHandler注册的BridgeHandler在主线程处理，回复经CallBackFunction返回H5；
 * send()向H5发送消息，H5的回复交给responseCallback。
 */
@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {
	/** 注入H5的Java对象名 */
	public static final String JS_OBJECT = "hzplcBridge";

	// The script keeps page callbacks under "cb_N" ids and routes each incoming message by
	// responseId to a stored callback, or else to a handler named by handlerName, falling back to
	// one named "default".
	private static final String JS_BRIDGE = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},seq=0,hs={};"
			+ "window.WebViewJavascriptBridge={callHandler:function(n,d,cb){var id='';if(cb){id='cb_'+(++seq);cbs[id]=cb;}"
			+ JS_OBJECT + ".callHandler(n,typeof d=='string'?d:JSON.stringify(d||{}),id);},"
			+ "registerHandler:function(n,h){hs[n]=h;},"
			+ "_handleMessageFromNative:function(m){if(m.responseId){var c=cbs[m.responseId];if(c){delete cbs[m.responseId];c(m.responseData);}return;}"
			+ "var h=hs[m.handlerName]||hs['default'];if(h)h(m.data,function(r){if(m.callbackId)" + JS_OBJECT
			+ ".response(m.callbackId,typeof r=='string'?r:JSON.stringify(r));});}};"
			+ "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

	// Handlers are replaced by name, and lookups happen only on the main thread.
	private final Map<String, BridgeHandler> mHandlers = new HashMap<String, BridgeHandler>();
	// Entries are removed only when the page replies, so each one fires at most once.
	private final Map<String, CallBackFunction> mResponseCallbacks = new HashMap<String, CallBackFunction>();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	// Counter for native callback ids, unique within this view.
	private long mUniqueId = 0;

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getSettings().setJavaScriptEnabled(true);
		// The injected script calls this object by JS_OBJECT, so both names must match.
		addJavascriptInterface(new JsObject(), JS_OBJECT);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after every page load, so a new page gets the bridge again; the script's
				// guard stops double definition within one page.
				loadUrl("javascript:" + JS_BRIDGE);
			}
		});
	}

	public void registerHandler(String handlerName, BridgeHandler handler) {
		// A null handler is ignored, and an existing one under the same name is kept.
		if (handler != null) {
			mHandlers.put(handlerName, handler);
		}
	}

	@Override
	public void send(String data) {
		send(data, null);
	}

	@Override
	public void send(String data, CallBackFunction responseCallback) {
		JSONObject m = new JSONObject();
		try {
			m.put("data", data);
			if (responseCallback != null) {
				// The "java_cb_" prefix keeps these ids apart from the page's "cb_" ids.
				String id = "java_cb_" + (++mUniqueId);
				mResponseCallbacks.put(id, responseCallback);
				m.put("callbackId", id);
			}
		} catch (JSONException e) {
			return;
		}
		dispatch(m);
	}

	private void dispatch(final JSONObject m) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The JSON text is embedded directly as a JavaScript object literal, and loadUrl
				// is posted because it must run on the main thread.
				loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + m.toString() + ");");
			}
		});
	}

	/** H5一侧可调用的方法（JS线程调用，转到主线程处理） */
	private class JsObject {
		@JavascriptInterface
		public void callHandler(final String handlerName, final String data, final String callbackId) {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					BridgeHandler handler = mHandlers.get(handlerName);
					// Unlike the page side, there is no "default" fallback here: an unknown name
					// is dropped and the page callback never fires.
					if (handler == null) {
						return;
					}
					handler.handler(data, new CallBackFunction() {
						@Override
						public void onCallBack(String responseData) {
							// An empty id means the page passed no callback, so the reply is
							// discarded.
							if (callbackId == null || callbackId.length() == 0) {
								return;
							}
							JSONObject m = new JSONObject();
							try {
								m.put("responseId", callbackId);
								m.put("responseData", responseData);
							} catch (JSONException e) {
								return;
							}
							dispatch(m);
						}
					});
				}
			});
		}

		@JavascriptInterface
		public void response(final String callbackId, final String data) {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					CallBackFunction f = mResponseCallbacks.remove(callbackId);
					if (f != null) {
						f.onCallBack(data);
					}
				}
			});
		}
	}
}
