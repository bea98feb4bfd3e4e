/*
 * Sends a vehicle upload. ApiRequest takes the path and the key parameter from here and the body
 * from getEntityBytes, which takes the wrapper's request text, logs it and gzips it. parseBody
 * keeps only errcode and errmsg.
 */
package com.amap.logistics.net.vehicle;

import android.content.Context;

import com.amap.api.col._3nsl.mg;
import com.amap.logistics.log.Logger;
import com.amap.logistics.net.ApiRequest;
import com.amap.logistics.utils.LogisticsUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the vehicles' positions and states: the request as JSON, encoded as the other uploads are.
 */
public final class VehicleUploadHandler extends ApiRequest<VehicleUploadWrapper, VehicleUploadResponse> {
    public VehicleUploadHandler(Context context, VehicleUploadWrapper wrapper) {
        super(context, wrapper);
        this.appendParams = true;
        this.logRequests = true;
    }

    @Override
    protected String getApiPath() {
        return "v1/logistics/vehicle/upload";
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>(4);
        params.put("key", mg.f(context));
        return params;
    }

    @Override
    public byte[] getEntityBytes() {
        // No request gives no body; otherwise the request's toString text is sent as it is.
        String body = payload.getRequest() == null ? null : payload.getRequest().toString();
        if (body == null) {
            return null;
        }
        Logger.debug(getApiPath() + " bodyParams: " + body, logRequests);
        // Compressed by LogisticsUtils.encodeBytes, which falls back to the plain bytes if
        // compression fails.
        return LogisticsUtils.encodeBytes(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override
    protected VehicleUploadResponse parseBody(String body) throws Throwable {
        JSONObject json = new JSONObject(body);
        VehicleUploadResponse response = new VehicleUploadResponse();
        // -1 when errcode is absent, the same as the response's default.
        response.errorCode = json.optInt("errcode", -1);
        response.errorMessage = json.optString("errmsg");
        return response;
    }
}
