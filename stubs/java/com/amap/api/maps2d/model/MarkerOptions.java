// Stand-in for the AMap 2D map SDK's MarkerOptions (closed map SDK).
package com.amap.api.maps2d.model;

/**
 * draggable ignores its flag, unlike the real MarkerOptions, which records whether the marker can
 * be dragged.
 */
public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
