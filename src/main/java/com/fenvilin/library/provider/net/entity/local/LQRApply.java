/*
 * Holds the apply data and the app key of an apply request as a serializable value. The
 * constructor sets both, the setters may replace them later, and nothing checks for null or empty
 * strings.
 */
package com.fenvilin.library.provider.net.entity.local;

import java.io.Serializable;

public class LQRApply implements Serializable {
   private String applyData;
   private String appKey;

    public LQRApply(String applyData,String appKey){
        this.applyData = applyData;
        this.appKey    = appKey;
    }

    public String getApplyData() {
        return applyData;
    }

    public void setApplyData(String applyData) {
        this.applyData = applyData;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        return "LQRApply{" +
                "applyData='" + applyData + '\'' +
                ", appKey='" + appKey + '\'' +
                '}';
    }
}
