/*
 * Handles the confirm button of the route-picking dialog, where the button's current label decides
 * what happens.
 */
package com.alibaba.gov.android.library.demo

import android.view.View

import com.alibaba.gov.android.library.demo.databinding.DialogPickRoadBinding
import com.alibaba.gov.android.library.demo.dialog.AlertDialog

internal class PickRoadConfirmListener(private val binding: DialogPickRoadBinding, private val activity: Map1Activity): View.OnClickListener {
    override fun onClick(v: View?) {
        // When the label is 返回, the button only closes the dialog. Otherwise a route must be
        // chosen first (a currentIndex of -1 means none), and then a progress indicator starts and
        // the route is submitted.
        if (binding.tvConfirm.text == "返回") {
            activity.disMissDialog(activity.dataBinding.dialogContent)
        }  else {
            if (activity.viewModel.currentIndex == -1) {
                AlertDialog(activity, "系统提示", "请选择通行路线").show()
            }  else {
                activity.startProgress()
                activity.viewModel.submitPassRoad()
            }
        }
    }
}
