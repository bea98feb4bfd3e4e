// Stand-in for the account SDK kernel's PluginLifecycleException: a plugin that cannot start.
package com.alibaba.sdk.android.plugin;

import com.alibaba.sdk.android.message.Message;

public class PluginLifecycleException extends Exception {
    public final Message sdkMessage;

    public PluginLifecycleException(Message message) {
        super(message.message);
        this.sdkMessage = message;
    }
}
