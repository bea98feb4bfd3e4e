/*
 * Serializable update request holding a QR code, a net voucher code and an app key, all set at
 * construction. The netVoucherCode field has the same name and type as the one in LQRCardCtidData,
 * so a value read there can be passed here as is.
 */
package com.fenvilin.library.provider.net.entity.local;

import java.io.Serializable;

public class LUpdateQrData implements Serializable {
    private String qrCode;
    private String netVoucherCode;
    private String appKey;

    /**
     * Argument order is qrCode, netVoucherCode, appKey; all are strings, so misordered calls
     * compile without error.
     */
    public LUpdateQrData(String qrCode,String netVoucherCode,String appKey){
        this.qrCode = qrCode;
        this.netVoucherCode = netVoucherCode;
        this.appKey = appKey;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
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

    @Override
    public String toString() {
        return "LUpdateQrData{" +
                "qrCode='" + qrCode + '\'' +
                ", netVoucherCode='" + netVoucherCode + '\'' +
                ", appKey='" + appKey + '\'' +
                '}';
    }
}
