/*
 * Wraps a JSON string as an okhttp body whose media type is JSON in UTF-8.
 */
package com.alibaba.gov.android.api.network.request.body;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A JSON text sent as application/json.
 */
public class ZWJSONObjectRequestBody extends ZWRequestBody {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String mJson;

    public ZWJSONObjectRequestBody(String json) {
        mJson = json;
    }

    @Override
    public RequestBody toRequestBody() {
        // A null string becomes an empty body instead of being handed to okhttp.
        return RequestBody.create(JSON, mJson == null ? "" : mJson);
    }

    @Override
    public String toString() {
        return mJson;
    }
}
