/*
 * Asks the user to confirm cancelling the application at the captured list position. Confirming
 * goes to CancelApplyConfirmListener, and the negative button only closes the dialog.
 */
package com.alibaba.gov.android.library.demo

import android.app.AlertDialog
import android.view.View

internal class ApplyCancelClickListener(val outer: ItemPagerAdapter, val position: Int):View.OnClickListener {
    override fun onClick(p0: View?) {
        AlertDialog.Builder(outer.factory.activity)
            .setMessage("确认是否取消申领")
            .setPositiveButton("确认", CancelApplyConfirmListener(this))
            .setNegativeButton("取消", DismissDialogListener)
            .create()
            .show()
    }
}
