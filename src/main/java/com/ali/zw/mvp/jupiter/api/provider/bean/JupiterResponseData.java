package com.ali.zw.mvp.jupiter.api.provider.bean;

import java.util.List;
import java.util.Map;

/**
 * The answer to a page's request in the H5 container, posted on the event bus. The headers come
 * as single values and (V2) as all values of each name.
 */
public class JupiterResponseData {
    private final String url;
    private final int status;
    private final Map<String, String> headers;
    private final Map<String, List<String>> headersV2;

    public JupiterResponseData(String url, int status, Map<String, String> headers, Map<String, List<String>> headersV2) {
        this.url = url;
        this.status = status;
        this.headers = headers;
        this.headersV2 = headersV2;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, List<String>> getHeadersV2() {
        return headersV2;
    }
}
