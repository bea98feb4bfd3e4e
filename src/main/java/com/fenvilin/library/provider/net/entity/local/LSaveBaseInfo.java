/*
 * Serializable record of the app key, QR code and ctid info to be saved, filled at construction
 * and changeable through setters.
 */
package com.fenvilin.library.provider.net.entity.local;

import java.io.Serializable;

public class LSaveBaseInfo implements Serializable {
    private String appKey;
    private String qrCode;
    private String ctidInfo;

    /**
     * The argument order is appKey, ctidInfo, qrCode, which is not the order of the fields above.
     * All three are strings, so passing qrCode second would compile and silently store it as
     * ctidInfo.
     */
    public LSaveBaseInfo(String appKey,String ctidInfo,String qrCode){
        this.appKey = appKey;
        this.qrCode = qrCode;
        this.ctidInfo = ctidInfo;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getCtidInfo() {
        return ctidInfo;
    }

    public void setCtidInfo(String ctidInfo) {
        this.ctidInfo = ctidInfo;
    }

    @Override
    public String toString() {
        return "LSaveBaseInfo{" +
                "appKey='" + appKey + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", ctidInfo='" + ctidInfo + '\'' +
                '}';
    }
}
