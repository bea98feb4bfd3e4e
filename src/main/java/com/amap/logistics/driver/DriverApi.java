/*
 * A read-only view of the navigator for the network side: its parameters, way points, navigation
 * engine, route info, overlay options and start time.
 */
package com.amap.logistics.driver;

import com.amap.api.navi.AMapNavi;
import com.amap.logistics.core.routeinfo.RouteInfo;
import com.amap.logistics.driver.params.DriverParams;
import com.amap.logistics.driver.waypoint.WaypointManager;
import com.amap.logistics.model.RouteOverlayOptions;

/**
 * What the driver's network side reads from the navigator.
 */
public interface DriverApi {
    DriverParams getParams();

    WaypointManager getWaypointManager();

    AMapNavi getNavi();

    RouteInfo getRouteInfo();

    RouteOverlayOptions getSettings();

    long getStartTime();
}
