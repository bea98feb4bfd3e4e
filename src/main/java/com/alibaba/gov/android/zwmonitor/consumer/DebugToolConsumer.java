package com.alibaba.gov.android.zwmonitor.consumer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.debug.IDebugToolService;
import com.alibaba.gov.android.api.zwmonitor.IMonitorConsumer;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * Shows each monitor record in the remote debug tool (when it is connected).
 */
public class DebugToolConsumer implements IMonitorConsumer {
    /** The debug tool's message type of monitor records. */
    private static final int TYPE_MONITOR = 6;

    @Override
    public void consume(String record) {
        IDebugToolService debugTool = ServiceManager.getInstance().getService(IDebugToolService.class.getName());
        if (debugTool != null) {
            debugTool.sendToDebugTool(TYPE_MONITOR, JSONObject.parseObject(record));
        }
    }
}
