/*
 * ViewPager whose swipe paging can be turned off so child views keep the drag.
 */
package com.ali.hzplc.mbl.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.gov.android.skeleton.NoScrollViewPager;

/**
 * 页面内视图自行处理触摸（如地图拖动）时不随手势翻页的ViewPager；页面仍可通过setCurrentItem切换
 */
public class ViewPagerCompat extends NoScrollViewPager {

	public ViewPagerCompat(Context context) {
		super(context);
	}

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param viewTouchMode true：触摸交给页面内视图，不再滑动翻页
	 */
	public void setViewTouchMode(boolean viewTouchMode) {
		// Delegates to NoScrollViewPager.setNoScroll; true turns off swipe paging.
		setNoScroll(viewTouchMode);
	}
}
