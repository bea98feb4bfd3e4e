/*
 * Handles the confirm button of the cancel dialog. It reads the ApplyBean at the captured position
 * in the activity's applyList, passes its passId and the fixed value 2 to cancelApply, and then
 * closes the dialog.
 */
package com.alibaba.gov.android.library.demo

import android.content.DialogInterface

import com.alibaba.gov.android.library.demo.bean.ApplyBean

internal class CancelApplyConfirmListener(val outer: ApplyCancelClickListener):DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        outer.outer.factory.activity.viewModel.cancelApply((outer.outer.factory.activity.applyList[outer.position] as ApplyBean).passApply.passId, 2)
        dialog.dismiss()
    }
}
