// Stand-in for the AMap location SDK's AMapLocationListener (closed map SDK).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
