/*
 * Describes one HTTP call, built with the nested Builder and read back through getters. build()
 * copies the Builder's fields into the request once. The URL is final, but headers and body can
 * still be swapped through the setters afterwards. The request type is worked out on each read, so
 * a body set later turns an unset type from GET into POST.
 */
package com.alibaba.gov.android.api.network.request;

import com.alibaba.gov.android.api.network.request.body.ZWRequestBody;

import java.util.Map;

public class ZWRequest {
    public static final int GET = 1;
    public static final int POST = 2;

    private final String mUrl;
    /**
     * 0 means neither get() nor post() was called.
     */
    private int mRequestType;
    private Map<String, String> mHeaders;
    private ZWRequestBody mRequestBody;

    private ZWRequest(Builder builder) {
        mUrl = builder.mUrl;
        mRequestType = builder.mRequestType;
        // The map is kept by reference, so later changes the caller makes to it show in the
        // request.
        mHeaders = builder.mHeaders;
        mRequestBody = builder.mRequestBody;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 1 GET, 2 POST. A request built without get() or post() is a POST when it has a body.
     */
    public int getRequestType() {
        // Example: a Builder given only requestBody(...) leaves 0 here and yields POST (2); with
        // no body it yields GET (1).
        if (mRequestType == 0) {
            return mRequestBody != null ? POST : GET;
        }
        return mRequestType;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    public ZWRequestBody getRequestBody() {
        return mRequestBody;
    }

    public void setRequestBody(ZWRequestBody requestBody) {
        mRequestBody = requestBody;
    }

    public static class Builder {
        private final String mUrl;
        private int mRequestType;
        private Map<String, String> mHeaders;
        private ZWRequestBody mRequestBody;

        public Builder(String url) {
            mUrl = url;
        }

        public Builder get() {
            mRequestType = GET;
            return this;
        }

        public Builder post() {
            mRequestType = POST;
            return this;
        }

        public Builder header(Map<String, String> headers) {
            mHeaders = headers;
            return this;
        }

        public Builder requestBody(ZWRequestBody body) {
            mRequestBody = body;
            return this;
        }

        public ZWRequest build() {
            return new ZWRequest(this);
        }
    }
}
