package com.belvaren.jwztc.network.listener;

import okhttp3.Headers;

/**
 * The outcome of one HttpUtil request, called on OkHttp's worker thread: onSuccess with the body
 * as the requested type for a 2xx answer, onData with the status and raw body for any other
 * answer, onFailure when no answer came (or the body could not be read as the type).
 */
public interface WebCallbackListener<T> {
    void onSuccess(Object tag, int code, T body, Headers headers);

    void onData(Object tag, int code, String body);

    void onFailure(Object tag, Exception e);
}
