/*
 * Exposes the login section of the server-sent face configuration as a NetConfig subtype.
 */
package com.alipay.mobile.security.faceauth.config;

/**
 * 服务端下发的人脸配置（fastjson 解析）
 */
public class FaceNetConfig extends NetConfig {

    private LoginNetConfig login;

    public LoginNetConfig getLogin() {
        return login;
    }

    public void setLogin(LoginNetConfig login) {
        this.login = login;
    }
}
