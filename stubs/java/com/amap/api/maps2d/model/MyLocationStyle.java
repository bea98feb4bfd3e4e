// Stand-in for the AMap 2D map SDK's MyLocationStyle (closed map SDK): how the location layer draws
// the device's position.
package com.amap.api.maps2d.model;

public class MyLocationStyle {
    BitmapDescriptor icon;
    int strokeColor = 0xFF0F85FA;
    float strokeWidth = 1f;
    int radiusFillColor = 0x320000A0;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }
}
