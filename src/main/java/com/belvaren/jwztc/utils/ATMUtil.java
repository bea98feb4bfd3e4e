package com.belvaren.jwztc.utils;

import com.aliyun.atm.analytics.ATMAnalytics;
import com.aliyun.atm.analytics.ATMEvent;
import com.aliyun.atm.analytics.ATMPageTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The tabs' analytics: a click event with its label and code, and a page's name and code.
 */
public class ATMUtil {
    /** ATM's event type of clicks. */
    private static final int EVENT_TYPE_CLICK = 2101;

    public static void sendEvent(String label, String code) {
        Map<String, String> attributes = ATMPageTracker.getInstance().currentPageProperties();
        ATMAnalytics.getDefaultTracker().send(new ATMEvent(EVENT_TYPE_CLICK, code, label, attributes));
    }

    public static void updatePageProperties(Object page, String pageName, String pageCode) {
        Map<String, String> properties = new HashMap<>();
        properties.put("pageName", pageName);
        properties.put("pageCode", pageCode);
        ATMPageTracker.getInstance().updatePageProperties(page, properties);
    }
}
