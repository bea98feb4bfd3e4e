// Stand-in for the account SDK kernel's AppContext: what a plugin gets at start.
package com.alibaba.sdk.android.app;

import com.alibaba.sdk.android.Environment;
import com.alibaba.sdk.android.registry.ServiceRegistration;

import java.util.Map;

public interface AppContext {
    Environment getEnvironment();

    <T> T getService(Class<T> type, Map<String, String> filter);

    ServiceRegistration registerService(Class<?>[] types, Object service, Map<String, String> properties);
}
