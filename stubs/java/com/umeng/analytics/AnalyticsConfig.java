package com.umeng.analytics;

/** Stand-in for the Umeng analytics SDK's settings. */
public class AnalyticsConfig {
    public static boolean sEncrypt;

    public static void enableEncrypt(boolean enable) {
        sEncrypt = enable;
    }
}
