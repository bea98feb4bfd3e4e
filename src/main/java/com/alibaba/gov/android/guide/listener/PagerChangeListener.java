/*
 * Extends the simple page-change listener, so only onPageSelected is overridden; each selected
 * position, counted from zero, goes to the indicator unchanged.
 */
package com.alibaba.gov.android.guide.listener;

import android.support.v4.view.ViewPager;

import com.alibaba.gov.android.guide.view.IndicatorView;

/**
 * Moves the guide's indicator to the page shown.
 */
public class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final IndicatorView mIndicatorView;

    public PagerChangeListener(IndicatorView indicatorView) {
        mIndicatorView = indicatorView;
    }

    @Override
    public void onPageSelected(int position) {
        mIndicatorView.updateSelectedPos(position);
    }
}
