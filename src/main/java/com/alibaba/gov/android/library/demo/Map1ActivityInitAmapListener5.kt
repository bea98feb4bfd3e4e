package com.alibaba.gov.android.library.demo

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * This returns a callback; nothing changes until that callback is invoked.
 */
fun Map1Activity.startNaviListener(): () -> Unit = {
    isNavi = true
    viewModel.exitByArrive = false
    MainScope().launch {
        uploadWhileNavigating()
    }
}
