// Stand-in for the map vendor's location core (closed, part of its map SDK; not served by any registry).
package com.autonavi.amap.mapcore;

public interface Inner_3dMap_locationListener {
    void onLocationChanged(Inner_3dMap_location location);
}
