/*
 * GridView that measures to the full height of all its rows, so a scrolling parent scrolls it
 * instead of it scrolling itself.
 */
package com.ali.hzplc.mbl.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：高度展开到全部条目，放在可滚动的页面中使用
 */
public class AmzGridView extends GridView {
	public AmzGridView(Context context) {
		super(context);
	}

	public AmzGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets every row be measured; the shift keeps the size clear of
		// the two top bits that a MeasureSpec uses for the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
