package com.amap.logistics.core.mapregion;

/**
 * Which things the map's view must take in when it adjusts: start and end markers, the car, the
 * route's points and the extra point ahead of the car.
 */
public final class RegionFlags {
    public boolean startMarker;
    public boolean endMarker;
    public boolean carPosition;
    public boolean routePoints;
    public boolean extraPoint;
}
