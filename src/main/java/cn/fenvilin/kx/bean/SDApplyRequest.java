/*
 * Holds the app key and download mode of a download application as public fields, both set by the
 * one constructor.
 */
package cn.fenvilin.kx.bean;

import java.io.Serializable;

/**
 * 网证下载申请
 */
public class SDApplyRequest implements Serializable {
    public String appKey;
    public String downloadMode;

    public SDApplyRequest(String appKey, String downloadMode) {
        this.appKey = appKey;
        this.downloadMode = downloadMode;
    }
}
