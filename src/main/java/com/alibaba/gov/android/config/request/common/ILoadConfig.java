/*
 * One way of loading the app config, started by loadConfig with no result.
 */
package com.alibaba.gov.android.config.request.common;

public interface ILoadConfig {
    void loadConfig();
}
