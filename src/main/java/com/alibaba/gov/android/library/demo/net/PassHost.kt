package com.alibaba.gov.android.library.demo.net

import com.alibaba.gov.android.common.config.AppConfig
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Sends the requests meant for the pass API's host to the host the app config names as
 * "truckPassHost" (scheme, host and port), when it names one.
 */
object PassHost {
    private const val PASS_HOST = "passapi.example"

    fun rewrite(request: Request): Request {
        val target = AppConfig.getString("truckPassHost")
        if (target.isNullOrEmpty() || request.url().host() != PASS_HOST) {
            return request
        }
        val base = HttpUrl.get(target)
        val url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()
        return request.newBuilder().url(url).build()
    }
}
