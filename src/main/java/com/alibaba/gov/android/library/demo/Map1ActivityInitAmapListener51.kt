package com.alibaba.gov.android.library.demo

import kotlinx.coroutines.delay

suspend fun Map1Activity.uploadWhileNavigating() {
    delay(1000)
    if (!isNavi) {
        return
    }
    // isNavi is checked only after each upload, so one more upload can run after it clears.
    while (true) {
        delay(6000)
        upLoadInfo(viewModel.currentLon, viewModel.currentLat)
        if (!isNavi) break
    }
}
