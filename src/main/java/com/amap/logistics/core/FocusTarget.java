/*
 * Holds a focus point for the car marker: its index along a route, its map position and whether it
 * is followed. RouteOverlay sets the bearing after construction from this point and the next route
 * point; until then it stays 0.
 */
package com.amap.logistics.core;

import com.amap.api.maps.model.LatLng;

public final class FocusTarget {

    private LatLng position;
    private boolean followed;
    private int index = 0;
    private float bearing = 0.0F;

    public FocusTarget(int index, LatLng position, boolean followed) {
        this.index = index;
        this.position = position;
        this.followed = followed;
    }

    public final int getIndex() {
        return this.index;
    }

    public final LatLng getPosition() {
        return this.position;
    }

    public final boolean isFollowed() {
        return this.followed;
    }

    public final float getBearing() {
        return this.bearing;
    }

    public final void setBearing(float bearing) {
        this.bearing = bearing;
    }

}
