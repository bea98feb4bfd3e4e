/*
 * Thin static wrappers over android.util.Log; the forms without a tag use GovLog, and the others
 * take the caller's tag.
 */
package com.alibaba.gov.android.foundation.utils;

import android.util.Log;

/**
 * The framework's log, over android.util.Log with a default tag.
 */
public class GLog {
    private static final String TAG = "GovLog";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text null, so logging null still prints a
        // line.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
