/*
 * Draws a filled, anti-aliased circle centred in the view, in a colour read once from the
 * circleColor XML attribute, which falls back to white when unset.
 */
package com.alibaba.gov.android.library.demo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.alibaba.gov.android.library.demo.R

class ColorCircleView(context: Context?, attributeSet: AttributeSet?) : View(context, attributeSet) {

    private val paint = Paint()
    private val color: Int

    init {
        paint.isAntiAlias = true
        val array = context?.obtainStyledAttributes(attributeSet, R.styleable.ColorCircleView)

        color = array!!.getColor(R.styleable.ColorCircleView_circleColor, Color.WHITE)
        array.recycle()
        paint.color = color
    }

    override fun onDraw(canvas: Canvas) {

        // The radius is always half the width, ignoring height. For example, a 100x60 view gets a
        // circle of radius 50 centred at (50, 30).
        canvas.drawCircle(width / 2.0f, height / 2.0f, width / 2.0f, paint)
    }
}
