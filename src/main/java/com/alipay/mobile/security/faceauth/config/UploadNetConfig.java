/*
 * Minimum upload quality, default 30, stored without range checks.
 */
package com.alipay.mobile.security.faceauth.config;

/**
 * 上传网络配置，最小质量
 */

public class UploadNetConfig extends NetConfig {

    private int  minquality=30;

    public int getMinquality() {
        return minquality;
    }

    public void setMinquality(int minquality) {
        this.minquality = minquality;
    }
}
