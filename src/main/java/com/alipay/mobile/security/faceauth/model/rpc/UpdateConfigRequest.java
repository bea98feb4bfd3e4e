/*
 * Asks for the server configuration, sending along the version string of the one stored locally.
 */
package com.alipay.mobile.security.faceauth.model.rpc;

/**
 * 拉取服务端配置的请求，带本地配置的版本号
 */
public class UpdateConfigRequest extends Request {

    private String version;

    public UpdateConfigRequest() {
        // Replaces the base default of 1 with 0 so the request is treated as a config update.
        setType(0);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
