/*
 * Builds a one-button alert in its constructor from an inflated layout. The title, content and
 * button text are set directly, and the icon is set only when a non-zero resource id is given.
 * Tapping the button runs the optional callback and then dismisses the dialog.
 */
package com.alibaba.gov.android.library.demo.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.gov.android.library.demo.R
import com.cynoto.mylibrary.utils.getScreenWidth

class AlertDialog(context: Context,title:String,content:String,icon:Int=0,buttonText:String="确定",
    listener:(()->Unit)?=null
): Dialog(context) {
    init {

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_alert,null)
        val tvTitle:TextView = view.findViewById(R.id.tv_title)
        tvTitle.text = title

        val tvContent:TextView = view.findViewById(R.id.tv_content)
        tvContent.text = content

        val tvConfirm:TextView = view.findViewById(R.id.tv_confirm)
        tvConfirm.setOnClickListener {
            listener?.invoke()
            dismiss()
        }
        tvConfirm.text = buttonText

        // Zero is the default and means no icon, so the image view is left as it was inflated.
        if(icon!=0) {
            val ivIcon:ImageView = view.findViewById(R.id.iv_icon)
            ivIcon.setImageResource(icon)
        }


        setContentView(view)
        val layoutParams =window!!.attributes
        // The width is 87% of the screen width; for example, a 1080 px wide screen gives 939 px
        // after truncation.
        layoutParams.width = (context.getScreenWidth()*0.87).toInt()
        window!!.attributes = layoutParams
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

    }

}
