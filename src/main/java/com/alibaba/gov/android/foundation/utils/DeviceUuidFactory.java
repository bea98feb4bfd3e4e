package com.alibaba.gov.android.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made on first use and kept in the preferences, so it stays the same for the app's
 * install.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String KEY_DEVICE_ID = "device_id";

    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_DEVICE_ID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, uuid).apply();
        }
        return uuid;
    }
}
