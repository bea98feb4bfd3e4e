// Stand-in for the AMap 2D map SDK's VisibleRegion (closed map SDK): the bounds of the map on screen.
package com.amap.api.maps2d.model;

public class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
