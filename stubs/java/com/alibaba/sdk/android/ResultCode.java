package com.alibaba.sdk.android;

/** Stand-in for the Alibaba SDK kernel's result codes: codes below 1000 are successes. */
public class ResultCode {
    public static final ResultCode SUCCESS = new ResultCode(100, "SUCCESS");

    public final int code;
    public final String message;

    public ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
