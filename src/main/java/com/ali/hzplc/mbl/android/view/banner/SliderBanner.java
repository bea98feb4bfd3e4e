/*
 * A RelativeLayout that, after inflation, picks out its ViewPager and PagerIndicator children and
 * keeps the indicator in step with page changes through the adapter's getPositionForIndicator.
 * beginPlay posts a repeating task that moves the pager forward one page every five seconds until
 * stop is called. The layout must contain a ViewPager child, since onFinishInflate and setAdapter
 * use it without a null check.
 */
package com.ali.hzplc.mbl.android.view.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 轮播Banner：内含一个ViewPager与一个指示器（PagerIndicator），自动播放时每5秒翻到下一页
 */
public class SliderBanner extends RelativeLayout {
	private static final long PLAY_INTERVAL = 5000;
	private ViewPager mViewPager;
	private PagerIndicator mIndicator;
	private BannerAdapter mAdapter;
	private boolean mPlaying;

	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			// The task reschedules itself only while all three conditions hold, so with one page,
			// no adapter, or after stop the chain ends and another beginPlay is needed.
			if (mPlaying && mAdapter != null && mAdapter.getCount() > 1) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
				postDelayed(this, PLAY_INTERVAL);
			}
		}
	};

	public SliderBanner(Context context) {
		super(context);
	}

	public SliderBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If several children match, the last ViewPager and the last indicator win.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof ViewPager) {
				mViewPager = (ViewPager) child;
			} else if (child instanceof PagerIndicator) {
				mIndicator = (PagerIndicator) child;
			}
		}
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (mIndicator != null && mAdapter != null) {
					// The page position is mapped to a dot index by the adapter; a missing
					// indicator or adapter skips the update.
					mIndicator.setSelected(mAdapter.getPositionForIndicator(position));
				}
			}
		});
	}

	public void setAdapter(BannerAdapter adapter) {
		mAdapter = adapter;
		mViewPager.setAdapter(adapter);
	}

	public void setDotNum(int num) {
		if (mIndicator != null) {
			mIndicator.setNum(num);
		}
	}

	public void beginPlay() {
		mPlaying = true;
		// Removing any pending task first keeps repeated beginPlay calls from starting parallel
		// chains that would advance more often than every 5 s.
		removeCallbacks(mNext);
		postDelayed(mNext, PLAY_INTERVAL);
	}

	public void stop() {
		mPlaying = false;
		removeCallbacks(mNext);
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}
}
