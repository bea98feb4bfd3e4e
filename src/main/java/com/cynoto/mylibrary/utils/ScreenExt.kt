/*
 * Extension helpers that convert dp values to pixels and read the screen's real width in pixels.
 */
package com.cynoto.mylibrary.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * Uses the system display metrics rather than a Context's and truncates toward zero, so at density
 * 2.75, 10.dp becomes 27.
 */
val Int.dp: Int
    get() = TypedValue
            .applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    this.toFloat(),
                    Resources.getSystem().displayMetrics
            )
            .toInt()

fun Context.getScreenWidth(): Int {
    val metrics = DisplayMetrics()
    // If display is null, metrics keep their defaults and the width comes back as 0.
    this.display?.getRealMetrics(metrics)
    return metrics.widthPixels
}
