/*
 * Sends each OkHttp logging line to Log.i, which writes through XLog.
 */
package com.alibaba.gov.android.library.demo.utils

import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger:HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.i(message)
    }

}
