// Stand-in for the map vendor's 3D map SDK (closed, native GL; not served by any registry): a plain
// in-memory map that keeps what the app puts on it, so the project's code runs without a map engine.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker extends BasePointOverlay {
    private final List<Marker> owner;
    private final String id;
    private final MarkerOptions options;
    private float rotateAngle;

    public Marker(List<Marker> owner, String id, MarkerOptions options) {
        this.owner = owner;
        this.id = id;
        this.options = options;
        this.position = options.getPosition();
        this.visible = options.isVisible();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    @Override
    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    @Override
    public void remove() {
        owner.remove(this);
    }
}
