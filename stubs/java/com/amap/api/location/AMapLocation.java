// Stand-in for the AMap location SDK's AMapLocation (closed map SDK): one fix with its address fields;
// a Location, as the map's location layer takes it.
package com.amap.api.location;

/**
 * A fix at a fixed position whose address fields stay empty strings unless setPlace fills them.
 */
public class AMapLocation extends android.location.Location {
    private String address = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";

    public AMapLocation(double latitude, double longitude) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
    }

    void setPlace(String address, String province, String city, String cityCode, String district, String adCode) {
        this.address = address;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.adCode = adCode;
    }

    /**
     * Always 0, unlike the SDK, which reports a nonzero code when a fix fails.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }
}
