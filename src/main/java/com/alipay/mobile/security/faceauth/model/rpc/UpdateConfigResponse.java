/*
 * Configuration response that adds a JSON result string, kept in the field spelled jsonResulst,
 * and the configuration version to the fields inherited from UploadResponse.
 */
package com.alipay.mobile.security.faceauth.model.rpc;

/**
 * 服务端返回的配置对象实体类
 */
public class UpdateConfigResponse extends UploadResponse {

    private String jsonResulst;

    private String version;

    public String getJsonResulst() {
        return jsonResulst;
    }

    public void setJsonResulst(String jsonResulst) {
        this.jsonResulst = jsonResulst;
    }

    /**
     * 配置版本号
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
