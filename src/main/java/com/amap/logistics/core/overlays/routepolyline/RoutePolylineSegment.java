/*
 * Draws one route from a RoutePathInfo as its own textured polyline on the map. The line is added
 * as soon as the object is built. Its initial selected state comes from the route's enabled flag.
 * Selection swaps between the style's selected and unselected texture lists and moves the line
 * between the high and middle z-index, so a selected route draws above unselected ones. remove
 * takes the line off the map, after which getPolylineId returns null.
 */
package com.amap.logistics.core.overlays.routepolyline;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.logistics.core.routeinfo.RoutePathInfo;
import com.amap.logistics.utils.LogisticsUtils;

import java.util.List;

public final class RoutePolylineSegment {

    private RoutePathInfo routeInfo;
    private RoutePolylineStyle style;

    private Polyline polyline;
    private AMap map;
    /**
     * Recomputed from routeInfo.isEnabled() when the line is drawn.
     */
    private boolean selected = true;

    public RoutePolylineSegment(
            RoutePathInfo routeInfo,
            AMap map,
            RoutePolylineStyle style
    ) {
        this.routeInfo = routeInfo;
        this.map = map;
        this.style = style;

        drawPolyline();
    }

    /**
     * 绘制路线
     */
    private void drawPolyline() {
        // With no map, style or route info, or with no points, no line is created and polyline
        // stays null.
        if (map == null || style == null || routeInfo == null) {
            return;
        }
        selected = routeInfo.isEnabled();
        List<LatLng> points = routeInfo.getPoints();
        if (points == null || points.size() == 0) {
            return;
        }
        List<BitmapDescriptor> textureList;
        float zIndex = style.getZIndexHigh();
        if (selected) {
            textureList = style.getSelectedTextures();
        } else {
            textureList = style.getUnselectedTextures();
            zIndex = style.getZIndexMid();
        }
        // Index list built from the route's steps and point count, used to choose a traffic
        // texture from the list for each part of the line.
        List<Integer> textureIndexes = LogisticsUtils.getTextureIndexes(routeInfo.getSteps(), points.size());
        PolylineOptions options = new PolylineOptions()
                .setCustomTextureList(textureList)
                .zIndex(zIndex)
                .addAll(points)
                .setCustomTextureIndex(textureIndexes)
                .width(style.getLineWidth());
        polyline = map.addPolyline(options);
    }

    public String getRouteId() {
        return routeInfo != null ? routeInfo.getRouteId() : null;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    /**
     * 设置路线选中样式变更
     *
     * @param select true 选中，false - 取消选中
     */
    public void setSelected(boolean select) {
        // Repeated calls with the same state return early. Without a drawn line, only the flag is
        // stored.
        if (select == selected) {
            return;
        }
        selected = select;
        if (polyline == null) {
            return;
        }

        List<BitmapDescriptor> textureList;
        float zIndex = style.getZIndexHigh();
        if (selected) {
            textureList = style.getSelectedTextures();
        } else {
            textureList = style.getUnselectedTextures();
            zIndex = style.getZIndexMid();
        }
        polyline.setCustomTextureList(textureList);
        polyline.setZIndex(zIndex);
    }

    /**
     * 移除路线图层
     */
    public void remove() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    public String getPolylineId() {
        return polyline != null ? polyline.getId() : null;
    }

    public List<LatLng> getPoints() {
        // These are the same points used to draw the line. DriveRoutePolyline uses them for
        // progress and camera fitting.
        return routeInfo != null ? routeInfo.getPoints() : null;
    }
}
