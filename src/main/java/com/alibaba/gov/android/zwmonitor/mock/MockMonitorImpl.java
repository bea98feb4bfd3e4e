package com.alibaba.gov.android.zwmonitor.mock;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.zwmonitor.IAppMonitorApi;
import com.alibaba.gov.android.api.zwmonitor.IHostApplication;
import com.alibaba.gov.android.api.zwmonitor.IMonitorConsumer;
import com.alibaba.gov.android.api.zwmonitor.IUserOperationApi;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.zwmonitor.ATMHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The monitor in Java, without the native library: each user operation and app monitor point
 * becomes a record (JSON text with the global properties, the user and the time) handed to every
 * registered consumer.
 */
public class MockMonitorImpl implements IZWMonitor {
    private final Map<String, IMonitorConsumer> mConsumers = new LinkedHashMap<>();
    private final Map<String, String> mGlobalProperties = new HashMap<>();
    private IHostApplication mHost;
    private String mUserId;
    private String mPageName;

    private final IUserOperationApi mUserOperationApi = new IUserOperationApi() {
        @Override
        public void appIn(HashMap<String, String> args) {
            record("user", "appIn", mPageName, null, args);
        }

        @Override
        public void pageIn(String pageName, HashMap<String, String> args) {
            record("user", "pageIn", pageName, null, args);
            updatePageName(pageName);
        }

        @Override
        public void pageOut(String pageName, HashMap<String, String> args) {
            record("user", "pageOut", pageName, null, args);
        }

        @Override
        public void scrollStart(String pageName, String control, long offsetx, long offsety, HashMap<String, String> args) {
            record("user", "scrollStart", pageName, control, offsets(args, offsetx, offsety));
        }

        @Override
        public void scrollEnd(String pageName, String control, long offsetx, long offsety, HashMap<String, String> args) {
            record("user", "scrollEnd", pageName, control, offsets(args, offsetx, offsety));
        }

        @Override
        public void exposure(String pageName, String control, HashMap<String, String> args) {
            record("user", "exposure", pageName, control, args);
        }

        @Override
        public void click(String pageName, String control, HashMap<String, String> args) {
            record("user", "click", pageName, control, args);
        }

        @Override
        public void updatePageName(String pageName) {
            mPageName = pageName;
            ATMHelper.getInstance().updatePageName(pageName);
        }
    };

    private final IAppMonitorApi mAppMonitorApi = new IAppMonitorApi() {
        @Override
        public void commitSuccess(String module, String monitorPoint, HashMap<String, String> args) {
            record("app", "success", module, monitorPoint, args);
        }

        @Override
        public void commitFail(String module, String monitorPoint, String errorCode, String errorMessage, HashMap<String, String> args) {
            HashMap<String, String> all = args == null ? new HashMap<String, String>() : new HashMap<>(args);
            all.put("errorCode", errorCode);
            all.put("errorMessage", errorMessage);
            record("app", "fail", module, monitorPoint, all);
        }

        @Override
        public void commitCount(String module, String monitorPoint, int count, HashMap<String, String> args) {
            HashMap<String, String> all = args == null ? new HashMap<String, String>() : new HashMap<>(args);
            all.put("count", String.valueOf(count));
            record("app", "count", module, monitorPoint, all);
        }

        @Override
        public void commitTimeCost(String module, String monitorPoint, long costMills, HashMap<String, String> args) {
            HashMap<String, String> all = args == null ? new HashMap<String, String>() : new HashMap<>(args);
            all.put("costMills", String.valueOf(costMills));
            record("app", "timeCost", module, monitorPoint, all);
        }
    };

    @Override
    public void init(IHostApplication hostApplication) {
        ATMHelper.getInstance().initATM();
        mHost = hostApplication;
    }

    @Override
    public void setGlobalProperty(String key, String value) {
        ATMHelper.getInstance().setGlobalProperty(key, value);
        synchronized (this) {
            mGlobalProperties.put(key, value);
        }
    }

    @Override
    public void removeGlobalProperty(String key) {
        ATMHelper.getInstance().removeGlobalProperty(key);
        synchronized (this) {
            mGlobalProperties.remove(key);
        }
    }

    @Override
    public IUserOperationApi getUserOperationApi() {
        return mUserOperationApi;
    }

    @Override
    public IAppMonitorApi getAppMonitorApi() {
        return mAppMonitorApi;
    }

    @Override
    public synchronized void registerMonitorConsumer(String name, IMonitorConsumer consumer) {
        mConsumers.put(name, consumer);
    }

    @Override
    public void traceCustomEvent(String gmKey, String gmArg, Map<String, String> attr) {
        ATMHelper.getInstance().traceCustomEvent(gmKey, gmArg, attr);
    }

    @Override
    public void updateUserAccount(String userId, String nick) {
        ATMHelper.getInstance().updateUserAccount(userId, nick);
        mUserId = userId;
    }

    @Override
    public synchronized void destroy() {
        mConsumers.clear();
    }

    private static HashMap<String, String> offsets(HashMap<String, String> args, long offsetx, long offsety) {
        HashMap<String, String> all = args == null ? new HashMap<String, String>() : new HashMap<>(args);
        all.put("offsetx", String.valueOf(offsetx));
        all.put("offsety", String.valueOf(offsety));
        return all;
    }

    private void record(String category, String event, String page, String control, Map<String, String> args) {
        JSONObject record = new JSONObject();
        IMonitorConsumer[] consumers;
        synchronized (this) {
            record.putAll(mGlobalProperties);
            consumers = mConsumers.values().toArray(new IMonitorConsumer[0]);
        }
        if (args != null) {
            record.putAll(args);
        }
        record.put("category", category);
        record.put("event", event);
        record.put("page", page);
        record.put("control", control);
        record.put("userId", mUserId);
        if (mHost != null) {
            record.put("deviceId", mHost.getDeviceId());
            record.put("appVersion", mHost.getAppVersion());
            record.put("time", mHost.getTimeStamp());
        }
        String text = record.toJSONString();
        for (IMonitorConsumer consumer : consumers) {
            consumer.consume(text);
        }
    }
}
