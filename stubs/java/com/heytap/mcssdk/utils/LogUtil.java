// Stand-in for the HeyTap push SDK's LogUtil (closed push SDK): logs to android.util.Log.
package com.heytap.mcssdk.utils;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "mcssdk";

    private LogUtil() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
