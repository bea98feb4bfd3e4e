/*
 * Sends asynchronous HTTP requests through one OkHttpClient. asyncGet and asyncPost shape each
 * request, and withQuery swaps in the configured host and appends query parameters. enqueue then
 * adds headers and the tag, sends the request, and turns the answer into exactly one call on the
 * listener. init replaces the client with one built from the given timeouts and retry flag, and it
 * also sets the logging flag. Requests made before init use a default client without logging.
 */
package com.belvaren.jwztc.network.http;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.common.config.AppConfig;
import com.belvaren.jwztc.network.core.CallHandle;
import com.belvaren.jwztc.network.listener.WebCallbackListener;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The tabs' REST client over OkHttp. Requests run on OkHttp's threads and answer through a
 * WebCallbackListener. The app config's "tabApiHost", when set, replaces the scheme, host and port
 * of every url (the servers the tabs name) while path and query stay.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final HttpUtil INSTANCE = new HttpUtil();

    /**
     * This default client serves calls made before init. Calls already sent keep the client they
     * were sent with.
     */
    private OkHttpClient mClient = new OkHttpClient();
    private boolean mDebug;

    public static HttpUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @param debug          logs each request and answer
     * @param connectTimeout seconds
     * @param readTimeout    seconds
     * @param retry          retries a request whose connection failed
     */
    public void init(Application application, boolean debug, long connectTimeout, long readTimeout, boolean retry) {
        mDebug = debug;
        // The write timeout reuses readTimeout. Both values are in seconds, and 0 means no timeout
        // in OkHttp.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(readTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(retry)
                .build();
    }

    /** GET with params as the query. */
    public <T> CallHandle asyncGet(String url, Object tag, Map<String, String> headers, Map<String, Object> params,
                                   Class<T> clazz, WebCallbackListener<T> listener) {
        Request.Builder builder = new Request.Builder().url(withQuery(url, params)).get();
        return enqueue(builder, tag, headers, clazz, listener);
    }

    /**
     * POST: urlParams go into the query; params are the body, a JSON object when json is set,
     * else a form.
     */
    public <T> CallHandle asyncPost(String url, Object tag, Map<String, String> headers, Map<String, Object> urlParams,
                                    Map<String, Object> params, Class<T> clazz, WebCallbackListener<T> listener, boolean json) {
        RequestBody body;
        if (json) {
            // A null params map sends the empty object "{}". Otherwise fastjson writes the whole
            // map, including any null values.
            body = RequestBody.create(JSON_TYPE, params == null ? "{}" : JSON.toJSONString(params));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    // Entries with null values are dropped. The others are turned into strings, so
                    // 20 becomes "20" and true becomes "true".
                    if (e.getValue() != null) {
                        form.add(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            }
            body = form.build();
        }
        Request.Builder builder = new Request.Builder().url(withQuery(url, urlParams)).post(body);
        return enqueue(builder, tag, headers, clazz, listener);
    }

    private HttpUrl withQuery(String url, Map<String, Object> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed or non-http(s) url, and so
        // does a bad tabApiHost. This is thrown to the caller at once, before anything is queued.
        HttpUrl parsed = HttpUrl.get(url);
        String host = AppConfig.getString("tabApiHost");
        HttpUrl.Builder builder = parsed.newBuilder();
        if (!TextUtils.isEmpty(host)) {
            HttpUrl target = HttpUrl.get(host);
            builder.scheme(target.scheme()).host(target.host()).port(target.port());
        }
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    // Parameters are added after any query already in the url, and OkHttp encodes
                    // them.
                    builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return builder.build();
    }

    private <T> CallHandle enqueue(Request.Builder builder, final Object tag, Map<String, String> headers,
                                   final Class<T> clazz, final WebCallbackListener<T> listener) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) {
                    // header replaces any earlier value with the same name; null values are
                    // skipped.
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        if (tag != null) {
            // The tag travels with the request and is handed back as the first argument of every
            // listener call.
            builder.tag(tag);
        }
        final Request request = builder.build();
        if (mDebug) {
            Log.d(TAG, request.method() + " " + request.url());
        }
        Call call = mClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection and timeout errors land here, and so do cancelled calls, which OkHttp
                // reports as an IOException.
                listener.onFailure(tag, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string reads the whole body into memory and closes it. A missing body is treated
                // as empty text.
                String text = response.body() == null ? "" : response.body().string();
                if (mDebug) {
                    Log.d(TAG, response.code() + " " + request.url() + " " + text);
                }
                if (!response.isSuccessful()) {
                    // For a non-2xx answer the raw text is passed on unparsed and onSuccess is not
                    // called.
                    listener.onData(tag, response.code(), text);
                    return;
                }
                T body;
                try {
                    // Asking for String returns the text as is. Any other type is parsed by
                    // fastjson, and a parse error goes to onFailure instead of onSuccess.
                    body = clazz == String.class ? clazz.cast(text) : JSON.parseObject(text, clazz);
                } catch (RuntimeException e) {
                    listener.onFailure(tag, e);
                    return;
                }
                listener.onSuccess(tag, response.code(), body, response.headers());
            }
        });
        // The handle wraps the queued call so the caller can cancel it later.
        return new Handle(call);
    }

    /** The handle of a request: cancel it, ask whether it ran. */
    private static final class Handle extends CallHandle {
        Handle(Call call) {
            setCall(call);
        }
    }
}
