package com.alibaba.gov.me.utils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * The user centre's settings: the app's base host and the entries of the module config "userCenter"
 * (page and API paths, about-us texts).
 */
public class ModuleConfig {
    public static final String MODULE_NAME = "userCenter";

    public static String getBaseHost() {
        return AppConfig.getString("baseHost");
    }

    /** The entry of the user centre's config, or null. */
    public static String getStringConfig(String key) {
        Object config = AppConfig.getConfig(MODULE_NAME, AppConfig.MODULE_CONFIG);
        return config instanceof JSONObject ? ((JSONObject) config).getString(key) : null;
    }
}
