/*
 * Singleton that forwards alias registrations to EGPluginManager, so a page can call a plugin by
 * the alias name.
 */
package com.alibaba.jupiter.plugin;

import com.alibaba.gov.android.api.jupiter.IJupiterPluginService;
import com.alibaba.jupiter.plugin.core.EGPluginManager;

/**
 * Registers JS API aliases with EGPluginManager.
 */
public class JupiterPluginService implements IJupiterPluginService {
    private static final JupiterPluginService INSTANCE = new JupiterPluginService();

    public static JupiterPluginService getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerPluginAlias(String alias, String apiName) {
        // Registering an alias again replaces the earlier mapping.
        EGPluginManager.getInstance().registerAlias(alias, apiName);
    }
}
