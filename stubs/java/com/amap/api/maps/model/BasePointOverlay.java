// Stand-in for the map vendor's 3D map SDK (closed, native GL; not served by any registry): a plain
// in-memory map that keeps what the app puts on it, so the project's code runs without a map engine.
package com.amap.api.maps.model;

public abstract class BasePointOverlay {
    protected LatLng position;
    protected boolean visible = true;
    protected boolean infoWindowShown;
    protected Object object;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setRotateAngle(float angle) {
    }

    public abstract void remove();
}
