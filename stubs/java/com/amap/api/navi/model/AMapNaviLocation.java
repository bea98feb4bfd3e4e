// Stand-in for the map vendor's navigation SDK (closed, native engine; not served by any registry): a
// plain engine that plans straight legs through the given points and follows the position fed to it.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;
    private final float bearing;
    private final float speed;
    private final long time;
    private final int curStepIndex;
    private final int curLinkIndex;

    public AMapNaviLocation(NaviLatLng coord, float bearing, float speed, long time, int curStepIndex, int curLinkIndex) {
        this.coord = coord;
        this.bearing = bearing;
        this.speed = speed;
        this.time = time;
        this.curStepIndex = curStepIndex;
        this.curLinkIndex = curLinkIndex;
    }

    public NaviLatLng getCoord() {
        return coord;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public int getCurStepIndex() {
        return curStepIndex;
    }

    public int getCurLinkIndex() {
        return curLinkIndex;
    }
}
