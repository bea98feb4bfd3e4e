/*
 * Serializable validation request with an app key, apply data, an integer auth mode and a QR code.
 * The constructor takes only the first three. qrCode must be supplied afterwards through
 * setQrCode, or it stays null.
 */
package com.fenvilin.library.provider.net.entity.local;

import java.io.Serializable;

public class LValidateQRApply implements Serializable {
    private String qrCode;
    private String appKey;
    private String applyData;
    /**
     * Boxed Integer, so null is allowed. Code that unboxes getAuthMode() into an int would throw a
     * NullPointerException in that case.
     */
    private Integer authMode;

    public LValidateQRApply(String appKey,String applyData,Integer authMode){
        this.appKey = appKey;
        this.applyData = applyData;
        this.authMode = authMode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getApplyData() {
        return applyData;
    }

    public void setApplyData(String applyData) {
        this.applyData = applyData;
    }

    public Integer getAuthMode() {
        return authMode;
    }

    public void setAuthMode(Integer authMode) {
        this.authMode = authMode;
    }

    @Override
    public String toString() {
        // Prints authMode without quotes, so a null mode shows as a bare null.
        return "LValidateQRApply{" +
                "appKey='" + appKey + '\'' +
                ", applyData='" + applyData + '\'' +
                ", authMode=" + authMode +
                '}';
    }
}
