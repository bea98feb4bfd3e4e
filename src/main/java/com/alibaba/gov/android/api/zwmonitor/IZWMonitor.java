/*
 * Monitor facade: takes the host app's details in init, holds global properties and consumers for
 * its records, and exposes the operation and metric APIs. It also traces custom events, updates
 * the user account and can be destroyed.
 */
package com.alibaba.gov.android.api.zwmonitor;

import java.util.Map;

public interface IZWMonitor {
    void init(IHostApplication hostApplication);

    void setGlobalProperty(String key, String value);

    void removeGlobalProperty(String key);

    IUserOperationApi getUserOperationApi();

    IAppMonitorApi getAppMonitorApi();

    void registerMonitorConsumer(String name, IMonitorConsumer consumer);

    void traceCustomEvent(String gmKey, String gmArg, Map<String, String> attr);

    void updateUserAccount(String userId, String nick);

    void destroy();
}
