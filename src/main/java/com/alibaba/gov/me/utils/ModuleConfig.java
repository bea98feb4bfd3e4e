package com.alibaba.gov.me.utils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * The user centre's settings: the app's base host, and its own keys in the app config's module
 * config "usercenter".
 */
public class ModuleConfig {
    private static final String MODULE = "usercenter";

    public static String getBaseHost() {
        return AppConfig.getString("baseHost");
    }

    /** null when the key is not set. */
    public static String getStringConfig(String key) {
        JSONObject modules = AppConfig.getModuleConfig();
        JSONObject config = modules == null ? null : modules.getJSONObject(MODULE);
        return config == null ? null : config.getString(key);
    }
}
