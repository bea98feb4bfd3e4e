package com.alibaba.gov.android.library.demo.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager

/**
 * A dialog that shows the given layout across the bottom of the screen.
 */
open class BottomDialog(context: Context, layoutId: Int) : Dialog(context) {
    init {
        setContentView(layoutId)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
