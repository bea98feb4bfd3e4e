/*
 * Shows a web page inside an activity, driven by extras on the launching intent: the title, the
 * URL, a feature key, a new-feature key and a flag that hides the native head bar. onCreate sets
 * up the head bar and the bridge WebView and registers the bridge handlers, then starts the load.
 * A WebChromeClient moves the progress bar, keeps the head title in step with page titles, and
 * asks the user before letting a page read the location. The title received for each URL is kept
 * in a map so that a later finished load of the same URL gets its title back.
 */
package com.ali.hzplc.mbl.android.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ali.hzplc.mbl.android.sys.SysPreferenceManager;
import com.ali.hzplc.mbl.android.util.jsbridge.BridgeWebView;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.belvaren.jwztc.R;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 功能描述:模块中的活动页面内嵌的WebView
 * </p>
 */
public class CommExtFunWebViewAct extends BaseExtFunWebViewAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_ext_fun_web_view_act_layout);
		// When a NEW_FUN key is passed, that key is marked as no longer new in the preferences
		// before the screen is built.
		if(getIntent().getStringExtra("NEW_FUN") != null){
			SysPreferenceManager.getInstance().setIsNewFun(false,getIntent().getStringExtra("NEW_FUN"));
		}
		mHead = (HeadView) findViewById(R.id.headView);
		// A missing title becomes an empty string and a given one is trimmed, so " Map " shows as
		// "Map".
		mHead.setTitleContent(getIntent().getStringExtra("MENU_TITLE") == null ? "" : getIntent().getStringExtra("MENU_TITLE").trim());
		Drawable left_ic = getResources().getDrawable(R.drawable.warning_opt_return_nor);
		left_ic.setBounds(0, 0, left_ic.getIntrinsicWidth(), left_ic.getIntrinsicHeight());
		// Only the left drawable is replaced; the top, right and bottom drawables already on the
		// view are passed back unchanged.
		mHead.getLeftTxtV().setCompoundDrawables(left_ic, mHead.getLeftTxtV().getCompoundDrawables()[1], mHead.getLeftTxtV().getCompoundDrawables()[2], mHead
				.getLeftTxtV().getCompoundDrawables()[3]);
		mHead.setOnClickListener(this);
		mHead.getLeftTxtV().setTag("0");
		mHead.setLeftVisible(true);
		mHead.getLeftTxtV().setOnClickListener(this);
		
		mHead.setRightVisible(true);
		mHead.getRightTxtV().setText(R.string.lbl_fns);
		mHead.getRightTxtV().setOnClickListener(this);
		
		// The head bar is still fully set up above; this only hides it when the page draws its own
		// title bar.
		if (getIntent().getBooleanExtra("TTL_BAR_SUPPORTED_BY_H5", false)){
			mHead.setVisibility(View.GONE);
		}

		mOrigURL = getIntent().getStringExtra("EXTERNAL_URL");

		mLoadPrgBr = (ProgressBar) findViewById(R.id.loadPrgBr);

		mWebView = (BridgeWebView) findViewById(R.id.bridgeWebV);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setDomStorageEnabled(true);
		// The app cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes and kept under the
		// application's cache directory.
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
		String path = getApplicationContext().getCacheDir().getAbsolutePath();
		webSettings.setAppCachePath(path);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setGeolocationEnabled(true);
		// Bridge handlers are registered before loadUrl below starts the page.
		registerHandler();
		// Final so the anonymous client below can capture it; it maps each URL to the last title
		// received for it.
		final Map<String, String> title_map = new HashMap<String, String>();
		mWebView.loadUrl(getIntent().getStringExtra("EXTERNAL_URL"));
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is filled and hidden; any lower value shows it again, so each new
				// navigation brings the bar back.
				if (newProgress == 100) {
					mLoadPrgBr.setProgress(newProgress);// 设置进度值
					mLoadPrgBr.setVisibility(View.INVISIBLE);
					
					// For the feature key "qzzx", showTip("200") runs each time a page finishes
					// loading.
					if (null != getIntent().getStringExtra("FUN_KEY") && getIntent().getStringExtra("FUN_KEY").equals("qzzx")) {
						showTip("200");
					}
					/* 每次加载完一个界面，改变headview显示的文字 */
					if (null != title_map) {
						// Example: page A reported the title "X" earlier; when A finishes loading
						// again, its URL matches the stored key and "X" goes back into the head
						// bar.
						for (String key : title_map.keySet()) {
							if (key.equals(view.getUrl())) {
								mHead.setTitleContent(title_map.get(key));
							}
						}
					}
				} else {
					if (View.INVISIBLE == mLoadPrgBr.getVisibility()) {
						mLoadPrgBr.setVisibility(View.VISIBLE);
					}
					mLoadPrgBr.setProgress(newProgress);// 设置进度值
				}
				super.onProgressChanged(view, newProgress);
			}

			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				mHead.setTitleContent(title == null ? "" : title);

				// The title is stored under the URL the view reports when the title arrives,
				// overwriting any earlier title for that URL.
				title_map.put(view.getUrl(), title);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				// The dialog cannot be cancelled, so the user must pick a button; the last
				// argument false to invoke means the choice is not retained and the page will be
				// asked again next time.
				new AlertDialog.Builder(CommExtFunWebViewAct.this)
						.setMessage(origin + " 请求获取您的位置信息")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
						.setCancelable(false)
						.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			public void onPageFinished(WebView view, String url) {
			}
		});

		// INSTANCE is set only after the view and the client are fully set up.
		INSTANCE = this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class handles the result first; only the two listed request codes are then
		// passed on.
		super.onActivityResult(requestCode, resultCode, data);
		// 分享页面的返回结果交给UMShareAPI处理
		if (requestCode == 10103 || requestCode == 765 ) {
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}
	}
}
