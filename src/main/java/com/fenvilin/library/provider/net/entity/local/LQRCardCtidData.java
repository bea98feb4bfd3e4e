/*
 * Card-related request values (identity fields, validity dates, voucher code, app key, business
 * serial and auth data) gathered in one serializable bean. It has no constructor of its own, so
 * callers build it empty and fill it through setters. The one field with a fixed value is
 * downloadMode.
 */
package com.fenvilin.library.provider.net.entity.local;

import java.io.Serializable;

public class LQRCardCtidData implements Serializable {
    /**
     * Every field except downloadMode starts as null until its setter runs, because no constructor
     * assigns them.
     */
    private String authIdCard;
    private String authName;
    private String idCardValidStart;
    private String idCardValidEnd;
    private String netVoucherCode;
    private String appKey;
    /**
     * Starts as the string "0X10". The setter writes the same literal again, so no setter call can
     * change what getDownloadMode returns.
     */
    private String  downloadMode = "0X10";
    private String  businessSerial;
    /**
     * Carried alongside businessSerial but set only through its own setter; toString below does
     * not print either of them.
     */
    private String  idcardAuthData;

    public String getIdcardAuthData() {
        return idcardAuthData;
    }

    public void setIdcardAuthData(String idcardAuthData) {
        this.idcardAuthData = idcardAuthData;
    }

    public String getBusinessSerial() {
        return businessSerial;
    }

    public void setBusinessSerial(String businessSerial) {
        this.businessSerial = businessSerial;
    }

    public String getAuthIdCard() {
        return authIdCard;
    }

    public void setAuthIdCard(String authIdCard) {
        this.authIdCard = authIdCard;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getIdCardValidStart() {
        return idCardValidStart;
    }

    public void setIdCardValidStart(String idCardValidStart) {
        this.idCardValidStart = idCardValidStart;
    }

    public String getIdCardValidEnd() {
        return idCardValidEnd;
    }

    public void setIdCardValidEnd(String idCardValidEnd) {
        this.idCardValidEnd = idCardValidEnd;
    }

    public String getNetVoucherCode() {
        return netVoucherCode;
    }

    public void setNetVoucherCode(String netVoucherCode) {
        this.netVoucherCode = netVoucherCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getDownloadMode() {
        return downloadMode;
    }

    // The download mode is fixed; the argument is ignored.
    public void setDownloadMode(String downloadMode) {
        this.downloadMode = "0X10";
    }

    @Override
    public String toString() {
        return "LQRCardCtidData{" +
                "authIdCard='" + authIdCard + '\'' +
                ", authName='" + authName + '\'' +
                ", idCardValidStart='" + idCardValidStart + '\'' +
                ", idCardValidEnd='" + idCardValidEnd + '\'' +
                ", netVoucherCode='" + netVoucherCode + '\'' +
                ", appKey='" + appKey + '\'' +
                ", downloadMode='" + downloadMode + '\'' +
                '}';
    }
}
