/*
 * Keeps a global and a module JSON config in static fields and answers key lookups against them.
 * Each setter parses a string and replaces its field; a lookup reads either the named config, or
 * global first and then module.
 */
package com.alibaba.gov.android.common.config;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.foundation.utils.GLog;

public class AppConfig {
    public static final String MODULE_CONFIG = "module_config";
    public static final String GLOBAL_CONFIG = "global_config";
    private static final String TAG = "APP_CONFIG";
    private static JSONObject sGlobalConfig;
    private static JSONObject sModuleConfig;

    public static String getString(String key) {
        Object obj = getConfig(key);
        return obj == null ? null : String.valueOf(obj);
    }

    public static String getString(String key, String configKey) {
        // String.valueOf on a null Object yields "null", so callers get that text rather than null
        // for a missing key or an unknown configKey.
        return String.valueOf(getConfig(key, configKey));
    }

    /**
     * Looks up the key in the global config first, then in the module config.
     */
    public static Object getConfig(String key) {
        Object obj = getConfigInternal(sGlobalConfig, key);
        if (obj == null) {
            // A key missing from global, or mapped to JSON null there, falls back to the module
            // config.
            obj = getConfigInternal(sModuleConfig, key);
        }

        return obj;
    }

    /**
     * Looks up the key in the config named by configKey.
     */
    public static Object getConfig(String key, String configKey) {
        if (GLOBAL_CONFIG.equals(configKey)) {
            return getConfigInternal(sGlobalConfig, key);
        } else if (MODULE_CONFIG.equals(configKey)) {
            return getConfigInternal(sModuleConfig, key);
        }
        return null;
    }

    private static Object getConfigInternal(Object target, String key) {
        Object obj = null;

        // The instanceof test also rejects a null config, so lookups made before a setter succeeds
        // return null instead of throwing.
        if (target instanceof JSONObject) {
            JSONObject config = (JSONObject) target;
            obj = config.get(key);
        }

        return obj;
    }

    public static void setGlobalConfig(String jsonString) {
        try {
            sGlobalConfig = JSONObject.parseObject(jsonString);
        } catch (JSONException e) {
            // On a parse error the previous global config is kept and only the error is logged.
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    public static void setModuleConfig(String jsonString) {
        try {
            sModuleConfig = JSONObject.parseObject(jsonString);
        } catch (JSONException e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    public static JSONObject getModuleConfig() {
        return sModuleConfig;
    }

    public static JSONObject getGlobalConfig() {
        return sGlobalConfig;
    }
}
