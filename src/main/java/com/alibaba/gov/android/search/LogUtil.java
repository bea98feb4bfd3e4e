/*
 * Forwards debug and error messages to GLog under the fixed tag "ZWSearch".
 */
package com.alibaba.gov.android.search;

import com.alibaba.gov.android.foundation.utils.GLog;

/**
 * The search module's log.
 */
public class LogUtil {
    private static final String TAG = "ZWSearch";

    public static void d(String msg) {
        GLog.d(TAG, msg);
    }

    public static void e(String msg) {
        GLog.e(TAG, msg);
    }
}
