// Stand-in for the AMap search SDK's RegeocodeAddress (closed map SDK).
package com.amap.api.services.geocoder;

/**
 * Gives only the area fields of a fixed place, with far fewer getters than the real class.
 */
public class RegeocodeAddress {
    private final StandInPlaces.Place place;

    RegeocodeAddress(StandInPlaces.Place place) {
        this.place = place;
    }

    public String getProvince() {
        return place.province;
    }

    public String getAdCode() {
        return place.adCode;
    }

    public String getCity() {
        return place.city;
    }

    public String getCityCode() {
        return place.cityCode;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getTowncode() {
        return place.townCode;
    }

    public String getTownship() {
        return place.township;
    }
}
