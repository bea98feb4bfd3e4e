/*
 * Full-screen dialog showing the dialog_off_way layout over a transparent window background.
 */
package com.alibaba.gov.android.library.demo.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import com.alibaba.gov.android.library.demo.R

class OffwayDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_off_way)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Clearing the decor padding lets the MATCH_PARENT layout below reach the window edges.
        window!!.decorView.setPadding(0,0,0,0)
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT)

    }
}
