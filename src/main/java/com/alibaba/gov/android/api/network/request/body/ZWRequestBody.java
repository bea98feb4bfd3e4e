package com.alibaba.gov.android.api.network.request.body;

import okhttp3.RequestBody;

/**
 * A request's body, as the HTTP client sends it.
 */
public abstract class ZWRequestBody {
    public abstract RequestBody toRequestBody();
}
