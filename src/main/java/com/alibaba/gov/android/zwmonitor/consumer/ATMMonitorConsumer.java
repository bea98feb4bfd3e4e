package com.alibaba.gov.android.zwmonitor.consumer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.zwmonitor.IMonitorConsumer;
import com.alibaba.gov.android.zwmonitor.ATMHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends each monitor record to ATM analytics as a custom event named after the record's event.
 */
public class ATMMonitorConsumer implements IMonitorConsumer {
    @Override
    public void consume(String record) {
        JSONObject json = JSONObject.parseObject(record);
        Map<String, String> attr = new HashMap<>();
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            attr.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        ATMHelper.getInstance().traceCustomEvent(json.getString("event"), json.getString("page"), attr);
    }
}
