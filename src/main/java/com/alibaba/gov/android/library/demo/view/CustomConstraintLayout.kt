/*
 * A ConstraintLayout that logs each of its three touch callbacks and otherwise keeps the default
 * behaviour. The log therefore shows the order in which a touch passes through dispatch,
 * interception and handling in this layout.
 */
package com.alibaba.gov.android.library.demo.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.MotionEvent

import com.alibaba.gov.android.library.demo.utils.Log

class CustomConstraintLayout : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr)


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Log.i("constraint onTouchEvent")
        return super.onTouchEvent(event)
    }

    /**
     * Returning the superclass result keeps the standard interception decision, so children
     * receive events exactly as in a plain ConstraintLayout.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Log.i("constraint onInterceptTouchEvent")
        return super.onInterceptTouchEvent(ev)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Log.i("constraint dispatchTouchEvent")
        return super.dispatchTouchEvent(ev)
    }
}
