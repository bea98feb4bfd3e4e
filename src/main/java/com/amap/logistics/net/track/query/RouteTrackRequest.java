/*
 * Builds the query for an order's route track and turns the server's JSON into a
 * RouteTrackResponse. ApiRequest drives the exchange: it takes the path and the query parameters
 * from this class, then hands the reply text to parseBody. Order fields come from the
 * TrackQueryParams payload, and the optional tag is sent only when present.
 */
package com.amap.logistics.net.track.query;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nsl.mg;
import com.amap.api.maps.model.LatLng;
import com.amap.logistics.net.ApiRequest;
import com.amap.logistics.utils.LogisticsUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the server for the driver's route and position of an order (the shipper's side).
 */
public final class RouteTrackRequest extends ApiRequest<TrackQueryParams, RouteTrackResponse> {
    public RouteTrackRequest(Context context, TrackQueryParams params) {
        super(context, params);
        this.appendParams = true;
        // Request logging is off for this query, while both upload requests turn it on.
        this.logRequests = false;
    }

    @Override
    protected String getApiPath() {
        return "v1/logistics/transport/route/track";
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>(8);
        params.put("key", mg.f(context));
        params.put("orderId", payload.getId());
        params.put("orderType", String.valueOf(payload.getType()));
        params.put("startTime", String.valueOf(payload.getStartTime()));
        params.put("endTime", String.valueOf(payload.getEndTime()));
        // A null or empty tag leaves subOrder out entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(payload.getTag())) {
            params.put("subOrder", payload.getTag());
        }
        return params;
    }

    @Override
    protected RouteTrackResponse parseBody(String body) throws Throwable {
        JSONObject json = new JSONObject(body);
        RouteTrackResponse response = new RouteTrackResponse();
        // A missing errcode reads as -1, so a reply without one is never taken as success.
        response.errorCode = json.optInt("errcode", -1);
        response.errorMessage = json.optString("errmsg");
        JSONObject data = json.optJSONObject("data");
        // The track is parsed only on errcode 10000 with a data object present. Otherwise
        // trackResult stays null and callers see only the error fields.
        if (response.errorCode == 10000 && data != null) {
            RouteTrackResult result = new RouteTrackResult();
            // sourceType is stored on the response, not on the track result.
            response.sourceType = data.optInt("sourceType");
            // orderStatus falls back to -1 when absent, whereas the numeric fields below fall back
            // to 0.
            result.orderStatus = data.optInt("orderStatus", -1);
            result.points = toPoints(data.optJSONArray("points"));
            result.position = LogisticsUtils.parseLatLng(data.optString("location"));
            result.direction = (float) data.optDouble("direction", 0);
            result.remainingDistance = data.optInt("distance");
            result.estimatedTime = data.optInt("duration");
            result.tollCost = data.optInt("tollCost");
            result.trafficLevel = data.optInt("lightCount");
            // A missing steps field gives null here rather than an empty string.
            result.trafficStatus = data.optString("steps", null);
            result.uploadTime = data.optLong("uploadTime");
            // tsTime mirrors uploadTime.
            result.tsTime = result.uploadTime;
            result.viaPointsTime = data.optLong("routeTime");
            result.startTime = data.optLong("startTime");
            result.endTime = data.optLong("endTime");
            response.trackResult = result;
        }
        return response;
    }

    /**
     * Always returns a list, empty for a null array. Entries parseLatLng cannot read are dropped,
     * so positions may shift relative to the server's array.
     */
    private static List<LatLng> toPoints(JSONArray array) {
        List<LatLng> points = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                LatLng point = LogisticsUtils.parseLatLng(array.optString(i));
                if (point != null) {
                    points.add(point);
                }
            }
        }
        return points;
    }
}
