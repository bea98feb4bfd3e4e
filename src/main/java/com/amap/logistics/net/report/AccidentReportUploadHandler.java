/*
 * Defines the accident report upload call on top of ApiRequest. It builds fixed headers and query
 * parameters holding the key and the payload's version as cipher. The body is the payload's JSON
 * encoded as UTF-8 bytes and passed through LogisticsUtils.encodeBytes. Responses are parsed into
 * an AccidentReportResult. The request object comes from the constructor and is read back through
 * the inherited payload field, cast to AccidentReportRequest.
 */
package com.amap.logistics.net.report;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nsl.mg;
import com.amap.api.col._3nsl.mj;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 地图LBS异常上报配送
 */
public final class AccidentReportUploadHandler extends com.amap.logistics.net.ApiRequest {
    public AccidentReportUploadHandler(Context context, com.amap.logistics.net.report.AccidentReportRequest request) {
        super(context, request);
        // appendParams is true here, while RestoreRouteHandler sets it false.
        this.appendParams = true;
        this.logRequests = true;
    }
  
    public final Map<String, String> getRequestHead() {
        // Initial capacity 8 holds the six headers without resizing.
        HashMap<String, String> headers = new HashMap<>(8);
        headers.put("Content-Type", "application/octet-stream");
        headers.put("Accept-Encoding", "gzip");
        headers.put("User-Agent", "AMAP_SDK_Android_Logistics_1.1.0");
        headers.put("X-INFO", mj.b(this.context));
        // Builds a line such as "platform=Android&sdkversion=1.1.0&product=logistics"; Locale.US
        // keeps the formatting independent of the device locale.
        headers.put("platinfo", String.format(Locale.US, "platform=Android&sdkversion=%s&product=%s", "1.1.0", "logistics"));
        headers.put("logversion", "2.1");
        return headers;
    }

  
    public final Map<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>(8);
        params.put("key", mg.f(this.context));
        // cipher is taken from the wrapped params' version, which is "1" unless changed.
        params.put("cipher", ((com.amap.logistics.net.report.AccidentReportRequest)this.payload).getPayload().version);
        return params;
    }

  
    public final byte[] getEntityBytes() {
        String body = null;
        // With no wrapped params the body stays null.
        if (((com.amap.logistics.net.report.AccidentReportRequest)this.payload).getPayload() != null) {
            body = ((com.amap.logistics.net.report.AccidentReportRequest) this.payload).getPayload().toString();
        }
        // Empty or null JSON (for example, params with an empty orderId) gives a null entity.
        if (TextUtils.isEmpty(body)) {
            return null;
        } else {
            try {
                // The body text is logged only when debug logging is on.
                if (com.amap.logistics.log.Logger.debugEnabled) {
                    com.amap.logistics.log.Logger.log(this.getApiPath() + " bodyParams: " + body, this.logRequests);
                }
                return com.amap.logistics.utils.LogisticsUtils.encodeBytes(body.getBytes("utf-8"));
            } catch (Throwable e) {
                com.amap.logistics.log.Logger.logError(true, "", "AccidentReportUploadHandler", "getEntityBytes", "", e);
                return com.amap.logistics.utils.LogisticsUtils.encodeBytes(body.getBytes());
            }
        }
    }

    private static AccidentReportResult parseResponse(String response) throws Throwable {
        JSONObject json = new JSONObject(response);
        // Without an "errcode" key the result keeps -1 and empty strings.
        int errorCode = -1;
          String errorMessage = "";
          String errorDetail = "";
        if (json.has("errcode")) {
            errorCode = json.optInt("errcode");
            // optString returns "" when errmsg or errdetail is missing.
            errorMessage = json.optString("errmsg");
            errorDetail = json.optString("errdetail");
        }

        AccidentReportResult result = new AccidentReportResult();
        result.errorCode = errorCode;
        result.errorMessage = errorMessage;
        result.errorDetail = errorDetail;
        return result;
    }

    protected final String getApiPath() {
        return "v1/logistics/transport/accident/report";
    }

   
    /**
     * JSON parse errors are not caught here; they propagate to the caller through the throws
     * clause.
     */
    protected final Object parseBody(String response) throws Throwable {
        return parseResponse(response);
    }
}
