package com.norbeza.android.ikPlayer;

import android.util.Log;

/**
 * Thin wrappers: debug logging under the caller's tag, and the calling thread's name.
 */
public class LogHelper {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static String getThreadName() {
        return Thread.currentThread().getName();
    }
}
