/*
 * Sends nothing to Umeng: every call only logs, and only after setDebugMode(true).
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Umeng analytics SDK: the analytics service can't be had, events go to the log. */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onKillProcess(Context context) {
        log("kill process");
    }

    public static void onProfileSignIn(String userId) {
        log("sign in " + userId);
    }

    public static void onProfileSignOff() {
        log("sign off");
    }

    private static void log(String msg) {
        if (sDebug) Log.d(TAG, msg);
    }
}
