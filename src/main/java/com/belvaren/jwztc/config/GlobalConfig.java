/*
 * Holds process-wide settings: the debug flag, a persisted isParent flag and the server prefix
 * HTTP that BaseUrl builds on.
 */
package com.belvaren.jwztc.config;

import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;

public class GlobalConfig {
    private static boolean DEBUG = false;
    public static boolean isParent = false;

    public static String HTTP;

    public static void initConfig(boolean isDebug) {
        // DEBUG is set first because setHttp picks the host from it; isParent falls back to false
        // when nothing is stored.
        GlobalConfig.DEBUG = isDebug;
        isParent = SharedPreferencesUtil.getBoolean("isParent",false);
        setHttp();
    }

    private static void setHttp()
    {
        if (DEBUG) {
            HTTP = "http://uat-server.example:18080";
        } else {
            HTTP = "https://api-server.example";
        }

    }

}
