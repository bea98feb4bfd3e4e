/*
 * Records the results of three environment checks as flags that start true, so a check that is
 * never run reads as passed and only a setter call with false marks a failure.
 */
package com.alipay.mobile.security.faceauth.model;

/**
 * 环境检测各项结果，默认都通过
 */
public class InspectorItem {

    private boolean hasCameraPermission = true;
    private boolean cpuUsable = true;
    private boolean hasFrontCamera = true;

    public boolean isHasCameraPermission() {
        return hasCameraPermission;
    }

    public void setHasCameraPermission(boolean hasCameraPermission) {
        this.hasCameraPermission = hasCameraPermission;
    }

    public boolean isCpuUsable() {
        return cpuUsable;
    }

    public void setCpuUsable(boolean cpuUsable) {
        this.cpuUsable = cpuUsable;
    }

    public boolean isHasFrontCamera() {
        return hasFrontCamera;
    }

    public void setHasFrontCamera(boolean hasFrontCamera) {
        this.hasFrontCamera = hasFrontCamera;
    }
}
