/*
 * Plain getter-and-setter holder for the upload reply's success flag, data and error message.
 */
package com.alibaba.jupiter.plugin.impl.biz;

/**
 * The image upload's reply: data is the uploaded picture's path.
 */
public class SendHeadInfo {
    /**
     * Defaults to false, so a reply that lacks the field reads as a failure.
     */
    private boolean success;
    private String data;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
