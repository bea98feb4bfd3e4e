package com.alibaba.jupiter.plugin.core;

import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The JS API plugins by name, and the aliases a page may call them by. sCurrentPageId is the page
 * on top of the H5 container (the one whose title bar a plugin changes).
 */
public class EGPluginManager {
    private static final EGPluginManager INSTANCE = new EGPluginManager();

    public static volatile String sCurrentPageId = "";

    private final Map<String, Class<? extends EGApiPlugin>> mPlugins = new ConcurrentHashMap<>();
    private final Map<String, String> mAliases = new ConcurrentHashMap<>();

    public static EGPluginManager getInstance() {
        return INSTANCE;
    }

    public void registerPlugin(String name, Class<? extends EGApiPlugin> clazz) {
        mPlugins.put(name, clazz);
    }

    public void registerAlias(String alias, String name) {
        mAliases.put(alias, name);
    }

    /** The plugin of the name, or of the name the alias stands for; null when none. */
    public Class<? extends EGApiPlugin> getPlugin(String name) {
        Class<? extends EGApiPlugin> clazz = mPlugins.get(name);
        if (clazz == null && mAliases.containsKey(name)) {
            clazz = mPlugins.get(mAliases.get(name));
        }
        return clazz;
    }
}
