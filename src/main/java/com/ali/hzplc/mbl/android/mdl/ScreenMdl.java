/*
 * Static holder for the screen size in pixels; both getters return 0 until initScreen runs, and
 * each later call overwrites the stored values.
 */
package com.ali.hzplc.mbl.android.mdl;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸：initScreen记下当前屏幕的宽高（像素）
 */
public class ScreenMdl {
	private static int mScreenW;
	private static int mScreenH;

	public static void initScreen(Activity act) {
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		mScreenW = dm.widthPixels;
		mScreenH = dm.heightPixels;
	}

	public static int getScreenW() {
		return mScreenW;
	}

	public static int getScreenH() {
		return mScreenH;
	}
}
