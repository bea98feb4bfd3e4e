/*
 * Holds a face-check server reply: whether it succeeded, a free-form data object, and an error
 * code and detail. Both CTID API classes declare it as their response type. It is a plain bean
 * with no checks, so unset fields stay false or null.
 */
package com.alibaba.gov.android.face.common;

import com.alibaba.fastjson.JSONObject;

/**
 * 人脸核验初始化的返回：success、data（url/bizNo、ticketId 等）、errorCode/errorDetail
 */
public class FaceRecognitionInitResponse {
    private boolean success;
    /**
     * Kept as a raw JSONObject so callers can read whichever keys each endpoint returns.
     */
    private JSONObject data;
    private String errorCode;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
