/*
 * Sends a track search built from TrackSearchParams and turns the JSON reply into a TraceResponse.
 * The payload given to the ApiRequest constructor is cast back to TrackSearchParams in buildParams
 * and getApiPath. Its state picks the endpoint and its params map becomes the request parameters.
 * parseBody hands the reply text to parseTrackResult. That method copies the error fields and,
 * only when errcode is 10000 and data is present, builds a TraceResult holding Trace objects and
 * their TraceLocation points.
 */
package com.amap.logistics.net.trsearch;

import android.content.Context;

import com.amap.logistics.net.ApiRequest;
import com.amap.logistics.trace.Trace;
import com.amap.logistics.trace.TraceLocation;
import com.amap.logistics.trace.TraceResult;
import com.amap.logistics.utils.LogisticsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轨迹搜索请求类
 *
 */
public final class TrackSearchRequest extends ApiRequest {

    @Override
    public final Map<String, String> buildParams() {
        // The cast assumes the payload is the TrackSearchParams given to the constructor.
        return ((TrackSearchParams) this.payload).getParams();
    }

    public TrackSearchRequest(Context context, TrackSearchParams params, boolean debug) {
        super(context, params);
        this.appendParams = false;
        // The debug flag is stored in logRequests.
        this.logRequests = debug;
    }

    @Override
    protected final String getApiPath() {
        // For example, a new TrackSearchParams has state 1 and gets the order path, and after
        // resetState (0) it gets the vehicle path.
        int state = ((TrackSearchParams) this.payload).getState();
        if (state == 1) {
            return "v1/logistics/track/order";
        }
        return "v1/logistics/track/vehicle";
    }

    @Override
    protected final Object parseBody(String body) throws Throwable {
        return parseTrackResult(body);
    }

    private static TraceResponse parseTrackResult(String body) throws Throwable {
        JSONObject jsonObject = new JSONObject(body);
        // If the reply has no errcode, these defaults remain: -1 and empty strings. Because of the
        // -1, the data branch does not run.
        int errorCode = -1;
        String errorMsg = "";
        String errorDetail = "";
        if (jsonObject.has("errcode")) {
            errorCode = jsonObject.getInt("errcode");
            // getString throws JSONException when errcode is present but errmsg is missing, and
            // parseBody lets that propagate.
            errorMsg = jsonObject.getString("errmsg");
            if (jsonObject.has("errdetail")) {
                errorDetail = jsonObject.getString("errdetail");
            }
        }
        TraceResponse response = new TraceResponse();
        response.errorCode = errorCode;
        response.errorMessage = errorMsg;
        response.errorDetail = errorDetail;
        // 10000 is the only code for which data is read. Any other code returns just the error
        // fields, with traceResult left unset.
        if (errorCode == 10000 && jsonObject.has("data")) {
            // optJSONObject returns null when data is not an object, and then no result is
            // attached.
            jsonObject = jsonObject.optJSONObject("data");
            if (jsonObject != null) {
                TraceResult result = new TraceResult();
                // Missing numbers read as 0 here.
                result.distance = jsonObject.optLong("distance");
                result.duration = jsonObject.optInt("duration");
                JSONArray jsonArray = jsonObject.optJSONArray("tracks");
                int size;
                if (jsonArray != null) {
                    size = jsonArray.length();
                    // A missing or empty tracks array leaves result.tracks unassigned.
                    if (size > 0) {
                        List<Trace> tracks = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            Trace track = new Trace();
                            // getJSONObject throws JSONException when an element is not an object,
                            // and the exception leaves parseTrackResult.
                            JSONObject object = jsonArray.getJSONObject(i);
                            if (object != null) {
                                // optDouble gives NaN when distance is missing.
                                track.setDistance(object.optDouble("distance"));
                                JSONArray pointsArray = object.optJSONArray("points");
                                if (pointsArray != null) {
                                    int count = pointsArray.length();
                                    // A track whose points array is missing or empty is still
                                    // added, with setPoints never called.
                                    if (count > 0) {
                                        List<TraceLocation> locations = new ArrayList<>();
                                        for (int j = 0; j < count; j++) {
                                            // object is reused for each point, because the track's
                                            // own object is no longer needed after its distance
                                            // was read.
                                            object = pointsArray.optJSONObject(j);
                                            if (object != null) {
                                                TraceLocation location = new TraceLocation();
                                                // The location text is turned back into coordinates
                                                // by LogisticsUtils.parseLatLng.
                                                location.setLocation(LogisticsUtils.parseLatLng(object.optString("location")));
                                                location.setLocatetime(object.optLong("locatetime"));
                                                location.setDirection(object.optDouble("direction"));
                                                location.setHeight(object.optDouble("height"));
                                                location.setSpeed(object.optDouble("speed"));
                                                location.setAccuracy(object.optDouble("accuracy"));
                                                locations.add(location);
                                            }
                                        }
                                        track.setPoints(locations);
                                    }
                                }
                                tracks.add(track);
                            }
                        }
                        result.tracks = tracks;
                    }
                }
                response.traceResult = result;
            }
        }
        return response;
    }
}
