/*
 * Subclass that only forwards the Activity to the library's SystemBarTintManager, so callers use a
 * class in this package.
 */
package com.ali.hzplc.mbl.android.util;

import android.app.Activity;

/**
 * 状态栏着色：SystemBarTint库（Maven Central）的同名类。
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {
	public SystemBarTintManager(Activity activity) {
		super(activity);
	}
}
