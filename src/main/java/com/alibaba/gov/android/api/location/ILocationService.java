/*
 * Runs a single location request whose fix reaches the listener, and converts addresses to
 * coordinates and back through OnResultListener.
 */
package com.alibaba.gov.android.api.location;

/**
 * One-shot location and geocoding.
 */
public interface ILocationService {
    void startLocation(ILocationListener listener);

    void startLocationWithoutPermissionRequest(ILocationListener listener);

    void stopLocation();

    void getGeocode(String address, String city, OnResultListener resultListener);

    /**
     * range is a float radius around the point; an empty result map means nothing was found.
     */
    void getReGeocode(double latitude, double longitude, float range, OnResultListener resultListener);
}
