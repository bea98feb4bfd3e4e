// Stand-in for the account SDK kernel's plugin configuration values.
package com.alibaba.sdk.android.plugin;

import java.util.Map;

public class PluginConfigurations {
    private final Map<String, String> values;

    public PluginConfigurations(Map<String, String> values) {
        this.values = values;
    }

    public String getStringValue(String key) {
        return values.get(key);
    }
}
