/*
 * Keeps one car marker on the map. The marker is created on the first non-null position and only
 * moved afterwards. The overlay holds a copy of the route's points and, after each position or
 * route change, the index of the point nearest the car; getCurrentIndex and getSegmentIndex both
 * return that index. Each position update flags the RouteOverlay's route as dirty and can move the
 * camera while keeping the zoom. setRoutePoints, updatePosition, updateWithFocus, reset and clear
 * all lock the instance.
 */
package com.amap.logistics.core.overlays.carmarker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.logistics.core.FocusTarget;
import com.amap.logistics.core.overlays.RouteOverlay;
import com.amap.logistics.model.RouteOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The car's marker on the route. Each new position puts the marker there at once (no animation),
 * records the index of the route point nearest to it and marks the route's passed part for redrawing.
 */
public final class CarMarkerOverlay {
    private final AMap map;
    private final RouteOverlay overlay;
    private final RouteOverlayOptions options;
    private final List<LatLng> routePoints = new ArrayList<>();
    private Marker marker;
    private LatLng position;
    private int currentIndex;
    private boolean visible = true;
    private long refreshInterval;
    private int ignoreDistance;

    public CarMarkerOverlay(AMap map, RouteOverlay overlay, RouteOverlayOptions options) {
        this.map = map;
        this.overlay = overlay;
        this.options = options;
    }

    public void setRefreshInterval(long millis) {
        refreshInterval = millis;
    }

    public void setIgnoreDistance(int distance) {
        ignoreDistance = distance;
    }

    public synchronized void setRoutePoints(List<LatLng> points) {
        routePoints.clear();
        if (points != null) {
            routePoints.addAll(points);
        }
        // The index is recomputed against the new points so it stays within them. With no position
        // yet, or with a null or empty list, it falls back to 0.
        currentIndex = nearestIndex(position);
    }

    public synchronized void updatePosition(LatLng latLng, boolean keepFocus) {
        if (latLng == null) {
            return;
        }
        position = latLng;
        currentIndex = nearestIndex(latLng);
        if (marker == null) {
            // The first fix creates the marker centred on its coordinate, with the car icon from
            // options (no icon when options is null) and the current visibility flag.
            marker = map.addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 0.5f)
                    .icon(options == null ? null : options.getCarDescriptor()).visible(visible));
        } else {
            marker.setPosition(latLng);
        }
        // The car moved: the route's passed part is to be drawn again.
        overlay.setRouteDirty(true);
        if (keepFocus) {
            // Centres the camera on the car and animates it there at the current zoom level.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, map.getCameraPosition().zoom));
        }
    }

    public synchronized void updateWithFocus(List<LatLng> points, FocusTarget target, boolean isReset, int state, boolean keepFocus) {
        // Points are replaced only on a reset or when none are held; otherwise a newly passed list
        // is ignored and the held one is kept.
        if (points != null && (isReset || routePoints.isEmpty())) {
            setRoutePoints(points);
        }
        // A null target position leaves the marker where it is, yet an existing marker still takes
        // the target's bearing below.
        updatePosition(target.getPosition(), keepFocus);
        if (marker != null) {
            marker.setRotateAngle(target.getBearing());
        }
    }

    public void stopAnimation() {
    }

    public boolean isAnimating() {
        return false;
    }

    public synchronized void reset() {
        // Forgets the route but keeps the marker and the last position; the index stays 0 until
        // the next update.
        routePoints.clear();
        currentIndex = 0;
    }

    public synchronized void clear() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public void destroy() {
        clear();
        reset();
        // After destroy, the next updatePosition creates a fresh marker.
        position = null;
    }

    public BasePointOverlay getPointOverlay() {
        return marker;
    }

    public Marker getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getSegmentIndex() {
        return currentIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Linear scan using plain Euclidean distance in degrees, not metres; on a tie the lowest index
     * is kept. Example: for points (0,0), (0,1), (0,2) and the car at (0,1.4), the distances are
     * 1.4, 0.4 and 0.6, so the result is 1.
     */
    private int nearestIndex(LatLng latLng) {
        if (latLng == null || routePoints.isEmpty()) {
            return 0;
        }
        int best = 0;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < routePoints.size(); i++) {
            LatLng p = routePoints.get(i);
            double d = Math.hypot(p.latitude - latLng.latitude, p.longitude - latLng.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }
}
