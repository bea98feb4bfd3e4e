package com.amap.logistics.core.mapregion;

public final class RegionFactory {


    /**
     * Chooses which map elements the camera bounds must cover for a route state. States 0 and 4
     * give the same start/end region. Any state outside 0..5 returns null, and the caller then
     * skips zooming.
     */
    public static RegionFlags create(boolean isUpload, int routeState, int regionMode, int routeMode) {
        RegionFlags flags;
        if (routeState == 0) {
            flags = createStartEndRegion();
        } else if (routeState == 1) {
            flags = createAdjustedRegion(isUpload, regionMode, routeMode);
        } else if (routeState == 2) {
            flags = createRouteRegion(isUpload);
        } else if (routeState == 3) {
            flags = createCarRegion();
        } else if (routeState == 4) {
            flags = createStartEndRegion();
        } else if (routeState == 5) {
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
     * When not uploading, a nonzero regionMode drops the car and route points, leaving the start
     * marker and the extra point. When uploading with routeMode 1, the start marker is left out.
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
