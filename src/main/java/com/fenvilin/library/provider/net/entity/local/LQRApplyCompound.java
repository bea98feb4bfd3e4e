/*
 * Serializable pair of check data and business serial number. The constructor fills both, and the
 * setters change them without any validation.
 */
package com.fenvilin.library.provider.net.entity.local;

import java.io.Serializable;

public class LQRApplyCompound implements Serializable {
    private String checkData;
    private String bizSerialNum;

    public LQRApplyCompound(String checkData,String bizSerialNum){
        this.checkData = checkData;
        this.bizSerialNum = bizSerialNum;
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
        // Each value is wrapped in single quotes, so a null field prints as 'null' rather than
        // being left out.
        return "LQRApplyCompound{" +
                "checkData='" + checkData + '\'' +
                ", bizSerialNum='" + bizSerialNum + '\'' +
                '}';
    }
}
