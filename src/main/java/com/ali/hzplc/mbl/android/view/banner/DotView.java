/*
 * A centered row of round dots used as a page indicator. setNum rebuilds one dot per page, and
 * setSelected repaints every dot, giving the chosen index the selected color and the rest the
 * unselected one. mCurrent remembers the selection so that setColor can repaint with new colors.
 */
package com.ali.hzplc.mbl.android.view.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 圆点指示器：当前页一个颜色，其余页另一个颜色
 */
public class DotView extends LinearLayout implements PagerIndicator {
	private int mSelectedColor = 0xFF00A1E9;
	private int mUnselectedColor = 0xFF70C0E4;
	private int mCurrent = 0;

	public DotView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setColor(int selectedColor, int unselectedColor) {
		mSelectedColor = selectedColor;
		mUnselectedColor = unselectedColor;
		// Repaints at once with the new colors and keeps the current selection.
		setSelected(mCurrent);
	}

	@Override
	public void setNum(int num) {
		removeAllViews();
		// The dot size is 8dp converted to pixels and truncated; at density 2.0 each dot is 16px
		// with 8px margins on the left and right, so neighbors sit 16px apart.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < num; i++) {
			View dot = new View(getContext());
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			addView(dot, lp);
		}
		// A rebuilt row always starts with the first dot selected.
		mCurrent = 0;
		setSelected(0);
	}

	@Override
	public void setSelected(int elementIndex) {
		// An index outside 0..count-1 is stored but leaves every dot unselected; each dot gets a
		// new drawable because each can have its own color.
		mCurrent = elementIndex;
		for (int i = 0; i < getChildCount(); i++) {
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == elementIndex ? mSelectedColor : mUnselectedColor);
			getChildAt(i).setBackground(d);
		}
	}

	@Override
	public int getTotal() {
		return getChildCount();
	}

	@Override
	public int getCurrentIndex() {
		return mCurrent;
	}
}
