/*
 * A shared, stateless dialog button handler that only closes the dialog it was clicked in.
 */
package com.alibaba.gov.android.library.demo

import android.content.DialogInterface

internal object DismissDialogListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
