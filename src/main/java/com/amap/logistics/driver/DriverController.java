/*
 * A narrow view of the navigator for the response handler. It gives the handler the shared state
 * it reads and the callback, plus reportRouteError to signal that the bound route could not be
 * used.
 */
package com.amap.logistics.driver;

import com.amap.api.navi.AMapNavi;
import com.amap.logistics.DriverClientManager;
import com.amap.logistics.driver.params.DriverParams;
import com.amap.logistics.driver.waypoint.WaypointManager;
import com.amap.logistics.model.RouteOverlayOptions;

/**
 * What the driver's response handler reads from and reports to the navigator.
 */
public interface DriverController {
    DriverParams getParams();

    DriverClientManager.DriverClientCallback getCallback();

    AMapNavi getNavi();

    RouteOverlayOptions getOverlayOptions();

    WaypointManager getWaypointManager();

    void reportRouteError(int errorCode, long delayMillis);
}
