/*
 * Stateless static helpers shared by the SDK's requests and map code. Coordinates travel as
 * "lng,lat" text: formatLatLng writes it with longitude first, and parseLatLng reads it back.
 * Traffic steps use their own "start,end,status" text, written by toStepsJson and read by
 * parseTrafficSegments, and getTextureIndexes maps them onto the points of a drawn route. Request
 * bodies pass through encodeBytes, and history-track queries run through searchTrace.
 */
package com.amap.logistics.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.Base64;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Poi;
import com.amap.logistics.AMapLogisticsClientException;
import com.amap.logistics.core.FocusTarget;
import com.amap.logistics.core.routeinfo.RouteInfo;
import com.amap.logistics.core.routeinfo.RouteSegment;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.core.waypoint.WayPointGroup;
import com.amap.logistics.net.restoreroute.RouteBinData;
import com.amap.logistics.net.trsearch.TraceResponse;
import com.amap.logistics.net.trsearch.TrackSearchParams;
import com.amap.logistics.net.trsearch.TrackSearchRequest;
import com.amap.logistics.trace.TraceLocation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * Helpers of the logistics SDK: emptiness checks, coordinates and their text form ("lng,lat"),
 * bearings and distances, the JSON forms of steps and way points, the encoding of request bodies
 * (gzip) and the history-track query.
 */
public final class LogisticsUtils {
    /**
     * Mean Earth radius in metres, used by calculateDistance.
     */
    private static final double EARTH_RADIUS = 6371000;

    private LogisticsUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return isEmpty(list);
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    /**
     * Also treats the literal text "null", in any case, as empty, unlike isEmpty.
     */
    public static boolean isEmptyString(String text) {
        return isEmpty(text) || "null".equalsIgnoreCase(text);
    }

    public static boolean isEmptyText(String text) {
        return isEmpty(text);
    }

    /**
     * Whitespace-only text counts as blank, so "  " is blank but not empty.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isValidDescriptor(BitmapDescriptor descriptor) {
        // A descriptor whose bitmap has been recycled counts as invalid, since drawing it would
        // fail.
        return descriptor != null && descriptor.getBitmap() != null && !descriptor.getBitmap().isRecycled();
    }

    public static boolean isUsable(BitmapDescriptor descriptor) {
        return isValidDescriptor(descriptor);
    }

    /** A white arrow pointing up the route, as tall and wide as the route's line texture is high. */
    public static Bitmap createArrowBitmap(Bitmap lineTexture) {
        // Side length follows the texture height but is never below 8, and is 32 with no texture.
        // Height 20 gives a 20x20 bitmap with its tip at (10, 3) and its base corners at (17, 15)
        // and (3, 15).
        int size = lineTexture == null ? 32 : Math.max(8, lineTexture.getHeight());
        Bitmap arrow = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Path path = new Path();
        path.moveTo(size / 2f, size * 0.15f);
        path.lineTo(size * 0.85f, size * 0.75f);
        path.lineTo(size * 0.15f, size * 0.75f);
        path.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        new Canvas(arrow).drawPath(path, paint);
        return arrow;
    }

