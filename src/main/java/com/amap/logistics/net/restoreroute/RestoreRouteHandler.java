/*
 * Defines the route restore call on ApiRequest. It sends the key plus the order id, SDK version
 * and encoder version from a RestoreRouteRequest. It parses the JSON reply into a
 * RestoreRouteResult with error fields. On success code 10000 with a non-empty data object, it
 * also fills data through LogisticsUtils.extractData.
 */
package com.amap.logistics.net.restoreroute;

import android.content.Context;

import com.amap.api.col._3nsl.mg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class RestoreRouteHandler extends com.amap.logistics.net.ApiRequest {
  
    /**
     * Each value comes straight from the request getters, so an unset field gives a null value in
     * the map.
     */
    public final Map<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>(8);
        params.put("key", mg.f(this.context));
        params.put("orderID", ((com.amap.logistics.net.restoreroute.RestoreRouteRequest)this.payload).getOrderId());
        params.put("sdkVersion", ((com.amap.logistics.net.restoreroute.RestoreRouteRequest)this.payload).getSdkVersion());
        params.put("encoderVersion", ((com.amap.logistics.net.restoreroute.RestoreRouteRequest)this.payload).getEncoderVersion());
        return params;
    }

    private static com.amap.logistics.net.restoreroute.RestoreRouteResult parseResponse(String response) throws Throwable {
        RestoreRouteResult result = new RestoreRouteResult();
        JSONObject json = new JSONObject(response);
        int errorCode = -1;
        String errorMessage = "";
        // errorDetail starts as "" and changes only if the reply has both "errcode" and
        // "errdetail".
        String errorDetail = errorMessage;
        if (json.has("errcode")) {
            errorCode = json.optInt("errcode");
            errorMessage = json.optString("errmsg");
            if (json.has("errdetail")) {
                errorDetail = json.optString("errdetail");
            }
        }

        result.errorCode = errorCode;
        result.errorMessage = errorMessage;
        result.errorDetail = errorDetail;
        // data is filled only when errcode is exactly 10000 and "data" is non-empty; for example,
        // errcode 10001 leaves result.data as the constructor left it.
        if (errorCode == 10000 && !com.amap.logistics.utils.LogisticsUtils.isEmptyString(json.optString("data"))) {
            // optJSONObject returns null when "data" is a string or array, so data is then left
            // unset.
            JSONObject dataObject = json.optJSONObject("data");
            if (dataObject != null) {
                result.data = com.amap.logistics.utils.LogisticsUtils.extractData(dataObject);
            }

        }
        return result;
    }

    protected final String getApiPath() {
        return "v1/logistics/transport/route/bin/get";
    }

  
    protected final Object parseBody(String response) throws Throwable {
        return parseResponse(response);
    }

    public RestoreRouteHandler(Context context, com.amap.logistics.net.restoreroute.RestoreRouteRequest request) {
        super(context, request);
        // appendParams is false here, unlike the accident upload handler.
        this.appendParams = false;
        this.logRequests = true;
    }
}
