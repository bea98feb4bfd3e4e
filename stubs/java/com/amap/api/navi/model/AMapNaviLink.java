// Stand-in for the map vendor's navigation SDK (closed, native engine; not served by any registry): a
// plain engine that plans straight legs through the given points and follows the position fed to it.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviLink {
    private final List<NaviLatLng> coords;
    private final int length;
    private final int roadType;
    private final int trafficStatus;

    public AMapNaviLink(List<NaviLatLng> coords, int length, int roadType, int trafficStatus) {
        this.coords = coords;
        this.length = length;
        this.roadType = roadType;
        this.trafficStatus = trafficStatus;
    }

    public List<NaviLatLng> getCoords() {
        return coords;
    }

    public int getLength() {
        return length;
    }

    public int getRoadType() {
        return roadType;
    }

    public int getTrafficStatus() {
        return trafficStatus;
    }
}
