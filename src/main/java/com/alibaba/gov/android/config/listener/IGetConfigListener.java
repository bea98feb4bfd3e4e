/*
 * Callback carrying the key of a config value that was got.
 */
package com.alibaba.gov.android.config.listener;

public interface IGetConfigListener {
    void onConfigGet(String configKey);
}
