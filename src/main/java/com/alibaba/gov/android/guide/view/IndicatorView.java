/*
 * Shows a row of indicator images and marks one of them as selected. setIndicatorCount rebuilds
 * the images inside the inflated container and selects the first; updateSelectedPos later moves
 * the selection. The selected look comes from how the shared drawable reacts to each image's
 * selected state.
 */
package com.alibaba.gov.android.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.gov.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * guide indicator view
 *
 */
public class IndicatorView extends FrameLayout {

	private LinearLayout mContainerLayout;
	private int  mIndicatorCount;
	private String mColor;
	/**
	 * Kept in step with the container's children: both are cleared and filled together in
	 * addIndicator.
	 */
	private List<ImageView> mIndicatorImgList = new ArrayList<>();
	public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public IndicatorView(Context context) {
		this(context,null);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Must run from the constructor before any other method, because addIndicator and
	 * updateSelectedPos use the container found here.
	 */
	private void init(){
		inflate(getContext(), R.layout.skeleton_indicator_layout,this);
		mContainerLayout = findViewById(R.id.lly_indicator_container);
	}
	private void addIndicator(int indicatorCount){
		// Clearing the list and the container first makes repeated calls replace the images
		// instead of appending to them.
		mIndicatorImgList.clear();
		mContainerLayout.removeAllViews();
		for (int i = 0; i < indicatorCount; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.skeleton_bg_guide_indicator));
			// Ten pixels on each side leaves a 20 px gap between neighbouring images.
			imageView.setPadding(10,0,10,0);
			mContainerLayout.addView(imageView);
			mIndicatorImgList.add(imageView);
		}
	}

	public void setIndicatorCount(int indicatorCount){
		addIndicator(indicatorCount);
		updateSelectedPos(0);
	}

	/**
	 * A position outside 0 to count minus 1, for example -1 or the count itself, leaves every
	 * image unselected.
	 */
	public void updateSelectedPos(int position){
		for (int i = 0; i < this.mContainerLayout.getChildCount(); i++) {
			View child = mContainerLayout.getChildAt(i);
			child.setSelected(i == position);
		}
	}

	public void setIndicatorColor(String indicatorColor){
		this.mColor = indicatorColor;
	}
}
