package com.alibaba.gov.android.share.common.data;

/**
 * One share channel of the config's share.shareItems: its type, the platform's app key and
 * secret, and the class that shares through it (empty for the default one).
 */
public class ShareItem {
    private String desc;
    private String type;
    private String shareKey;
    private String shareSecret;
    private String implClass;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShareKey() {
        return shareKey;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public String getShareSecret() {
        return shareSecret;
    }

    public void setShareSecret(String shareSecret) {
        this.shareSecret = shareSecret;
    }

    public String getImplClass() {
        return implClass;
    }

    public void setImplClass(String implClass) {
        this.implClass = implClass;
    }
}
