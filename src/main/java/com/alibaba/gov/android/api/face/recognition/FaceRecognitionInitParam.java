/*
 * Mutable bean that callers fill before starting a face verification through the CTID or ZIM
 * services' verify methods.
 */
package com.alibaba.gov.android.api.face.recognition;

import java.util.Map;

/**
 * 人脸核验的发起参数：用户令牌、证件与姓名，以及随请求发送的其他参数
 */
public class FaceRecognitionInitParam {
    private String token;
    private String idCard;
    private String name;
    /**
     * Kept as a plain string, unchecked here, alongside the number in idCard.
     */
    private String idType;
    /**
     * Null until set, so readers should check before iterating it.
     */
    private Map<String, Object> extraParam;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public Map<String, Object> getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(Map<String, Object> extraParam) {
        this.extraParam = extraParam;
    }
}
