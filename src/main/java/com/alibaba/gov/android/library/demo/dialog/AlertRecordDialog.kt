/*
 * Two-button dialog sized to 87% of the screen width. Cancel dismisses it, but confirm only
 * invokes confirmClickListener, so a caller that wants the dialog closed must dismiss it from that
 * listener.
 */
package com.alibaba.gov.android.library.demo.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.alibaba.gov.android.library.demo.R
import com.cynoto.mylibrary.utils.getScreenWidth

class AlertRecordDialog(context: Context): Dialog(context) {
    init {

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_record,null)

        val tvCancel = view.findViewById<View>(R.id.tv_cancel)
        tvCancel.setOnClickListener {
            dismiss()

        }

        val tvConfirm = view.findViewById<View>(R.id.tv_confirm)
        tvConfirm.setOnClickListener {
            confirmClickListener?.invoke()
        }

        setContentView(view)
        val layoutParams =window!!.attributes
        layoutParams.width = (context.getScreenWidth()*0.87).toInt()
        window!!.attributes = layoutParams
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

    }

    /**
     * This is read at click time, so it can be assigned any time before the tap; if it is null,
     * confirm does nothing.
     */
    var confirmClickListener:(()->Unit)? = null
}
