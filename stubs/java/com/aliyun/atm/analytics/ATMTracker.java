// Stand-in for the ATM analytics SDK's ATMTracker (closed analytics SDK): marks each event with the
// global properties, the page and the account, and hands it to the analytics core.
package com.aliyun.atm.analytics;

import com.alibaba.analytics.AnalyticsMgr;
import com.ut.mini.d_2;

import java.util.HashMap;
import java.util.Map;

public final class ATMTracker {
    private static final ATMTracker INSTANCE = new ATMTracker();

    private final Map<String, String> mGlobalProperties = new HashMap<>();
    private String mPageName;

    public static ATMTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void setGlobalProperty(String key, String value) {
        mGlobalProperties.put(key, value);
    }

    public synchronized void removeGlobalProperty(String key) {
        mGlobalProperties.remove(key);
    }

    public synchronized void updatePageName(String pageName) {
        mPageName = pageName;
    }

    public synchronized void send(ATMEvent event) {
        Map<String, String> record = new HashMap<>(mGlobalProperties);
        if (event.attributes != null) {
            record.putAll(event.attributes);
        }
        record.put("eventType", String.valueOf(event.eventType));
        record.put("eventId", event.eventId);
        record.put("eventLabel", event.eventLabel);
        record.put("page", mPageName);
        record.put("userId", AnalyticsMgr.userId());
        d_2.a().log(record);
    }
}
