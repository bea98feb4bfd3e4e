/*
 * Routes the app's business log through GLog. One shared instance forwards each debug, info and
 * error line unchanged to GLog's matching level, and the one-argument error uses the fixed tag.
 */
package com.alibaba.gov.log;

import com.alibaba.gov.android.api.log.IZWLogUtil;
import com.alibaba.gov.android.foundation.utils.GLog;

/**
 * The app's business log.
 */
public class ZWLogUtil implements IZWLogUtil {
    private static final String TAG = "ZWLog";
    private static final ZWLogUtil INSTANCE = new ZWLogUtil();
    /** The file that the log-to-file listener appends to. */
    public static String logPath;

    public static ZWLogUtil getInstance() {
        return INSTANCE;
    }

    @Override
    public void debug(String tag, String log) {
        GLog.d(tag, log);
    }

    @Override
    public void info(String tag, String log) {
        GLog.i(tag, log);
    }

    @Override
    public void error(String tag, String log) {
        GLog.e(tag, log);
    }

    /**
     * Same as error(TAG, log), for callers that have no tag of their own.
     */
    public void error(String log) {
        GLog.e(TAG, log);
    }
}
