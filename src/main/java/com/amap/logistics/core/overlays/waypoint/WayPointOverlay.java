/*
 * Draws a route's way points as map markers and keeps them so they can be removed later. The
 * constructor resolves the start, end and normal icons once from the options. addWayPoints filters
 * each point, picks its icon and anchor, and adds a marker. clearMarkers removes every marker it
 * added. release clears the markers and then recycles the resolved icons, so it belongs last in
 * the overlay's life.
 */
package com.amap.logistics.core.overlays.waypoint;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.utils.LogisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:路径规划途经点图层
 */
public final class WayPointOverlay {
    private AMap map;
    private RouteOverlayOptions options;
    /**
     * Every marker addWayPoints created, in the order added; clearMarkers removes them from the
     * map and empties this list.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * Resolved once in the constructor and shared by every marker whose point has no valid style
     * of its own.
     */
    private BitmapDescriptor startIcon;
    private BitmapDescriptor endIcon;
    private BitmapDescriptor normalIcon;

    /**
     * With non-null options, each icon whose descriptor fails isValidDescriptor falls back to a
     * bundled asset. With null options all three icons stay null, and addWayPoints draws nothing.
     */
    public WayPointOverlay(AMap map, RouteOverlayOptions options) {
        this.map = map;
        this.options = options;
        if (this.options != null) {
            startIcon = this.options.getStartWayPointDescriptor();
            if (!LogisticsUtils.isValidDescriptor(startIcon)) {
                startIcon = BitmapDescriptorFactory.fromAsset("amap_logistics_icon_kstart.png");
            }

            endIcon = this.options.getEndWayPointDescriptor();
            if (!LogisticsUtils.isValidDescriptor(endIcon)) {
                endIcon = BitmapDescriptorFactory.fromAsset("amap_logistics_icon_kend.png");
            }

            normalIcon = this.options.getNormalWayPointDescriptor();
            if (!LogisticsUtils.isValidDescriptor(normalIcon)) {
                normalIcon = BitmapDescriptorFactory.fromAsset("amap_logistics_icon_waypoint.png");
            }
        }
    }

    /**
     * visible acts as an override: when true, visited and arrived points are drawn too, and when
     * false they are skipped. Nothing is drawn when options are null or way points are turned off
     * in the options. Markers are appended, not replaced, so calling this twice without
     * clearMarkers draws each point twice.
     */
    public final void addWayPoints(List<WayPoint> points, boolean visible) {
        if (options == null || !options.isWayPointVisible()) {
            return;
        }
        if (points != null && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                WayPoint point = points.get(i);
                // Example: a visited point with visible false is skipped here, while with visible
                // true it passes both this check and the arrived check below.
                if (!point.isVisited() || visible) {
                    if (!point.isArrived() || visible) {
                        // Points with zero remaining time are skipped; setFiltered zeroes the
                        // time, so a filtered point is normally already rejected here.
                        if (point.getRemainingTime() != 0) {
                            if (!point.isFiltered()) {
                                BitmapDescriptor icon = null;
                                // The options give the default anchor, and a valid per-point style
                                // replaces both the icon and the anchor.
                                float anchorX = options.getWayPointAnchorX();
                                float anchorY = options.getWayPointAnchorY();
                                if (point.hasValidStyle()) {
                                    icon = point.getStyle().getIcon();
                                    anchorX = point.getStyle().getAnchorX();
                                    anchorY = point.getStyle().getAnchorY();
                                } else {
                                    // type 0 is the start point, type 1 the end point
                                    if (point.getType() == 0) {
                                        icon = startIcon;
                                    } else if (point.getType() == 1) {
                                        icon = endIcon;
                                    } else {
                                        icon = normalIcon;
                                    }
                                }
                                MarkerOptions markerOptions = new MarkerOptions().icon(icon)
                                        .position(point.getPosition()).anchor(anchorX, anchorY);
                                Marker marker = map.addMarker(markerOptions);
                                // The marker carries a plain WayPointInfo copy (type, sub-order
                                // id, position, style), so a marker handler sees the point without
                                // its route-progress fields.
                                marker.setObject(point.toWayPointInfo());
                                markers.add(marker);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 清除所有Marker点
     */
    public final void clearMarkers() {
        // Each marker is taken off the map before the list is emptied; clearing only the list
        // would leave them drawn and unreachable.
        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
    }

    /**
     * Markers go first, then the icons are recycled; addWayPoints reuses these same descriptors,
     * so it should not run after this.
     */
    public final void release() {
        clearMarkers();
        if (startIcon != null) {
            startIcon.recycle();
        }
        if (endIcon != null) {
            endIcon.recycle();
        }
        if (normalIcon != null) {
            normalIcon.recycle();
        }
    }
}
