package com.amap.logistics;

/**
 * A failure of the logistics SDK, with the error code of AMapLogisticsClientErrorConfig (1900, unknown,
 * when none is given) and its message.
 */
public class AMapLogisticsClientException extends Exception {
    private int errorCode = 1900;
    private String errorMessage;

    public AMapLogisticsClientException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public AMapLogisticsClientException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
