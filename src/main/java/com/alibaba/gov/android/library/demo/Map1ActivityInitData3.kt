package com.alibaba.gov.android.library.demo

import android.arch.lifecycle.Observer

import com.alibaba.gov.android.library.demo.bean.PreRecordResponse
import com.alibaba.gov.android.library.demo.dialog.AlertDialog

class Map1ActivityInitData3(private val activity: Map1Activity): Observer<PreRecordResponse> {
    override fun onChanged(t: PreRecordResponse?) {
        // The dialog always appears, even for a null response. Only code 1 continues to submit the
        // pass.
        activity.hideProgress()
        AlertDialog(activity, "系统提示", t?.msg ?: "", listener = {
            if (t != null && t.code == 1) {
                activity.startProgress()
                activity.viewModel.submit(t.passId)
            }
        }).show()
    }

}
