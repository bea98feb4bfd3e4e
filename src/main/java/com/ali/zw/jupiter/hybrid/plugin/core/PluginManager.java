/*
 * Keeps one process-wide registry from a JS API name to its older ApiPlugin class. registerPlugin
 * stores and getPlugin looks up, both on a ConcurrentHashMap, so threads need no extra locking.
 */
package com.ali.zw.jupiter.hybrid.plugin.core;

import com.alibaba.gov.android.api.jupiter.plugin.ApiPlugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The older JS API plugins (ApiPlugin) by name.
 */
@Deprecated
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    /**
     * Registering a name again replaces its class. A name never registered gives null, and a null
     * name or class throws.
     */
    private final Map<String, Class<? extends ApiPlugin>> mPlugins = new ConcurrentHashMap<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public void registerPlugin(String name, Class<? extends ApiPlugin> clazz) {
        mPlugins.put(name, clazz);
    }

    public Class<? extends ApiPlugin> getPlugin(String name) {
        return mPlugins.get(name);
    }
}
