/*
 * Shows short Snackbar messages from an Activity or from any View.
 */
package com.cynoto.mylibrary.utils

import android.app.Activity
import android.support.design.widget.Snackbar
import android.view.View

fun Activity.showSnack(msg: String) {
    // The window's decor view gives Snackbar a view to start from when it looks for a parent.
    window.decorView.showSnack(msg)
}

fun View.showSnack(msg: String) {
    Snackbar.make(this, msg, Snackbar.LENGTH_SHORT).show()
}
