/*
 * Download and verify-code fetch both return this type. SDKUtil takes businessSerialNumber from
 * the download, and qrCode and ctidInfo from the fetch, to draw and show the e-ID.
 */
package cn.fenvilin.kx.bean;

import java.io.Serializable;

/**
 * 下载到的网证：网证数据、其二维码内容与业务流水号
 */
public class SDDownloadResult implements Serializable {
    private String ctidInfo;
    private String qrCode;
    private String businessSerialNumber;

    public String getCtidInfo() {
        return ctidInfo;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getBusinessSerialNumber() {
        return businessSerialNumber;
    }
}
