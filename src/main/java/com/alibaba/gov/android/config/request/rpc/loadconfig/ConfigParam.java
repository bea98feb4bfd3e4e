/*
 * Request bean passed as IGetConfigService.getConfig's argument, with a getter and setter for each
 * field. It identifies the app, device, version and user that the config is asked for.
 */
package com.alibaba.gov.android.config.request.rpc.loadconfig;

/**
 * What the config centre is asked with. platform 2 is Android.
 */
public class ConfigParam {
    private String appId;
    private String deviceId;
    /**
     * A numeric code for the network, not a name; what each value means is decided where it is
     * set.
     */
    private int networkInfo;
    private String version;
    /**
     * An int, so an unset platform stays 0 rather than null.
     */
    private int platform;
    /**
     * Stays null unless the caller sets it.
     */
    private String userId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getNetworkInfo() {
        return networkInfo;
    }

    public void setNetworkInfo(int networkInfo) {
        this.networkInfo = networkInfo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
