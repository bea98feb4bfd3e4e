/*
 * Single recording flag, default 1. Unlike its siblings, this class does not extend NetConfig.
 */
package com.alipay.mobile.security.faceauth.config;

public class SwitchNetConfig {
    /**
     * 0: 不需要视频
     * 1：需要视频
     */
    private int record = 1;

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }
}
