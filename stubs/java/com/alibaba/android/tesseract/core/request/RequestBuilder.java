// Stand-in for the Tesseract page SDK (closed, not served): builds a request of the app's network layer.
package com.alibaba.android.tesseract.core.request;

import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWRequestBody;

import java.util.Map;

public class RequestBuilder {
    private final String url;
    private ZWRequestBody body;
    private Map<String, String> headers;

    public RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder setBody(ZWRequestBody body) {
        this.body = body;
        return this;
    }

    public RequestBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public ZWRequest requestGet() {
        return new ZWRequest.Builder(url).get().header(headers).build();
    }

    public ZWRequest requestPost() {
        return new ZWRequest.Builder(url).post().header(headers).requestBody(body).build();
    }
}
