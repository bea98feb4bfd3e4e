/*
 * Process-wide configuration service. It reads values from the config cache held by ConfigUtil and
 * reports each key lookup to a GetConfigListener. Loading is handed to LoadConfigHelper, so
 * getConfig only returns something after a load has filled the cache.
 */
package com.alibaba.gov.android.config.service;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.wirelessportal.IConfigService;
import com.alibaba.gov.android.config.listener.GetConfigListener;
import com.alibaba.gov.android.config.listener.IGetConfigListener;
import com.alibaba.gov.android.config.manager.ConfigUtil;
import com.alibaba.gov.android.config.manager.LoadConfigHelper;

public class ZWConfigService implements IConfigService {

    /**
     * Set once in the constructor and never reassigned, so the null check in getConfig never skips
     * the callback.
     */
    private IGetConfigListener mGetConfigListener;
    private ZWConfigService() {
        mGetConfigListener = new GetConfigListener();
    }

    public static IConfigService getInstance() {
        return ZWConfigServiceHolder.sInstance;
    }

    @Override
    public String getConfig(String key) {
        if (mGetConfigListener != null) {
            // The listener is told about every lookup before the cache is read, including keys
            // that turn out to be absent.
            mGetConfigListener.onConfigGet(key);
        }
        JSONObject configJson = ConfigUtil.getConfigs();
        // With nothing cached yet, every key yields null.
        if (configJson != null) {
            return configJson.getString(key);
        }
        return null;
    }

    @Override
    public void loadConfig() {
        LoadConfigHelper.getInstance().loadConfig();
    }

    @Override
    public JSONObject getAllConfig() {
        return ConfigUtil.getConfigs();
    }

    /**
     * The JVM initializes the holder class lazily and only once, so the single instance is created
     * on the first getInstance call.
     */
    private static class ZWConfigServiceHolder {
        private static final ZWConfigService sInstance = new ZWConfigService();
    }

}
