/*
 * Plain holder for algorithm settings with defaults: mouth and blink flags both 0 and face size
 * 150. Setters store any value as given, with no range checks.
 */
package com.alipay.mobile.security.faceauth.config;

/**
 * 识别算法的网络参数：张嘴、眨眼开关
 * 脸大小可配 默认：150
 */

public class AlgorithmNetConfig extends NetConfig {
    private int mouth=0;

    private int blink=0;

    private int facesize=150;

    public int getMouth() {
        return mouth;
    }

    public void setMouth(int mouth) {
        this.mouth = mouth;
    }

    public int getBlink() {
        return blink;
    }

    public void setBlink(int blink) {
        this.blink = blink;
    }

    public int getFacesize() {
        return facesize;
    }

    public void setFacesize(int facesize) {
        this.facesize = facesize;
    }
}
