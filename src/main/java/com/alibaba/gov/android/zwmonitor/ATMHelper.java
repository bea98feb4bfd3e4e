package com.alibaba.gov.android.zwmonitor;

import android.app.Application;

import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.aliyun.atm.analytics.ATMAnalytics;
import com.aliyun.atm.analytics.ATMEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The monitor's way into ATM analytics: starts it with the app's key and marks its records.
 */
public class ATMHelper {
    /** ATM's event type of custom events. */
    private static final int EVENT_TYPE_CUSTOM = 19999;

    private static final ATMHelper INSTANCE = new ATMHelper();

    private boolean mInitialized;

    public static ATMHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void initATM() {
        if (mInitialized) {
            return;
        }
        Application app = ApplicationAgent.getApplication();
        ATMAnalytics.init(app, AppConfig.getString("appKey"), null, PackageInfoUtil.getVersionName(), null);
        mInitialized = true;
    }

    public void setGlobalProperty(String key, String value) {
        ATMAnalytics.getDefaultTracker().setGlobalProperty(key, value);
    }

    public void removeGlobalProperty(String key) {
        ATMAnalytics.getDefaultTracker().removeGlobalProperty(key);
    }

    public void traceCustomEvent(String gmKey, String gmArg, Map<String, String> attr) {
        ATMAnalytics.getDefaultTracker().send(new ATMEvent(EVENT_TYPE_CUSTOM, gmKey, gmArg,
                attr == null ? new HashMap<String, String>() : attr));
    }

    public void updateUserAccount(String userId, String nick) {
        ATMAnalytics.updateUserAccount(nick, userId);
    }

    public void updatePageName(String pageName) {
        ATMAnalytics.getDefaultTracker().updatePageName(pageName);
    }
}
