package com.alibaba.gov.android.api.jupiter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.jupiter.plugin.ApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;

/**
 * The H5 container: opens URLs in its page, takes JS API plugins and providers. Only startUrl is
 * needed by a caller that just opens pages, so the rest do nothing unless implemented.
 */
public interface IJupiterService {
    void startUrl(Context context, String url, Bundle bundle);

    default void init(Application app) {
    }

    default void clearCookies() {
    }

    @Deprecated
    default void registerApiPlugin(String name, Class<? extends ApiPlugin> clazz) {
    }

    default void registerEGApiPlugin(String name, Class<? extends EGApiPlugin> clazz) {
    }

    default void registerProvider(String type, IJupiterProvider provider) {
    }

    default boolean containsProvider(String type) {
        return false;
    }
}
