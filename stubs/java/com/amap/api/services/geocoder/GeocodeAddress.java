// Stand-in for the AMap search SDK's GeocodeAddress (closed map SDK).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final StandInPlaces.Place place;

    GeocodeAddress(StandInPlaces.Place place) {
        this.place = place;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.latitude, place.longitude);
    }

    public String getAdcode() {
        return place.adCode;
    }
}
