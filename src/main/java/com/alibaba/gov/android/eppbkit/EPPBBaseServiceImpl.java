package com.alibaba.gov.android.eppbkit;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.pbk.IEPPBBaseService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * Base of a page-kit module's service: the module's config (the app config entry named by
 * moduleName) and the opening of its pages through the router.
 */
public abstract class EPPBBaseServiceImpl implements IEPPBBaseService {
    private EPPBKitConfigManager mConfigManager;

    /** The app config entry that holds this module's config. */
    public abstract String moduleName();

    /** Reads the module's config again. */
    public void init() {
        EPPBKitConfigManager configManager = new EPPBKitConfigManager();
        configManager.initConfig(moduleName());
        mConfigManager = configManager;
    }

    public EPPBKitConfigManager getConfigManager() {
        if (mConfigManager == null) {
            init();
        }
        return mConfigManager;
    }

    public JSONObject getPageConfig(String pageScheme) {
        return getConfigManager().getPageConfig(pageScheme);
    }

    /** A module-wide option, or null. */
    public String getOptionConfig(String key) {
        return getConfigManager().getConfig(key, String.class);
    }

    /** Opens the module's main page, its config's "mainPage". */
    public void start() {
        start(getConfigManager().getConfig("mainPage", String.class));
    }

    public void start(String pageUri) {
        IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
        if (router == null || pageUri == null) {
            return;
        }
        Context context = ActivityManager.getInstance().getCurrentActivity();
        router.goToUri(context != null ? context : ApplicationAgent.getApplication(), pageUri);
    }
}
