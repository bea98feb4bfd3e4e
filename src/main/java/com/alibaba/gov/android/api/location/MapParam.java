package com.alibaba.gov.android.api.location;

/**
 * What the map page shows: a titled point.
 */
public class MapParam {
    public String title;
    public double latitude;
    public double longitude;
}
