package com.alibaba.gov.android.api.network;

import com.alibaba.gov.android.api.network.request.ZWRequest;

/**
 * One server call: subclasses build its request.
 *
 * @param <T> the type the result stands for
 */
public abstract class ZWBaseApi<T> {
    public abstract ZWRequest request();
}
