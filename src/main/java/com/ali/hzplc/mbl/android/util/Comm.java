/*
 * Static Android helpers for checking connectivity, reading the display size and reading the
 * application's manifest meta-data values.
 */
package com.ali.hzplc.mbl.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * 公共工具：网络状态、屏幕像素、Manifest的meta-data
 */
public class Comm {

	/**
	 * @return 当前是否有可用的网络连接
	 */
	public static boolean ChkNetworkStatus(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service or no active network both give false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * @return 屏幕像素 {宽, 高}
	 */
	public static int[] GetScreenPix(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// Values follow the current display metrics, so they swap when the device rotates.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * @return 应用meta-data中name对应的值，没有时为""
	 */
	public static String GetMetaByName(Context ctx, String name) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(name) != null) {
				// String.valueOf turns non-string meta-data into text, so an integer value of 10
				// comes back as "10".
				return String.valueOf(info.metaData.get(name));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// An absent key, absent meta-data and a failed package lookup all return the same empty
		// string.
		return "";
	}
}
