package com.alibaba.gov.android.api.network.response;

import com.alibaba.gov.android.api.network.request.ZWRequest;

import java.util.List;
import java.util.Map;

/**
 * A server's reply: its code, headers and body text, with the request it answers.
 *
 * @param <T> the type the result stands for; the result itself is the body text
 */
public class ZWResponse<T> {
    private final int mResponseCode;
    private final Map<String, List<String>> mHeaders;
    private final String mResult;
    private final ZWRequest mZWRequest;

    public ZWResponse(int responseCode, Map<String, List<String>> headers, String result, ZWRequest request) {
        mResponseCode = responseCode;
        mHeaders = headers;
        mResult = result;
        mZWRequest = request;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public Map<String, List<String>> getHeaders() {
        return mHeaders;
    }

    public String getResult() {
        return mResult;
    }

    public ZWRequest getZWRequest() {
        return mZWRequest;
    }
}
