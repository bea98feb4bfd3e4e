/*
 * Reports one upload's outcome: a success flag, an error code and message for failures, and a
 * picture token.
 */
package com.alipay.mobile.security.faceauth.model.rpc;

/**
 * 上传结果
 */
public class UploadResponse {

    /**
     * All fields start at false, 0 or null, so a response that is never filled reads as a failure
     * with no token.
     */
    private boolean success;
    private int errorCode;
    private String errorMessage;
    private String picToken;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getPicToken() {
        return picToken;
    }

    public void setPicToken(String picToken) {
        this.picToken = picToken;
    }
}
