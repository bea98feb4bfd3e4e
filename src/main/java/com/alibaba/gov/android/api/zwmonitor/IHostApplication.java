package com.alibaba.gov.android.api.zwmonitor;

/**
 * What the monitor needs from the app hosting it.
 */
public interface IHostApplication {
    String getAppKey();

    String getDeviceId();

    String getAppVersion();

    String getOSVersion();

    String getDeviceModel();

    void log(int level, String tag, String log);

    long getTimeStamp();

    String getConfig(String configKey);
}
