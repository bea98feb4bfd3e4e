// Stand-in for the map vendor's 3D map SDK (closed, native GL; not served by any registry): a plain
// in-memory map that keeps what the app puts on it, so the project's code runs without a map engine.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public final class SpatialRelationUtil {
    public static final int MIN_OFFSET_DEGREE = 50;

    private SpatialRelationUtil() {
    }

    /** The point of the line nearest to the given one, with the index of the segment it lies on. */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        return calShortestDistancePoint(points, point, -1, Double.MAX_VALUE);
    }

    /**
     * As above, taking only segments whose bearing differs from the given one (when not negative) by
     * at most MIN_OFFSET_DEGREE, and only a point within maxDistance (in degrees of arc on the plane).
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point, float bearing,
                                                                 double maxDistance) {
        if (points == null || point == null || points.isEmpty()) {
            return null;
        }
        if (points.size() == 1) {
            return Pair.create(0, points.get(0));
        }
        double best = Double.MAX_VALUE;
        Pair<Integer, LatLng> result = null;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            if (bearing >= 0 && !(a.equals(b))) {
                double segBearing = (Math.toDegrees(Math.atan2(b.longitude - a.longitude, b.latitude - a.latitude)) + 360) % 360;
                double diff = Math.abs(segBearing - bearing) % 360;
                if (Math.min(diff, 360 - diff) > MIN_OFFSET_DEGREE) {
                    continue;
                }
            }
            double dx = b.longitude - a.longitude;
            double dy = b.latitude - a.latitude;
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : ((point.longitude - a.longitude) * dx + (point.latitude - a.latitude) * dy) / len;
            t = Math.max(0, Math.min(1, t));
            LatLng near = new LatLng(a.latitude + t * dy, a.longitude + t * dx);
            double d = Math.hypot(near.latitude - point.latitude, near.longitude - point.longitude);
            if (d < best && d <= maxDistance) {
                best = d;
                result = Pair.create(i, near);
            }
        }
        return result;
    }
}
