/*
 * An EditText with no added behavior beyond the two standard view constructors.
 */
package com.ali.hzplc.mbl.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框
 */
public class xEditor extends EditText {

	public xEditor(Context context) {
		super(context);
	}

	public xEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
