/*
 * Reports the device id, model and OS release; the id comes from DeviceUuidFactory with the
 * Application from ApplicationAgent, and the other two come from Build.
 */
package com.alibaba.gov.android.foundation.utils;

import android.os.Build;

import com.alibaba.gov.android.foundation.ApplicationAgent;

public class DeviceInfoUtil {
    public static String getDeviceId() {
        return DeviceUuidFactory.getUuid(ApplicationAgent.getApplication());
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
