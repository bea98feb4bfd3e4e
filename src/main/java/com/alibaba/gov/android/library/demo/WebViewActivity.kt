package com.alibaba.gov.android.library.demo

import android.content.Intent
import android.net.Uri
import com.alibaba.gov.android.common.config.AppConfig
import com.alibaba.gov.android.library.demo.base.BaseActivity
import com.alibaba.gov.android.library.demo.bean.H5ApplyResponse
import com.alibaba.gov.android.library.demo.bean.H5OnceMoreResponse
import com.alibaba.gov.android.library.demo.databinding.ActivityWebViewBinding
import com.google.gson.Gson

/**
 * The mini-app's H5 pages. The page address is the app config's "truckPassH5Url"; a pass to use
 * comes as the extras "type" and "passId", which the page gets as query parameters. The page's
 * bridge calls "apply" (H5ApplyResponse) and "onceMore" (H5OnceMoreResponse) open the pass screen
 * with the pass they carry as its extra "data".
 */
class WebViewActivity : BaseActivity<ActivityWebViewBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_web_view

    override fun initView() {
        dataBinding.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
        JsBirdgeHolder.webview = dataBinding.webView
        dataBinding.webView.registerHandler("apply") { data, _ ->
            openPassScreen(Gson().fromJson(data, H5ApplyResponse::class.java).vhcdata)
        }
        dataBinding.webView.registerHandler("onceMore") { data, _ ->
            openPassScreen(Gson().fromJson(data, H5OnceMoreResponse::class.java).data)
        }
    }

    private fun openPassScreen(pass: Any) {
        startActivity(Intent(this, Map1Activity::class.java).putExtra("data", Gson().toJson(pass)))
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
