/*
 * Extends the base detection parameters with a head image URL and fixes the mode to login when
 * constructed.
 */
package com.alipay.mobile.security.faceauth.api.login;

import com.alipay.mobile.security.faceauth.api.AntDetectParameter;

/**
 * 刷脸登录（点头）模式的请求参数
 */
public class AntFaceLoginParameter extends AntDetectParameter {

    private String headImageUrl;

    public AntFaceLoginParameter() {
        // Presets the inherited action field, so a fresh object describes the login flow.
        action = ACTION_LOGIN;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    @Override
    public void clone(AntDetectParameter param) {
        super.clone(param);
        // Copies the URL only from another login parameter; other sources leave headImageUrl
        // unchanged after super.clone copies the base fields.
        if (param instanceof AntFaceLoginParameter) {
            headImageUrl = ((AntFaceLoginParameter) param).headImageUrl;
        }
    }
}
