/*
 * Holds the walking route line along with the dotted texture and line width taken from the shared
 * style. clear removes the line from the map, drops the reference and logs the removal. Calling
 * clear again when no line exists does nothing.
 */
package com.amap.logistics.core.overlays.routepolyline;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.logistics.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线 绘制类
 *
 */
public final class WalkRoutePolyline {

    private Polyline polyline;
    /**
     * Default used when no style is given. Otherwise the constructor replaces it with the style's
     * line width.
     */
    private float width = 40f;
    private AMap map;
    private List<LatLng> points = new ArrayList<LatLng>();
    private BitmapDescriptor texture;
    private RoutePolylineStyle style;
    private boolean logSwitch = false;

    /**
     * 步行路线构造
     */
    public WalkRoutePolyline(AMap aMap, RoutePolylineStyle style, boolean isLogging) {
        logSwitch = isLogging;
        this.map = aMap;
        this.style = style;
        // A null style leaves the texture null and the width at 40.
        if (this.style != null) {
            setTexture(this.style.getDotLineTexture());
            setWidth(this.style.getLineWidth());
        }
    }

    /**
     * 移除 步行路线
     */
    public void clear() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
            Logger.log(logSwitch, "", "移除步行路线");
        }
    }


    private void setTexture(BitmapDescriptor texture) {
        this.texture = texture;
    }

    private void setWidth(float width) {
        this.width = width;
    }
}
