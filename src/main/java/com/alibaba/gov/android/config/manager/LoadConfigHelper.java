/*
 * Chooses how config is fetched, using the HTTP loader when a config host is set and the RPC
 * loader otherwise, and then starts the load.
 */
package com.alibaba.gov.android.config.manager;

import android.text.TextUtils;

import com.alibaba.gov.android.config.request.common.AppConfigHelper;
import com.alibaba.gov.android.config.request.common.ILoadConfig;
import com.alibaba.gov.android.config.request.rpc.loadconfig.HttpLoadConfig;
import com.alibaba.gov.android.config.request.rpc.loadconfig.RPCLoadConfig;
import com.alibaba.gov.android.foundation.utils.GLog;

public class LoadConfigHelper {

    /**
     * Returns a new instance on each call; the helper holds no fields, so nothing is shared
     * between calls.
     */
    public static LoadConfigHelper getInstance() {
        return new LoadConfigHelper();
    }

    public void loadConfig() {
        ILoadConfig loadConfig = new RPCLoadConfig();
        if (!TextUtils.isEmpty(AppConfigHelper.getConfigHost())) {
            loadConfig = new HttpLoadConfig();
            GLog.i("ConfigCenter: load config with host");
        }
        loadConfig.loadConfig();
    }
}
