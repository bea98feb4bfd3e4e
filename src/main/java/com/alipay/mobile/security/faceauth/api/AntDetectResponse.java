/*
 * Holds the outcome of one detection as a Serializable value object: a success flag, an integer
 * result code with its message, a token and a tag, each set and read through plain accessors.
 */
package com.alipay.mobile.security.faceauth.api;

import java.io.Serializable;

/**
 * 检测结果，通过本地广播 "face_res" 返回
 */
public class AntDetectResponse implements Serializable {

    /**
     * Starts false, as do result at 0 and the three strings at null, until a setter is called, so
     * an unfilled response reads as a failure.
     */
    private boolean success;
    private int result;
    private String resultMessage;
    private String token;
    private String tag;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
