/*
 * Base state shared by the element models: enabled, visibility, layout params, a click listener
 * and a dirty flag. setEnabled and setVisibility set the flag only when the value changes.
 * setIItemClickListener sets it on every call. setDirty lets the code that reads the model clear
 * it again.
 */
package com.ali.money.shield.uilib.components.model;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * 各个小控件的数据模型公用父类
 */
public class BaseElementModel {
	public static final int ALIGN_CENTER = 1;

	protected boolean mEnabled = true;
	/**
	 * Uses the android.view.View visibility constants; it starts as VISIBLE.
	 */
	protected int mVisibility = View.VISIBLE;
	protected RelativeLayout.LayoutParams mLayoutParams;
	/**
	 * Starts true, so a newly built model counts as changed before its first read.
	 */
	protected boolean mIsDirty = true;

	protected IItemClickListener mIItemClickListener;

	/**
	 * Calling this with the current value leaves the dirty flag unchanged.
	 */
	public void setEnabled(boolean enabled) {
		if(mEnabled != enabled){
			mEnabled = enabled;
			mIsDirty = true;
		}
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public int getVisibility() {
		return mVisibility;
	}

	public void setVisibility(int visibility) {
		if(mVisibility != visibility){
			mVisibility = visibility;
			mIsDirty = true;
		}
	}

	public RelativeLayout.LayoutParams getLayoutParams() {
		return mLayoutParams;
	}

	/**
	 * Unlike the other setters in this class, this one leaves mIsDirty as it is.
	 */
	public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
		mLayoutParams = layoutParams;
	}

	public boolean isDirty() {
		return mIsDirty;
	}

	public void setDirty(boolean isDirty) {
		mIsDirty = isDirty;
	}

	public IItemClickListener getIItemClickListener() {
		return mIItemClickListener;
	}

	public void setIItemClickListener(IItemClickListener itemClickListener) {
		mIItemClickListener = itemClickListener;
		mIsDirty = true;
	}

	/**
	 * The callback receives the clicked View.
	 */
	public interface IItemClickListener {
		public static final int CLICK_ON_POSITION_1 = 1;
		public static final int CLICK_ON_POSITION_2 = 2;
		public static final int CLICK_ON_POSITION_3 = 3;
		public static final int CLICK_ON_POSITION_4 = 4;
		public static final int CLICK_ON_POSITION_5 = 5;
		public static final int CLICK_ON_POSITION_6 = 6;

		void onItemClickListener(View view);
	}

}
