/*
 * A FrameLayout that inflates layout_time into itself through data binding and shows a time string
 * one character per text view. setTime reads eight fixed positions of the string, skipping
 * positions 2, 5 and 8, and writes them to text1 through text8 in order.
 */
package com.alibaba.gov.android.library.demo.view

import android.annotation.SuppressLint
import android.content.Context
import android.databinding.DataBindingUtil
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.alibaba.gov.android.library.demo.R
import com.alibaba.gov.android.library.demo.databinding.LayoutTimeBinding

class TimeView : FrameLayout {

    /**
     * Each constructor sets this from the inflated layout_time, with the views attached to this
     * FrameLayout as their parent.
     */
    val dataBinding: LayoutTimeBinding

    constructor(context: Context) : super(context) {
        dataBinding = DataBindingUtil.inflate<LayoutTimeBinding>(LayoutInflater.from(this.context),
            R.layout.layout_time, this, true).apply {
        }
    }

    constructor(context: Context, attributeSet: AttributeSet?)
            : super(context, attributeSet) {
        dataBinding = DataBindingUtil.inflate<LayoutTimeBinding>(LayoutInflater.from(this.context),
            R.layout.layout_time, this, true).apply {
        }
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr:Int)
            : super(context, attributeSet, defStyleAttr) {
        dataBinding = DataBindingUtil.inflate<LayoutTimeBinding>(LayoutInflater.from(this.context),
            R.layout.layout_time, this, true).apply {
        }
    }


    @SuppressLint("SetTextI18n")
    fun setTime(time: String) {

        // For "12:34:56:78", text1 to text8 receive 1, 2, 3, 4, 5, 6, 7 and 8, while the
        // characters at 2, 5 and 8 are never shown.
        time.toCharArray().run {

            // index 10 is read below, so at least 11 characters are needed
            if (size < 11) {
                // Shorter input returns without touching any text view, so the previously shown
                // digits remain.
                return
            }

            dataBinding.text1.setText(this[0].toString())
            dataBinding.text2.setText(this[1].toString())

            dataBinding.text3.setText(this[3].toString())
            dataBinding.text4.setText(this[4].toString())

            dataBinding.text5.setText(this[6].toString())
            dataBinding.text6.setText(this[7].toString())

            dataBinding.text7.setText(this[9].toString())
            dataBinding.text8.setText(this[10].toString())
        }


    }
}
