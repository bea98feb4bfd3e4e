// Stand-in for the map vendor's location core (closed, part of its map SDK; not served by any registry).
package com.autonavi.amap.mapcore;

public class Inner_3dMap_locationOption {
    public enum Inner_3dMap_Enum_LocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private long interval = 2000;
    private boolean onceLocation;
    private Inner_3dMap_Enum_LocationMode locationMode = Inner_3dMap_Enum_LocationMode.Hight_Accuracy;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setLocationMode(Inner_3dMap_Enum_LocationMode mode) {
        locationMode = mode;
    }
}
