package com.alibaba.gov.android.api.jupiter;

/**
 * Extra names for JS APIs: a page may call an API under its alias.
 */
public interface IJupiterPluginService {
    void registerPluginAlias(String alias, String apiName);
}
