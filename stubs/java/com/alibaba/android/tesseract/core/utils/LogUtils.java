// Stand-in for the Tesseract page SDK's log helper (closed, not served).
package com.alibaba.android.tesseract.core.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "Tesseract";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
