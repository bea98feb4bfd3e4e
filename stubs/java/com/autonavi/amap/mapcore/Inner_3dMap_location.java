// Stand-in for the map vendor's location core (closed, part of its map SDK; not served by any registry).
package com.autonavi.amap.mapcore;

import android.location.Location;

public class Inner_3dMap_location extends Location {
    private final int errorCode;
    private final String errorInfo;

    public Inner_3dMap_location(Location location) {
        super(location);
        errorCode = 0;
        errorInfo = "success";
    }

    public Inner_3dMap_location(int errorCode, String errorInfo) {
        super("gps");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
