// Stand-in for the account SDK kernel's PluginContext: a plugin's own configuration.
package com.alibaba.sdk.android.plugin;

public interface PluginContext {
    PluginConfigurations getPluginConfigurations();
}
