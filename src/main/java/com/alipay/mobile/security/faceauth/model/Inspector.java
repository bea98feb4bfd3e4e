package com.alipay.mobile.security.faceauth.model;

/**
 * 设备环境检测
 */
public interface Inspector {

    /**
     * @return true when the device can run detection; otherwise getErrorCode() tells why.
     */
    boolean checkEnvironment();

    int getErrorCode();
}
