/*
 * Serializable result of three strings: app key, check data and business serial number. All three
 * are given at construction, and the setters may change them afterwards. ResultWrapper carries the
 * same three values as its own fields next to its wrapped response.
 */
package com.fenvilin.library.provider.net.entity.local;

import java.io.Serializable;

public class LQRResult implements Serializable {
    private String appKey;
    private String checkData;
    private String bizSerialNum;

    /**
     * Parameters come in the order appKey, checkData, bizSerialNum; swapping two string arguments
     * still compiles, so the order must be kept by hand.
     */
    public LQRResult(String appKey,String checkData,String bizSerialNum){
        this.appKey = appKey;
        this.checkData = checkData;
        this.bizSerialNum = bizSerialNum;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCheckData() {
        return checkData;
    }

    public void setCheckData(String checkData) {
        this.checkData = checkData;
    }

    public String getBizSerialNum() {
        return bizSerialNum;
    }

    public void setBizSerialNum(String bizSerialNum) {
        this.bizSerialNum = bizSerialNum;
    }

    @Override
    public String toString() {
        return "LQRResult{" +
                "appKey='" + appKey + '\'' +
                ", checkData='" + checkData + '\'' +
                ", bizSerialNum='" + bizSerialNum + '\'' +
                '}';
    }
}
