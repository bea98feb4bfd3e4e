/*
 * Detection thresholds with defaults: minimum light 50, an accepted angle band from -0.2 to 0.2, a
 * target face-to-screen ratio of 0.72, time 30 and 5 retries. Setters store values unchecked, so
 * the caller must keep minangle below maxangle.
 */
package com.alipay.mobile.security.faceauth.config;

/**
 * 检测环境的网络参数，光强，角度,接近脸大小屏幕占比，识别时间，重试次数
 */

public class DetectNetConfig extends NetConfig {

    private float minlight=50;

    private float minangle=-0.2f;

    private float maxangle=0.2f;
    /*
    接近脸大小屏幕占比，
 */
    private float targetratio=0.72f;

    /**
     * The default of 30 equals Contacts.DETECT_TIMEOUT, but the two are separate values and do not
     * follow each other.
     */
    private int time= 30;

    private int retry= 5;

    private float near=0.4f;
    private float far=0f;


    public float getMinlight() {
        return minlight;
    }

    public void setMinlight(float minlight) {
        this.minlight = minlight;
    }

    public float getMinangle() {
        return minangle;
    }

    public void setMinangle(float minangle) {
        this.minangle = minangle;
    }

    public float getMaxangle() {
        return maxangle;
    }

    public void setMaxangle(float maxangle) {
        this.maxangle = maxangle;
    }

    public float getTargetratio() {
        return targetratio;
    }

    public void setTargetratio(float targetratio) {
        this.targetratio = targetratio;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public float getNear() {
        return near;
    }

    public void setNear(float near) {
        this.near = near;
    }

    public float getFar() {
        return far;
    }

    public void setFar(float far) {
        this.far = far;
    }
}
