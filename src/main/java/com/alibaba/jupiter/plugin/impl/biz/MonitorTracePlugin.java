/*
 * Checks gmKey, looks up the monitor service, copies attr into a string map and sends the event.
 * Success is answered only after the trace call returns.
 */
package com.alibaba.jupiter.plugin.impl.biz;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点 {gmKey, gmArg, attr: {..}}: a custom event for the monitor.
 */
public class MonitorTracePlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject param, IJSCallback callback) {
        String gmKey = param.getString("gmKey");
        // An empty or absent gmKey fails with code 2 before any service lookup.
        if (TextUtils.isEmpty(gmKey)) {
            callback.onFailure(2, "参数错误: gmKey");
            return;
        }
        IZWMonitor monitor = ServiceManager.getInstance().getService(IZWMonitor.class.getName());
        // Code 5 when no monitor is registered, and nothing is traced.
        if (monitor == null) {
            callback.onFailure(5, "monitor is null");
            return;
        }
        Map<String, String> attr = new HashMap<>();
        JSONObject attrJson = param.getJSONObject("attr");
        if (attrJson != null) {
            // Each attr value passes through getString, so numbers and nested objects arrive as
            // text; for example, {n: 3} becomes n -> "3".
            for (String key : attrJson.keySet()) {
                attr.put(key, attrJson.getString(key));
            }
        }
        monitor.traceCustomEvent(gmKey, param.getString("gmArg"), attr);
        callback.onSuccess();
    }
}
