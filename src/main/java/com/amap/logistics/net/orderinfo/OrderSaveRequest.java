/*
 * Sends one order to the save endpoint and reduces the reply to an error code, message and detail.
 * The body is the OrderParams JSON, converted to UTF-8 bytes and passed through
 * LogisticsUtils.encodeBytes. The key and cipher version are built as parameters, but getURL
 * leaves the query string off whenever a body is produced. Logging of requests and responses is
 * switched on for this call.
 */
package com.amap.logistics.net.orderinfo;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nsl.mg;
import com.amap.api.col._3nsl.mj;
import com.amap.logistics.log.Logger;
import com.amap.logistics.net.ApiRequest;
import com.amap.logistics.utils.LogisticsUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class OrderSaveRequest extends ApiRequest<OrderParcel, OrderSaveResult> {

    public OrderSaveRequest(Context context, OrderParcel orderObj) {
        super(context, orderObj);

        this.appendParams = true;
        this.logRequests = true;
    }

    @Override
    protected String getApiPath() {
        return "v1/logistics/transport/order/save";
    }

    @Override public Map<String, String> getRequestHead() {
        HashMap<String, String> headers = new HashMap<>(8);
        // Unlike the default headers, the content type here is octet-stream, which matches the
        // encoded byte body.
        headers.put("Content-Type", "application/octet-stream");
        headers.put("Accept-Encoding", "gzip");
        headers.put("User-Agent", "AMAP_SDK_Android_Logistics_1.1.0");
        headers.put("X-INFO", mj.b(context));
        headers.put("platinfo", String.format(Locale.US, "platform=Android&sdkversion=%s&product=%s", "1.1.0", "logistics"));
        headers.put("logversion", "2.1");

        return headers;
    }

    @Override protected OrderSaveResult parseBody(String body) throws Throwable {
        return OrderSaveRequest.parseResponse(body);
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> queryParams = new HashMap<>(8);
        // getData() is dereferenced without a null check, so a payload that wraps null data throws
        // here, even though getEntityBytes tolerates it.
        queryParams.put("key", mg.f(context));
        queryParams.put("cipher", payload.getData().apiVersion);

        return queryParams;
    }

    @Override
    public byte[] getEntityBytes() {
        String orderParams = null;
        if (payload.getData() != null) {
            orderParams = payload.getData().toString();
        }

        // A null or empty JSON string gives no body, and getURL then falls back to sending the
        // parameters as a query string.
        if (TextUtils.isEmpty(orderParams)) return null;

        try {
            if (Logger.debugMode) {
                Logger.debug(getApiPath() + " bodyParams: " + orderParams, logRequests);
            }

            byte[] jsonBytes = orderParams.getBytes("utf-8");
            return LogisticsUtils.encodeBytes(jsonBytes);
        } catch (Throwable e) {
            Logger.logException(true, "", "AccidentReportUploadHandler", "getEntityBytes", "", e);

            // The fallback encodes with the platform's default charset instead of UTF-8.
            return LogisticsUtils.encodeBytes(orderParams.getBytes());
        }
    }

    private static OrderSaveResult parseResponse(String body) throws Throwable {
        JSONObject jsonObject = new JSONObject(body);
        String message = "";
        String detail = "";
        int errorCode = -1;

        // Without "errcode" the result has code -1 and empty strings. With it, optInt returns 0
        // when the value is not a number.
        if (jsonObject.has("errcode")) {
            errorCode = jsonObject.optInt("errcode");
            message = jsonObject.optString("errmsg");
            detail = jsonObject.optString("errdetail");
        }

        OrderSaveResult orderSaveResult = new OrderSaveResult();
        orderSaveResult.code = errorCode;
        orderSaveResult.message = message;
        orderSaveResult.detail = detail;

        return orderSaveResult;
    }
}
