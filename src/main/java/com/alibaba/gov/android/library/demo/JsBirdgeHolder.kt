package com.alibaba.gov.android.library.demo

import com.github.lzyzsd.jsbridge.BridgeWebView

/**
 * Holds a shared BridgeWebView instance.
 */
object JsBirdgeHolder {
    // h5容器
    var webview : BridgeWebView?=null
}
