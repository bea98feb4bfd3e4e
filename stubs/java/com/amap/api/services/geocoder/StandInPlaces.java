// Data of the AMap search SDK stand-in (closed map SDK): the places that geocoding and the
// location stand-in's addresses come from.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public final class StandInPlaces {
    public static final class Place {
        public final String address;
        public final double latitude;
        public final double longitude;
        public final String province;
        public final String city;
        public final String cityCode;
        public final String district;
        public final String adCode;
        public final String township;
        public final String townCode;

        Place(String address, double latitude, double longitude, String province, String city, String cityCode,
              String district, String adCode, String township, String townCode) {
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.province = province;
            this.city = city;
            this.cityCode = cityCode;
            this.district = district;
            this.adCode = adCode;
            this.township = township;
            this.townCode = townCode;
        }
    }

    static final Place[] PLACES = {
        new Place("浙江省杭州市上城区解放东路18号", 30.2452, 120.2105, "浙江省", "杭州市", "0571", "上城区", "330102", "四季青街道", "330102012000"),
        new Place("浙江省杭州市西湖区龙井路1号", 30.2431, 120.1478, "浙江省", "杭州市", "0571", "西湖区", "330106", "西湖街道", "330106012000"),
        new Place("浙江省杭州市上城区天城路1号", 30.2908, 120.2127, "浙江省", "杭州市", "0571", "上城区", "330102", "彭埠街道", "330102016000"),
        new Place("浙江省宁波市海曙区中山西路19号", 29.8700, 121.5441, "浙江省", "宁波市", "0574", "海曙区", "330203", "鼓楼街道", "330203003000"),
    };

    private StandInPlaces() {
    }

    /** The places whose address holds the name, in the city (name, city code or area code) if one is given. */
    static List<Place> find(String name, String city) {
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            boolean inCity = city == null || city.isEmpty() || city.equals(place.city) || city.equals(place.cityCode)
                    || place.adCode.startsWith(city);
            // A name matches only as a substring of a fixed address, and a null or empty name
            // finds nothing, unlike the real geocoder, which resolves free-form addresses.
            if (name != null && !name.isEmpty() && place.address.contains(name) && inCity) {
                found.add(place);
            }
        }
        return found;
    }

    /** The nearest place within the range in metres, or null. */
    public static Place nearest(double latitude, double longitude, float range) {
        Place best = null;
        double bestDistance = range;
        for (Place place : PLACES) {
            double distance = distance(latitude, longitude, place.latitude, place.longitude);
            if (distance <= bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        return best;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
