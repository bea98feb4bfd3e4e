/*
 * Sends one track item of an order to the upload endpoint. ApiRequest takes the path, headers and
 * query parameters from this class and the body from getEntityBytes. That method turns the
 * wrapper's item into JSON, logs it and gzips it through LogisticsUtils.encodeBytes. parseBody
 * reduces the reply to errcode and errmsg.
 */
package com.amap.logistics.net.track.upload;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nsl.mg;
import com.amap.api.col._3nsl.mj;
import com.amap.logistics.log.Logger;
import com.amap.logistics.net.ApiRequest;
import com.amap.logistics.utils.LogisticsUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Uploads the driver's track, position and road data of an order; the body is the item as JSON,
 * encoded as the other uploads are.
 */
public final class TrackUploadRequest extends ApiRequest<TrackUploadWrapper, TrackUploadResult> {
    public TrackUploadRequest(Context context, TrackUploadWrapper wrapper) {
        super(context, wrapper);
        this.appendParams = true;
        this.logRequests = true;
    }

    @Override
    protected String getApiPath() {
        return "v1/logistics/transport/track/upload";
    }

    @Override
    public Map<String, String> getRequestHead() {
        HashMap<String, String> headers = new HashMap<>(8);
        // The body is gzip bytes, not text, hence the binary content type.
        headers.put("Content-Type", "application/octet-stream");
        headers.put("Accept-Encoding", "gzip");
        headers.put("User-Agent", "AMAP_SDK_Android_Logistics_1.1.0");
        headers.put("X-INFO", mj.b(context));
        headers.put("platinfo", String.format(Locale.US, "platform=Android&sdkversion=%s&product=%s", "1.1.0", "logistics"));
        headers.put("logversion", "2.1");
        return headers;
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>(8);
        params.put("key", mg.f(context));
        // getData() must be non-null by the time parameters are built, because it is read here
        // without the check that getEntityBytes makes.
        params.put("cipher", payload.getData().version);
        return params;
    }

    @Override
    public byte[] getEntityBytes() {
        TrackUploadItem item = payload.getData();
        // No item or no traceId returns null before any JSON is built.
        if (item == null || TextUtils.isEmpty(item.traceId)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", item.traceId);
            json.put("sourceType", item.sourceType);
            // points is left out of the JSON when there are none, instead of being sent as an
            // empty array.
            if (item.points != null && !item.points.isEmpty()) {
                JSONArray points = new JSONArray();
                for (int i = 0; i < item.points.size(); i++) {
                    points.put(LogisticsUtils.formatLatLng(item.points.get(i), true));
                }
                json.put("points", points);
            }
            // Coordinates go out as "lng,lat" with six decimals; a null location becomes "".
            json.put("location", LogisticsUtils.formatLatLng(item.location, true));
            json.put("distance", item.speed);
            json.put("duration", item.locationType);
            json.put("tollCost", item.status);
            json.put("tollCount", item.flag);
            json.put("lightCount", item.count);
            json.put("address", item.address);
            json.put("steps", item.deviceId);
            json.put("travelTime", item.remark);
            // Falls back to the current time when the item has no timestamp.
            json.put("uploadTime", item.timestamp == null ? System.currentTimeMillis() : item.timestamp);
            String body = json.toString();
            // Logged before compression, so the readable JSON appears only in the log.
            Logger.debug(getApiPath() + " bodyParams: " + body, logRequests);
            return LogisticsUtils.encodeBytes(body.getBytes("utf-8"));
        } catch (Throwable e) {
            Logger.logException(true, item.traceId, "TrackUploadRequest", "getEntityBytes", "", e);
            return null;
        }
    }

    @Override
    protected TrackUploadResult parseBody(String body) throws Throwable {
        // Only errcode (-1 when missing) and errmsg are read; anything else in the reply is
        // ignored.
        JSONObject json = new JSONObject(body);
        TrackUploadResult result = new TrackUploadResult();
        result.code = json.optInt("errcode", -1);
        result.message = json.optString("errmsg");
        return result;
    }
}
