/*
 * Static get and put helpers over one private preferences file, fetched from the Application on
 * each call. Puts use apply, so a read right after a put sees the new value while the disk write
 * happens in the background. A missing key returns the given default, and a key stored as one type
 * and read as another throws ClassCastException.
 */
package com.alibaba.gov.android.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.gov.android.foundation.ApplicationAgent;

/**
 * The app's default preferences file.
 */
public class SharedPreferencesUtil {
    private static final String PREFS_NAME = "alibaba_gov_preferences";

    public static SharedPreferences getSharedPreferences() {
        return ApplicationAgent.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }

    /**
     * Removing a key that is not there changes nothing.
     */
    public static void remove(String key) {
        getSharedPreferences().edit().remove(key).apply();
    }
}
