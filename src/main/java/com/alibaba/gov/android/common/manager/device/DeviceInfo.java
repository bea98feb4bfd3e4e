/*
 * Mutable holder for one device identifier string, written and read through a single setter and
 * getter.
 */
package com.alibaba.gov.android.common.manager.device;

public class DeviceInfo {

    private String mDeviceId;

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }


    public String getDeviceId() {
        return mDeviceId;
    }

}
