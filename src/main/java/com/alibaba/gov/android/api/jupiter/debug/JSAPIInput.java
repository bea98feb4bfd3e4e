package com.alibaba.gov.android.api.jupiter.debug;

/**
 * Posted on the event bus when a page calls a JS API.
 */
public class JSAPIInput {
    public String apiName;
    public Object data;
}
