/*
 * Turns a ZWRequest into an OkHttp call and wraps the code, headers, body text and request in a
 * ZWResponse. execute runs this on an RxJava io thread, delivers on the main thread and fails on
 * any non-2xx code. executeSync runs on the caller's thread, passes any status through and returns
 * null on I/O errors.
 */
package com.alibaba.gov.android.network;

import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.foundation.utils.GLog;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP client. Every reply is also posted on the default EventBus (the debug bridge
 * listens for it).
 */
public class ZWHttpService implements IZWHttpService {
    private static final String TAG = "ZWHttpService";

    private final OkHttpClient mClient = new OkHttpClient();

    @Override
    @SuppressWarnings("unchecked")
    public <R extends ZWResponse<?>> Observable<R> execute(ZWBaseApi<?> api) {
        return Observable.fromCallable(() -> {
            ZWResponse<String> response = call(api.request());
            // Only codes 200–299 succeed. A 404, for example, becomes an IOException with the code
            // and body, delivered to onError on the main thread.
            if (response.getResponseCode() < 200 || response.getResponseCode() >= 300) {
                throw new IOException("HTTP " + response.getResponseCode() + " " + response.getResult());
            }
            return (R) response;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public ZWResponse<String> executeSync(ZWBaseApi<?> api) {
        try {
            return call(api.request());
        } catch (IOException e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
            // Null means the request itself failed. An HTTP error code still comes back as a
            // response, so callers must check for both.
            return null;
        }
    }

    private ZWResponse<String> call(ZWRequest request) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        if (request.getRequestType() == ZWRequest.POST) {
            // OkHttp needs a body for POST, so a request without one sends an empty body with no
            // content type.
            builder.post(request.getRequestBody() != null ? request.getRequestBody().toRequestBody()
                    : RequestBody.create(null, new byte[0]));
        } else {
            builder.get();
        }
        // try-with-resources closes the reply and frees its connection. That is why the body is
        // read into a string inside the block.
        try (Response reply = mClient.newCall(builder.build()).execute()) {
            ZWResponse<String> response = new ZWResponse<>(reply.code(), reply.headers().toMultimap(),
                    reply.body() == null ? null : reply.body().string(), request);
            // This is posted before execute checks the status, so EventBus subscribers also see
            // non-2xx replies, on whichever thread ran the call.
            EventBus.getDefault().post(response);
            return response;
        }
    }
}
