/*
 * Contract to load configuration, then read single keys or all of it.
 */
package com.alibaba.gov.android.api.wirelessportal;

import com.alibaba.fastjson.JSONObject;

public interface IConfigService {
    void loadConfig();
    String getConfig(String key);
    JSONObject getAllConfig();
}
