/*
 * Keeps three values in one private SharedPreferences file: the server config string, its version
 * string and a sound switch. Strings default to empty and sound to on when nothing is stored.
 * Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.alipay.mobile.security.faceauth.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地缓存：服务端配置、配置版本（都已加密）和声音开关
 */
public class PreferenceHelper {

    /**
     * Changing this name or any key below leaves values stored under the old names unread.
     */
    private static final String NAME = "faceauth_config";
    private static final String KEY_SERVER_CONFIG = "server_config";
    private static final String KEY_SERVER_CONFIG_VERSION = "server_config_version";
    private static final String KEY_SOUND_ENABLE = "sound_enable";

    /**
     * Asks the context each time; the platform returns the same cached instance for one name.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getServerConfig(Context context) {
        // An empty string means nothing has been stored yet.
        return prefs(context).getString(KEY_SERVER_CONFIG, "");
    }

    public static void setServerConfig(Context context, String config) {
        prefs(context).edit().putString(KEY_SERVER_CONFIG, config).apply();
    }

    public static String getServerConfigVersion(Context context) {
        return prefs(context).getString(KEY_SERVER_CONFIG_VERSION, "");
    }

    public static void setServerConfigVersion(Context context, String version) {
        prefs(context).edit().putString(KEY_SERVER_CONFIG_VERSION, version).apply();
    }

    public static boolean getSoundEnable(Context context) {
        // Defaults to true, so sound stays on until switched off.
        return prefs(context).getBoolean(KEY_SOUND_ENABLE, true);
    }

    public static void setSoundEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean(KEY_SOUND_ENABLE, enable).apply();
    }
}
