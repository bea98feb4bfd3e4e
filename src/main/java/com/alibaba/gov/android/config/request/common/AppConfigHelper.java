package com.alibaba.gov.android.config.request.common;

import com.alibaba.gov.android.common.config.AppConfig;

/**
 * Where the config centre lives: AppConfig "configHost" (empty: the config goes over RPC) and the
 * app's id.
 */
public class AppConfigHelper {

    public static String getConfigHost() {
        return AppConfig.getString("configHost");
    }

    public static String getAppId() {
        return AppConfig.getString("appId");
    }
}