    /** Bearing from a to b in degrees clockwise from north, 0 to 360. */
    public static float calcBearing(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        // atan2 gives -180 to 180, so 360 is added and the remainder taken. From (0,0) to (0,1)
        // dLon is positive and x is 0, giving 90 (east); the reverse gives -90, which becomes 270.
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    public static float calculateBearing(LatLng a, LatLng b) {
        return calcBearing(a, b);
    }

    /** Great-circle distance in metres. */
    public static float calculateDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine formula; min(1, ...) keeps rounding error from pushing asin out of its domain.
        // One degree of latitude comes to about 111195 m.
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    public static double roundValue(double value, int digits) {
        double scale = Math.pow(10, digits);
        // roundValue(1.23456, 2) scales to 123.456, rounds to 123 and returns 1.23.
        return Math.round(value * scale) / scale;
    }

    /** "lng,lat" with six decimals (or as given when not rounded); "" for null. */
    public static String formatLatLng(LatLng latLng, boolean round) {
        if (latLng == null) {
            return "";
        }
        if (round) {
            // Longitude comes first: LatLng(39.9, 116.4) gives "116.400000,39.900000". Locale.US
            // keeps the decimal point a dot whatever the device locale.
            return String.format(Locale.US, "%.6f,%.6f", latLng.longitude, latLng.latitude);
        }
        return latLng.longitude + "," + latLng.latitude;
    }

    public static String formatLocation(LatLng latLng) {
        return formatLatLng(latLng, true);
    }

    public static String formatPosition(LatLng latLng) {
        return formatLatLng(latLng, true);
    }

    public static String latLngToString(LatLng latLng) {
        return formatLatLng(latLng, true);
    }

    /** Reads "lng,lat"; null when the text is not such a pair. */
    public static LatLng parseLatLng(String text) {
        if (isBlank(text)) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length < 2) {
            return null;
        }
        try {
            // parts[1] is latitude and parts[0] is longitude, reversing formatLatLng's order. Any
            // parts after the second are ignored.
            return new LatLng(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean isSameCoordinate(LatLng a, LatLng b) {
        if (a == null || b == null) {
            // Two nulls are equal; a single null is not.
            return a == b;
        }
        // Compares the six-decimal text, so points that differ only beyond the sixth decimal count
        // as the same.
        return formatLatLng(a, true).equals(formatLatLng(b, true));
    }

    public static boolean isSamePosition(LatLng a, LatLng b) {
        return isSameCoordinate(a, b);
    }

    public static boolean isSameWayPoints(List<WayPoint> a, List<WayPoint> b) {
        // A null list and an empty list both count as size 0 and so match.
        int sizeA = a == null ? 0 : a.size();
        int sizeB = b == null ? 0 : b.size();
        if (sizeA != sizeB) {
            return false;
        }
        for (int i = 0; i < sizeA; i++) {
            // Points are compared pairwise in order, by position and by sub-order id, so the same
            // points in a different order do not match.
            if (!isSameCoordinate(a.get(i).getPosition(), b.get(i).getPosition())
                    || !TextUtils.equals(a.get(i).getSubOrderId(), b.get(i).getSubOrderId())) {
                return false;
            }
        }
        return true;
    }

    public static Poi toPoi(LatLng latLng) {
        return latLng == null ? null : new Poi("", latLng, "");
    }

    public static List<Poi> toPoiList(List<LatLng> latLngs) {
        List<Poi> pois = new ArrayList<>();
        if (latLngs != null) {
            for (LatLng latLng : latLngs) {
                // A null entry becomes a null Poi, kept in the list so it stays the same length as
                // the input.
                pois.add(toPoi(latLng));
            }
        }
        return pois;
    }

    public static List<LatLng> toLatLngList(List<TraceLocation> locations) {
        List<LatLng> points = new ArrayList<>();
        if (locations != null) {
            for (TraceLocation location : locations) {
                // Null locations, and locations without coordinates, are skipped.
                if (location != null && location.getLocation() != null) {
                    points.add(location.getLocation());
                }
            }
        }
        return points;
    }

    /** The steps as "start,end,status;start,end,status". */
    public static String toStepsJson(List<RouteSegment> steps) {
        StringBuilder builder = new StringBuilder();
        for (RouteSegment step : steps) {
            if (builder.length() > 0) {
                builder.append(';');
            }
            // Two steps (0,5,1) and (5,9,2) give "0,5,1;5,9,2".
            builder.append(step.startIndex).append(',').append(step.endIndex).append(',').append(step.status);
        }
        return builder.toString();
    }

    /** Reads what toStepsJson writes; what is not such a triple is skipped. */
    public static List<RouteSegment> parseTrafficSegments(String text) {
        List<RouteSegment> segments = new ArrayList<>();
        if (isBlank(text)) {
            return segments;
        }
        for (String item : text.split(";")) {
            String[] parts = item.split(",");
            // Items without exactly three parts are skipped, as are items that do not parse as
            // integers.
            if (parts.length == 3) {
                try {
                    segments.add(new RouteSegment(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                            Integer.parseInt(parts[2].trim())));
                } catch (NumberFormatException ignored) {
                    // not a step
                }
            }
        }
        return segments;
    }

    /** For each point of the route but the last, the texture (traffic status) of the step it starts. */
    public static List<Integer> getTextureIndexes(List<RouteSegment> steps, int pointCount) {
        List<Integer> indexes = new ArrayList<>();
        // One entry for each pair of neighbouring points, so pointCount n gives n-1 entries, and
        // an empty list for 0 or 1.
        for (int i = 0; i < pointCount - 1; i++) {
            int status = 0;
            if (steps != null) {
                for (RouteSegment step : steps) {
                    // The end index is exclusive, but a step whose end is not past its start still
                    // covers its start index. The first matching step wins.
                    if (i >= step.startIndex && i < Math.max(step.endIndex, step.startIndex + 1)) {
                        status = step.status;
                        break;
                    }
                }
            }
            // Points outside every step get 0, and statuses are clamped to 0..4. Step "0,2,3" with
            // pointCount 4 gives [3, 3, 0].
            indexes.add(Math.max(0, Math.min(4, status)));
        }
        return indexes;
    }

    /** The car-sharing sub-orders of the track as JSON: name, start and end of each. */
    public static String toWayPointJson(List<com.amap.logistics.core.waypoint.RouteSegment> segments) {
        JSONArray array = new JSONArray();
        try {
            for (com.amap.logistics.core.waypoint.RouteSegment segment : segments) {
                JSONObject json = new JSONObject();
                json.put("name", segment.getName());
                // A sub-order without a start or end point gets "" for it.
                json.put("start", segment.getStartPoint() == null ? "" : formatLatLng(segment.getStartPoint().getPosition(), true));
                json.put("end", segment.getEndPoint() == null ? "" : formatLatLng(segment.getEndPoint().getPosition(), true));
                array.put(json);
            }
        } catch (Exception e) {
            // A JSON error drops the whole array and returns null rather than a partial result.
            return null;
        }
        return array.toString();
    }

    /** The order's start, end and way points as JSON. */
    public static String encodeWayPointGroup(WayPointGroup group) {
        try {
            JSONObject json = new JSONObject();
            // start and end are left out when their POI is missing, while wayPoints is always
            // present and may be empty.
            if (group.getStartPoi() != null) {
                json.put("start", formatLatLng(group.getStartPoi().getCoordinate(), true));
            }
            if (group.getEndPoi() != null) {
                json.put("end", formatLatLng(group.getEndPoi().getCoordinate(), true));
            }
            JSONArray ways = new JSONArray();
            if (group.getWayPoints() != null) {
                for (WayPoint point : group.getWayPoints()) {
                    ways.put(formatLatLng(point.getPosition(), true));
                }
            }
            json.put("wayPoints", ways);
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The points of a car-sharing sub-order: from its start point's index to its end point's. */
    public static List<LatLng> getSubOrderPoints(List<LatLng> points, com.amap.logistics.core.waypoint.RouteSegment subOrder, int status) {
        if (points == null || subOrder == null) {
            // Null input returns the given list itself rather than a copy.
            return points;
        }
        int start = Math.max(0, Math.min(subOrder.getStartIndex(), points.size()));
        // An end index of 0 or less means up to the last point. With 10 points, start 2 and end 0
        // give points 2 to 9; a start of 12 is clamped to 10, which is past the end, so the result
        // is empty.
        int end = subOrder.getEndIndex() <= 0 ? points.size() - 1 : Math.min(subOrder.getEndIndex(), points.size() - 1);
        // The end index is inclusive, and the result is a new list, so changing it leaves the
        // route's list untouched.
        return end < start ? new ArrayList<LatLng>() : new ArrayList<>(points.subList(start, end + 1));
    }

    /** The body of a request, gzip-compressed. */
    public static byte[] encodeBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The gzip stream has to close before toByteArray so that its trailer is written; the
            // inner try ensures that.
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(data);
            }
            return out.toByteArray();
        } catch (Exception e) {
            // If compression fails, the uncompressed bytes are returned.
            return data;
        }
    }

    /** The route bound to an order: id, its data (Base64) and end points. */
    public static RouteBinData extractData(JSONObject data) {
        RouteBinData binData = new RouteBinData();
        binData.routeId = data.optString("routeId");
        String bin = data.optString("routeData");
        // An absent routeData gives null rather than an empty array. Absent points come back as ""
        // from optString, which parseLatLng turns into null.
        binData.binData = isEmpty(bin) ? null : Base64.decode(bin, Base64.DEFAULT);
        binData.startPoint = parseLatLng(data.optString("startPoint"));
        binData.endPoint = parseLatLng(data.optString("endPoint"));
        return binData;
    }

    /** Moves the map to show all the points. */
    public static void zoomToSpan(AMap map, List<LatLng> points, int left, int top, int right, int bottom) {
        if (map == null || isEmpty(points)) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // newLatLngBounds takes one padding for all sides, so the largest margin is used: margins
        // 20, 40, 20 and 100 give 100.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), Math.max(Math.max(left, right), Math.max(top, bottom))));
    }

    /** Where the map should look: the route point nearest the route's location (or its first point). */
    public static FocusTarget buildTarget(List<LatLng> points, RouteInfo routeInfo, boolean isReset, boolean centerFocus) {
        if (isEmpty(points)) {
            return null;
        }
        LatLng location = routeInfo == null ? null : routeInfo.getLocation();
        int index = 0;
        if (location != null) {
            double best = Double.MAX_VALUE;
            for (int i = 0; i < points.size(); i++) {
                double d = calculateDistance(points.get(i), location);
                // Strict less-than keeps the earliest point on ties. With no location the index
                // stays 0.
                if (d < best) {
                    best = d;
                    index = i;
                }
            }
        }
        // The last argument is true when either centerFocus or isReset is set.
        return new FocusTarget(index, points.get(index), centerFocus || isReset);
    }

    public static TraceResponse queryTrace(Context context, TrackSearchParams params, boolean log) throws AMapLogisticsClientException {
        return searchTrace(context, params, log);
    }

    public static TraceResponse searchTrace(Context context, TrackSearchParams params, boolean log) throws AMapLogisticsClientException {
        // The request's result is cast to TraceResponse, and client exceptions propagate to the
        // caller.
        return (TraceResponse) new TrackSearchRequest(context, params, log).execute();
    }
}
