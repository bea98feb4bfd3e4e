/*
 * Implements ITrunkMapService by starting WebViewActivity in a new MainScope coroutine, so the
 * start runs on the main thread after open returns.
 */
package com.alibaba.gov.android.library.demo.service

import android.content.Context
import android.content.Intent
import com.alibaba.gov.android.library.demo.WebViewActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MapServiceImpl : ITrunkMapService {
    override fun open(context: Context) {
        MainScope().launch {
            context.startActivity(Intent(context,WebViewActivity::class.java))
        }
    }
}
