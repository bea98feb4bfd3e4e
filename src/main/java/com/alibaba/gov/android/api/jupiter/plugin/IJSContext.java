package com.alibaba.gov.android.api.jupiter.plugin;

/**
 * The page a JS API call comes from.
 */
public interface IJSContext {
    String getPageId();

    String getUrl();
}
