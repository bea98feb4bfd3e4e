// Stand-in for the ATM analytics SDK's ATMEvent (closed analytics SDK).
package com.aliyun.atm.analytics;

import java.util.Map;

public class ATMEvent {
    final int eventType;
    final String eventId;
    final String eventLabel;
    final Map<String, String> attributes;

    public ATMEvent(int eventType, String eventId, String eventLabel, Map<String, String> attributes) {
        this.eventType = eventType;
        this.eventId = eventId;
        this.eventLabel = eventLabel;
        this.attributes = attributes;
    }
}
