/*
 * Thin wrappers that pass a tag and message straight to android.util.Log at info, debug and error
 * level.
 */
package com.ali.money.shield.utils;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
