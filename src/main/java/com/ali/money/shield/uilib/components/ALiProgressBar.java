/*
 * Progress bar that fixes its range at 0 to 100 and swaps in the shared common_progressbar
 * drawable, whichever constructor is used.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ali.money.shield.R;

public class ALiProgressBar extends ProgressBar {

	protected Context mContext;
	private final int  max = 100;

	public ALiProgressBar(Context context) {
		super(context);
		mContext = context;
        init();
	}
	
	public ALiProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
        init();
	}
	
	@SuppressWarnings("deprecation")
	private void init() {
		// Callers pass percentages; ProgressBar clamps setProgress values above this maximum.
		this.setMax(100);
		this.setProgressDrawable(mContext.getResources().getDrawable(
				R.drawable.common_progressbar));
	}

}
