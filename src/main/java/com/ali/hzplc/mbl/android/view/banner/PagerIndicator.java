package com.ali.hzplc.mbl.android.view.banner;

/**
 * Indicator for a pager view.
 */
public interface PagerIndicator {

	/**
	 * Sets how many elements the indicator shows; setSelected marks one of them by index.
	 */
	void setNum(int num);

	void setSelected(int elementIndex);

	public int getTotal();

	public int getCurrentIndex();
}
