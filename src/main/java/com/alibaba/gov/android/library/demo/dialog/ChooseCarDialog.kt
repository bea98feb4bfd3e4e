/*
 * BottomDialog specialization that only supplies the dialog_choose_car layout.
 */
package com.alibaba.gov.android.library.demo.dialog

import android.content.Context
import com.alibaba.gov.android.library.demo.R

class ChooseCarDialog(context: Context) : BottomDialog(context,R.layout.dialog_choose_car) {
}
