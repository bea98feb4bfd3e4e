/*
 * Maps an order state to flags that say which map elements a camera fit should include: start and
 * end markers, car position, remaining route points and one extra point. create picks one builder
 * per known state. isUpload changes the pickup, waiting and offline cases, while regionMode and
 * routeMode matter only for pickup. Any other state yields null, and RouteOverlay then skips the
 * fit.
 */
package com.amap.logistics.core.mapregion;

import com.amap.logistics.enums.OrderState;

public final class RegionFactory {


    public static RegionFlags create(boolean isUpload, int routeState, int regionMode, int routeMode) {
        RegionFlags flags;
        // Unspecified and completed orders both frame only the two endpoint markers.
        if (routeState == OrderState.ORDER_STATE_UNSPECIFIED) {
            flags = createStartEndRegion();
        } else if (routeState == OrderState.ORDER_STATE_PICKUP) {
            flags = createAdjustedRegion(isUpload, regionMode, routeMode);
        } else if (routeState == OrderState.ORDER_STATE_WAITTING) {
            flags = createRouteRegion(isUpload);
        } else if (routeState == OrderState.ORDER_STATE_DELIVER) {
            flags = createCarRegion();
        } else if (routeState == OrderState.ORDER_STATE_ORDERCOMPLETE) {
            flags = createStartEndRegion();
        } else if (routeState == OrderState.ORDER_STATE_OFFLINE) {
            flags = createDriverRegion(isUpload);
        } else {
            flags = null;
        }

        return flags;
    }

    private static RegionFlags createStartEndRegion() {
        RegionFlags regionFlags = new RegionFlags();
        regionFlags.startMarker = true;
        regionFlags.endMarker = true;
        return regionFlags;
    }

    private static RegionFlags createDriverRegion(boolean upload) {
        RegionFlags regionFlags = new RegionFlags();
        regionFlags.carPosition = true;
        if (!upload)
            regionFlags.extraPoint = true;
        return regionFlags;
    }

    private static RegionFlags createCarRegion() {
        RegionFlags regionFlags = new RegionFlags();
        regionFlags.carPosition = true;
        regionFlags.routePoints = true;
        regionFlags.endMarker = true;
        return regionFlags;
    }

    /**
     * In upload mode the route points are framed; otherwise the extra point takes their place next
     * to the car and start marker.
     */
    private static RegionFlags createRouteRegion(boolean upload) {
        RegionFlags regionFlags = new RegionFlags();
        regionFlags.carPosition = true;
        regionFlags.startMarker = true;
        if (upload)
            regionFlags.routePoints = true;
        else
            regionFlags.extraPoint = true;
        return regionFlags;
    }

    /**
     * Example: upload false with regionMode 2 first sets car, route and start, then turns car and
     * route off again, leaving the start marker plus the extra point. Upload true with routeMode 1
     * keeps car and route but drops the start marker.
     */
    private static RegionFlags createAdjustedRegion(boolean upload, int regionMode, int routeMode) {
        RegionFlags regionFlags = new RegionFlags();
        regionFlags.carPosition = true;
        regionFlags.routePoints = true;
        regionFlags.startMarker = true;
        if (!upload) {
            regionFlags.extraPoint = true;
            if (regionMode != 0) {
                regionFlags.carPosition = false;
                regionFlags.routePoints = false;
            }
        } else if (routeMode == 1) {
            regionFlags.startMarker = false;
        }
        return regionFlags;
    }

}
