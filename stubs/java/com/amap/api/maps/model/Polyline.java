// Stand-in for the map vendor's 3D map SDK (closed, native GL; not served by any registry): a plain
// in-memory map that keeps what the app puts on it, so the project's code runs without a map engine.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final String id;
    private final PolylineOptions options;
    private float shownRatio = 1f;

    public Polyline(List<Polyline> owner, String id, PolylineOptions options) {
        this.owner = owner;
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.getPoints());
    }

    public void setPoints(List<LatLng> points) {
        options.setPoints(points);
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setWidth(float width) {
        options.width(width);
    }

    public void setCustomTextureList(List<BitmapDescriptor> list) {
        options.setCustomTextureList(list);
    }

    public void setCustemTextureIndex(List<Integer> list) {
        options.setCustomTextureIndex(list);
    }

    public void setShownRange(float start, int end) {
        options.setShownRange(start, end);
    }

    public void setShownRatio(float ratio) {
        shownRatio = ratio;
    }

    public float getShownRatio() {
        return shownRatio;
    }

    public void remove() {
        owner.remove(this);
    }
}
