/*
 * Implements IJupiterService as a process-wide singleton that passes each call on to the Jupiter
 * runtime, the plugin managers or the provider registry. The holder class is loaded, and the
 * instance built, only on the first getInstance call. The JVM makes this first load thread-safe
 * without locking.
 */
package com.ali.zw.mvp.jupiter.service;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ali.zw.jupiter.Jupiter;
import com.ali.zw.jupiter.hybrid.plugin.core.PluginManager;
import com.ali.zw.jupiter.provider.ProviderManager;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.jupiter.plugin.ApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;
import com.alibaba.jupiter.plugin.core.EGPluginManager;
import com.uc.webview.export.CookieManager;

import java.util.List;

public class ZWJupiterService implements IJupiterService {

    private static class SingletonHolder {
        public static final ZWJupiterService INSTANCE = new ZWJupiterService();
    }

    private ZWJupiterService () {

    }

    public static final ZWJupiterService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void init(Application app) {
        Jupiter.init(app);
    }

    @Override
    public void startUrl(Context context, String url, Bundle bundle) {
        Jupiter.startUrl(context, url, bundle);
    }

    @Override
    public void clearCookies() {
        // Only the UC WebView cookie store is cleared here, and the removal result handed to the
        // callback is discarded.
        CookieManager.getInstance().removeAllCookies(removed -> {
        });
    }

    @Override
    @Deprecated
    public void registerApiPlugin(String name, Class<? extends ApiPlugin> clazz) {
        // Registers with the older PluginManager; registerEGApiPlugin targets EGPluginManager
        // instead.
        PluginManager.getInstance().registerPlugin(name, clazz);
    }

    @Override
    public void registerEGApiPlugin(String name, Class<? extends EGApiPlugin> clazz) {
        EGPluginManager.getInstance().registerPlugin(name, clazz);
    }

    @Override
    public void registerProvider(String type, IJupiterProvider providerClass) {
        ProviderManager.getInstance().registerProvider(type, providerClass);
    }

    @Override
    public boolean containsProvider(String type) {
        // A type whose provider list is null or empty counts as absent.
        List<IJupiterProvider> providerList = ProviderManager.getInstance().getProvider(type);
        return providerList != null && providerList.size() > 0;
    }
}
