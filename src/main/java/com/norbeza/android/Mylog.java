package com.norbeza.android;

import android.util.Log;

/**
 * The SDK's log lines, all under one tag.
 */
public class Mylog {
    private static final String TAG = "vcs";

    public static void sendlog(String msg) {
        Log.v(TAG, msg);
    }

    public static void sendlogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void sendlogI(String msg) {
        Log.i(TAG, msg);
    }
}
