package com.alibaba.gov.android.api.jupiter.debug;

/**
 * Posted on the event bus when a JS API answers; errorCode 0 is success.
 */
public class JSAPIOutput {
    public String apiName;
    public Object data;
    public int errorCode;
}
