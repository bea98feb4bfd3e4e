package com.alibaba.gov.android.library.demo

import android.net.Uri
import android.webkit.WebViewClient
import com.alibaba.gov.android.common.config.AppConfig
import com.alibaba.gov.android.library.demo.base.BaseActivity
import com.alibaba.gov.android.library.demo.databinding.ActivityWebViewBinding

/**
 * The mini-app's H5 pages. The page address is the app config's "truckPassH5Url"; a pass to use
 * comes as the extras "type" and "passId", which the page gets as query parameters.
 */
class WebViewActivity : BaseActivity<ActivityWebViewBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_web_view

    override fun initView() {
        dataBinding.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
        }
        JsBirdgeHolder.webview = dataBinding.webView
    }

    override fun initData() {
        val page = AppConfig.getString("truckPassH5Url") ?: return
        val url = Uri.parse(page).buildUpon()
        if (intent.hasExtra("type")) {
            url.appendQueryParameter("type", intent.getIntExtra("type", 0).toString())
        }
        intent.getStringExtra("passId")?.let { url.appendQueryParameter("passId", it) }
        dataBinding.webView.loadUrl(url.build().toString())
    }

    override fun onDestroy() {
        if (JsBirdgeHolder.webview === dataBinding.webView) {
            JsBirdgeHolder.webview = null
        }
        super.onDestroy()
    }
}
