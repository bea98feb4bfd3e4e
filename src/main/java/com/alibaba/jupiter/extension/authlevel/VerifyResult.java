/*
 * Carries the outcome of an auth-level check: a success flag plus an error code and message, with
 * 1001 for not logged in and 1002 for a failed level check; SUCCESS is one shared instance.
 */
package com.alibaba.jupiter.extension.authlevel;

public class VerifyResult {

    public static int ERROR_CODE_NOT_LOGIN = 1001;
    public static int ERROR_CODE_VERIFY_FAIL = 1002;
    public static int ERROR_CODE_UNKNOWN = 1111;



    //校验是否成功
    public boolean success = false;

    //校验失败原因
    public int errorCode = -1;
    public String errorMsg = "";

    public static VerifyResult SUCCESS = new VerifyResult(true, 0, "");

    public VerifyResult(boolean success, int errorCode, String errorMsg) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
