/*
 * Serializable download request made of a download mode and an app key, both set at construction
 * and changeable through setters.
 */
package com.fenvilin.library.provider.net.entity.local;

import java.io.Serializable;

public class LQRdownLoadDataApply implements Serializable {
    /**
     * Same literal that LQRCardCtidData fixes for its own mode. The constructor does not apply it,
     * so callers must pass it in themselves.
     */
    public static final String DEFAULT_DOWNLOAD_MODE = "0X10";

    private String downloadMode;
    private String appKey;

    public LQRdownLoadDataApply(String downloadMode,String appKey){
        this.downloadMode = downloadMode;
        this.appKey = appKey;
    }

    public String getDownloadMode() {
        return downloadMode;
    }

    public void setDownloadMode(String downloadMode) {
        this.downloadMode = downloadMode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        return "LQRdownLoadDataApply{" +
                "downloadMode='" + downloadMode + '\'' +
                ", appKey='" + appKey + '\'' +
                '}';
    }
}
