package com.alibaba.gov.android.library.demo

import com.alibaba.gov.android.library.demo.net.RetrofitManager
import com.tencent.mmkv.MMKV

suspend fun Map1Activity.checkVideoWatched(personId: String?) {
    //isWatch 查询
    try {
        val watchVideoBean =
                RetrofitManager.serverApi.checkVideo(personId, "1")
        // Any failure, such as a network error, is only printed, and the stored isWatch value
        // stays as it was.
        MMKV.defaultMMKV()!!.encode("isWatch", watchVideoBean.isView)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
