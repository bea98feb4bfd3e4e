package com.alibaba.gov.android.api.network;

import com.alibaba.gov.android.api.network.response.ZWResponse;

import io.reactivex.Observable;

/**
 * Sends the request that a ZWBaseApi builds.
 */
public interface IZWHttpService {
    /**
     * Runs the request off the main thread and delivers its response on the main thread. A reply
     * whose code is not 2xx, or a failed connection, ends in onError.
     */
    <R extends ZWResponse<?>> Observable<R> execute(ZWBaseApi<?> api);

    /**
     * Runs the request on the calling thread; null when no reply was had.
     */
    ZWResponse<String> executeSync(ZWBaseApi<?> api);
}
