// Stand-in for the AMap 2D map SDK's UiSettings (closed map SDK): the map's own controls, which this
// stand-in does not draw; the settings are kept.
package com.amap.api.maps2d;

public class UiSettings {
    int logoPosition;
    boolean scaleControls, myLocationButton, zoomControls = true;

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }
}
