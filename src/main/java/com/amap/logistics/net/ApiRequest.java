/*
 * Base class for one HTTP API call: a subclass supplies the path, query parameters, an optional
 * body and a body parser, and execute() returns the parsed result. getURL joins a debug or default
 * base address with the path, and adds the parameters from getParams as a query string only when
 * no body is produced. executeWithRetry sends the request through fetchResponse up to retryCount
 * times, decodes the reply as UTF-8 and hands it to parseBody. Every failure along that path
 * surfaces as AMapLogisticsClientException. Subclasses set appendParams, requestType and
 * logRequests in their constructors, so the values are in place before execute runs.
 */
package com.amap.logistics.net;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nsl.mf;
import com.amap.api.col._3nsl.mj;
import com.amap.api.col._3nsl.mn;
import com.amap.api.col._3nsl.mp;
import com.amap.api.col._3nsl.mr;
import com.amap.api.col._3nsl.ou;
import com.amap.api.col._3nsl.ov;
import com.amap.api.col._3nsl.ow;
import com.amap.logistics.AMapLogisticsClientException;
import com.amap.logistics.core.AppConfig2;
import com.amap.logistics.log.Logger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class ApiRequest<T, V> extends mn {
    protected T payload;
    /**
     * Total number of attempts, not extra retries: the default of 1 means the request is sent
     * once.
     */
    protected int retryCount = 1;  // 默认重试次数
    protected Context context;
    /**
     * Passed to getURL, where it gates the query string, and to fetchResponse, where it picks
     * which sending call is used.
     */
    protected boolean appendParams = true;
    /**
     * Only 1 and 2 are handled by fetchResponse; with any other value it returns null.
     */
    protected int requestType = 1;
    public boolean enabled = false;
    protected boolean logRequests = false;


    public ApiRequest(Context context, T payload) {
        this.initialize(context, payload);
    }

    /**
     * Both timeouts are set to 30 000 ms here, and retryCount is reset to 1 after the field
     * initializer has run.
     */
    private void initialize(Context context, T payload) {
        this.context = context;
        this.payload = payload;
        this.retryCount = 1;
        this.setSoTimeout(30 * 1000);
        this.setConnectionTimeout(30 * 1000);
    }

    @Override
    public String getURL() {
        StringBuilder url = new StringBuilder();
        // With debugging off the fixed base address is used; with it on, AppConfig2.baseUrl must
        // be non-null and should end where the API path can be appended directly.
        if (!AppConfig2.debugEnabled) {
            url.append("https://tsapi.amap.com/");
        } else {
            Logger.info("使用tsapi服务地址：" + AppConfig2.baseUrl);
            url.append(AppConfig2.baseUrl);
        }

        if (!TextUtils.isEmpty(getApiPath())) url.append(this.getApiPath());

        if (this.appendParams) {
            byte[] bodyBytes = getEntityBytes();
            Map<String, String> params = getParams();
            // Parameters become a query string only when the body is null or empty. For example,
            // {key=a b} gives "?key=a+b", because URLEncoder encodes a space as '+'.
            if (params != null && params.size() > 0 && (bodyBytes == null || bodyBytes.length == 0)) {
                url.append("?");
                url.append(ApiRequest.encodeQuery(params));
            }
        }

        return url.toString();
    }

    /**
     * Empty text gives null rather than calling parseBody. Any throwable, whether from decoding or
     * from parseBody, is replaced by one client exception with a fixed message.
     */
    private V decodeResponse(byte[] body) throws AMapLogisticsClientException {
        try {
            String responseString = new String(body, "utf-8");
            if (!"".equals(responseString)) {
                if (Logger.debugMode) {
                    Logger.debug(getApiPath() + " response: " + responseString, logRequests);
                }
                return parseBody(responseString);
            } else {
                return null;
            }
        } catch (Throwable e) {
            throw new AMapLogisticsClientException("协议解析错误 - ProtocolException");
        }
    }

    public final V execute() throws AMapLogisticsClientException {
        // A null payload returns null without sending anything.
        if (payload != null) {
            return executeWithRetry();
        }

        return null;
    }

    private V executeWithRetry() throws AMapLogisticsClientException {
        V response = null;
        int pos = 0;

        while (pos < retryCount) {
            ow httpResponse = null;
            try {
                ou.c();
                this.setProxy(mp.a(context));

                httpResponse = this.fetchResponse(requestType, this);

                if (httpResponse != null) {
                    // On success the loop index jumps to retryCount, so the loop ends after this
                    // attempt.
                    response = parseResponse(httpResponse.a);
                    pos = retryCount;
                } else {
                    Logger.logRequestError(logRequests, getApiPath(), "请求返回的内容为空！！！", null, null);
                }
            } catch (mf e) {
                // With retryCount 3, a failure on attempt 1 or 2 waits 1 s and tries again; a
                // failure on attempt 3 takes the else branch and throws.
                pos++;

                if (pos < retryCount) {
                    try {
                        // retry
                        Thread.sleep(1000);
                    } catch (InterruptedException interruptedException) {
                        // This point is reached only if the one-second wait is interrupted; the
                        // request then fails at once instead of retrying.
                        Logger.logRequestError(logRequests, getApiPath(), e.a(), e.b(), httpResponse);

                        if ("http连接失败 - ConnectionException".equals(e.getMessage()) ||
                                "socket 连接异常 - SocketException".equals(e.getMessage()) ||
                                "服务器连接失败 - UnknownServiceException".equals(e.getMessage())) {
                            throw new AMapLogisticsClientException("http或socket连接失败 - ConnectionException");
                        } else {
                            throw new AMapLogisticsClientException(e.a());
                        }
                    }
                } else { // error
                    Logger.logRequestError(logRequests, getApiPath(), e.a(), e.b(), httpResponse);

                    // On the last attempt, three connection messages, plus the e.a() value checked
                    // here, collapse into one connection exception; every other case keeps e.a()
                    // as the message.
                    if ("http连接失败 - ConnectionException".equals(e.getMessage()) ||
                            "socket 连接异常 - SocketException".equals(e.getMessage()) ||
                            "未知的错误".equals(e.a()) ||
                            "服务器连接失败 - UnknownServiceException".equals(e.getMessage())) {
                        throw new AMapLogisticsClientException("http或socket连接失败 - ConnectionException");
                    } else {
                        throw new AMapLogisticsClientException(e.a());
                    }
                }
            } catch (AMapLogisticsClientException e) {
                // Client exceptions are retried immediately, with no delay. After the last
                // attempt, the code and message are copied into a new exception.
                pos++;
                if (pos < retryCount) {
                    continue;
                } else {
                    // error
                    throw new AMapLogisticsClientException(e.getErrorCode(), e.getErrorMessage());
                }
            } catch (Throwable e) {
                // Any other throwable ends the loop on the first occurrence, with no retry.
                Logger.logRequestError(logRequests, getApiPath(), e.getMessage(), null, httpResponse);

                throw new AMapLogisticsClientException("未知错误");
            }
        }

        return response;
    }

    /**
     * @param requestType       请求方式
     * @param request           request
     * @return                  ow
     * @throws mf exception
     */
    private ow fetchResponse(int requestType, ov request) throws mf {
        ow httpResponse = null;

        // The boolean passed is false for type 1 and true for type 2, and appendParams chooses
        // between ou.a and ou.f.
        if (requestType == 1) {
            if (appendParams) {
                httpResponse = ou.a(request, false);
            } else {
                httpResponse = ou.f(request, false);
            }
        } else if (requestType == 2) {
            if (appendParams) {
                httpResponse = ou.a(request, true);
            } else {
                httpResponse = ou.f(request, true);
            }
        }

        return httpResponse;
    }


    /********* 请求参数 *************/

    @Override
    public Map<String, String> getParams() {
        // An empty or null map from buildParams yields null, and getURL then adds no query string.
        Map<String, String> params = buildParams();
        if (params == null || params.size() <= 0) return null;

        // 如果测试环境key不为空，且参数中有key，则使用测试环境key
        if(!TextUtils.isEmpty(AppConfig2.authToken) && params.containsKey("key")) {
            Logger.info(getApiPath() + ",  使用测试环境key");
            params.put("key", AppConfig2.authToken);
        }

        // 如果params已经有签名或时间，直接返回
        if (!params.containsKey("ts") && !params.containsKey("scode")) {
            String queryString = mr
                    .b(params);
            String ts = mj.a();
            String scode = mj.a(context, ts, queryString);
            params.put("ts", ts);
            params.put("scode", scode);
        }

        return params;
    }

    public abstract Map<String, String> buildParams();

    private static String encodeQuery(Map<String, String> params) {
        if (params != null) {
            StringBuilder builder = new StringBuilder();

            // Pairs follow the map's iteration order and are joined with '&'. A null value is sent
            // as an empty string, so {a=null} becomes "a=".
            for(Map.Entry<String, String> entry : params.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue();
                v = v == null ? "" : v;

                if(builder.length() > 0) {
                    builder.append("&");
                }

                try {
                    builder.append(URLEncoder.encode(k, "utf-8"));
                    builder.append("=");
                    builder.append(URLEncoder.encode(v, "utf-8"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            return builder.toString();
        } else {
            return null;
        }
    }

    @Override
    public Map<String, String> getRequestHead() {
        // These are the default headers; OrderSaveRequest overrides this method to change
        // Content-Type.
        HashMap<String, String> headers = new HashMap<>(8);
        headers.put("Content-Type", " application/json");
        headers.put("Accept-Encoding", "gzip");
        headers.put("User-Agent", "AMAP_SDK_Android_Logistics_1.1.0");
        headers.put("X-INFO", mj.b(context));
        headers.put("platinfo", String.format(Locale.US, "platform=Android&sdkversion=%s&product=%s", "1.1.0", "logistics"));
        headers.put("logversion", "2.1");

        return headers;
    }

    @Override
    public byte[] getEntityBytes() {
        return null;
    }

    private V parseResponse(byte[] data) throws AMapLogisticsClientException {
        return decodeResponse(data);
    }

    protected abstract String getApiPath();

    protected String getExtraInfo() {
        return null;
    }

    protected abstract V parseBody(String body) throws Throwable;
}
