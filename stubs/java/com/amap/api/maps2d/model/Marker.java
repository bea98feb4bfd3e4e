// Stand-in for the AMap 2D map SDK's Marker (closed map SDK): a point on the map with an image and
// an object the app attaches.
package com.amap.api.maps2d.model;

public class Marker {
    private LatLng mPosition;
    private final BitmapDescriptor mIcon;
    private boolean mVisible;
    private Object mObject;
    private final Runnable mOnChange;

    public Marker(MarkerOptions options, Runnable onChange) {
        mPosition = options.position;
        mIcon = options.icon;
        mVisible = options.visible;
        mOnChange = onChange;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mOnChange.run();
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        mOnChange.run();
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }
}
