/*
 * Opens the given ListPopupWindow when the clicked view is tapped and changes nothing else.
 */
package com.alibaba.gov.android.library.demo

import android.view.View
import android.widget.ListPopupWindow

internal class PassWayClickListener(private val popupWindow: ListPopupWindow): View.OnClickListener {
    override fun onClick(p0: View?) {
        popupWindow.show()
    }
}
