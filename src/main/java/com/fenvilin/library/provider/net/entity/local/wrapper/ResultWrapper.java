/*
 * Wraps a QRResultData response and adds three strings (app key, check data and business serial
 * number) alongside it, the same trio that LQRResult holds.
 */
package com.fenvilin.library.provider.net.entity.local.wrapper;

import com.fenvilin.library.provider.net.entity.QRResultData;

public class ResultWrapper extends ResponseWrapper<QRResultData> {
    /**
     * None of the three extra fields is set by the constructor, so each stays null until its
     * setter is called.
     */
    private String  appKey;
    private String checkData;
    private String bizSerialNum;

    public String getBizSerialNum() {
        return bizSerialNum;
    }

    public void setBizSerialNum(String bizSerialNum) {
        this.bizSerialNum = bizSerialNum;
    }

    public String getCheckData() {
        return checkData;
    }

    public void setCheckData(String checkData) {
        this.checkData = checkData;
    }

    public ResultWrapper(QRResultData qrResultData) {
        super(qrResultData);
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
