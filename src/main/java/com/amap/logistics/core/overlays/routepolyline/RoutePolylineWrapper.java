/*
 * Sets up one shared style plus a walking and a driving renderer on the same map, and forwards
 * calls to them. On each updateRoute it reads the car marker, route points, remaining points and
 * camera flags from RouteOverlay, then hands copies to DriveRoutePolyline.updatePolylines. The
 * hidden flag pauses those updates: setVisible and refresh set it and clear the lines, and resume
 * lifts it. routesOverridden records whether a multi-route set is currently shown.
 */
package com.amap.logistics.core.overlays.routepolyline;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.logistics.core.overlays.RouteOverlay;
import com.amap.logistics.core.overlays.carmarker.CarMarkerOverlay;
import com.amap.logistics.core.routeinfo.RoutePathInfo;
import com.amap.logistics.core.routeinfo.RouteSegment;
import com.amap.logistics.log.Logger;
import com.amap.logistics.model.RouteOverlayOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 巡航 路线绘制包装类
 *
 * <pre>
 *     包含绘制 步行 + 驾车
 *     具体逻辑处理由 具体的轨迹绘制类 WalkRoutePolyline / DriveRoutePolyline 处理
 * </pre>
 */
public final class RoutePolylineWrapper {

    private DriveRoutePolyline driveRoute = null;
    private WalkRoutePolyline walkRoute = null;

    private RoutePolylineStyle style;
    private RouteOverlay overlay;
    private AMap map;
    /**
     * Set by setVisible and cleared only by resume. While true, drawHistoryLine returns before
     * drawing anything.
     */
    private boolean hidden;//true时表示暂停了绘制
    /**
     * Latest traffic segments passed to the driving renderer. Null or empty updates keep the
     * previous list.
     */
    private List<RouteSegment> routeInfos;
    /**
     * True after a successful setSegments, and reset to false by setVisible.
     */
    private boolean routesOverridden = false;

    private boolean logSwitch = false;

    private RouteOverlayOptions options;
    private boolean interactionDisabled = false;

    /**
     * 巡航 路线绘制包装类 构造
     */
    public RoutePolylineWrapper(AMap aMap,
                                RouteOverlayOptions options,
                                RouteOverlay overlay,
                                boolean isLogging,
                                boolean interactionDisabled
    ) {
        // A null map leaves every field at its default, so the renderers are never created.
        if (aMap == null) {
            return;
        }
        logSwitch = isLogging;
        this.map = aMap;
        this.interactionDisabled = interactionDisabled;
        this.options = options;
        this.style = new RoutePolylineStyle(options);
        this.walkRoute = new WalkRoutePolyline(this.map, style, isLogging);
        this.driveRoute = new DriveRoutePolyline(this.map, style, isLogging, interactionDisabled);
        this.overlay = overlay;
    }


    /**
     * 设置路线路况分段
     */
    public void setRoutes(List<RouteSegment> infos) {
        if (infos != null && infos.size() > 0) {
            this.routeInfos = infos;
        }
    }

    /**
     * 驾车绘制路线，绘制已经走过的路线
     *
     * <pre>
     *     巡航模式 先绘制 起点到当前巡航位置的 已经走过的线
     *     再绘制 当前位置到终点之间的 需要走的线
     * </pre>
     */
    private void drawHistoryLine(boolean needAddHistoryPolyline) {
        try {
            // The overlay is read before the hidden check, so a null overlay still ends in the
            // catch block.
            CarMarkerOverlay carMarker = overlay.getCarOverlay();
            CopyOnWriteArrayList<LatLng> guidePointLines = overlay.getRoutePoints();
            List<LatLng> histroyLines = overlay.getRemainingPoints();
            if (hidden) {
                return;
            }
            if (carMarker != null) {
                //获取当前位置的点位
                LatLng markerPoint = carMarker.getPosition();
                int segIndex = carMarker.getSegmentIndex();
                // 复制当前路线点
                CopyOnWriteArrayList<LatLng> strenthDetailList = new CopyOnWriteArrayList<LatLng>();
                for (LatLng latlng : guidePointLines) {
                    strenthDetailList.add(latlng.clone());
                }

                // An empty route aborts the update without touching the existing lines.
                if (strenthDetailList.size() == 0) {
                    if (Logger.debugEnabled) {
                        Logger.debug("updateRoutePolyline point size is 0 ", logSwitch);
                    }
                    return;
                }

                driveRoute.updatePolylines(
                        strenthDetailList,
                        markerPoint,
                        routeInfos,
                        segIndex,
                        overlay.getDrawPassedTrace(),
                        histroyLines,
                        overlay.isFollowCamera(),
                        needAddHistoryPolyline,
                        carMarker.isVisible()
                );
            } else {
                // Without a car marker there is no location, the segment index is 0 and visibility
                // is false. Progress is then 0, and follow-mode trimming is skipped.
                driveRoute.updatePolylines(guidePointLines, null, routeInfos, 0, overlay.getDrawPassedTrace(),
                        histroyLines, overlay.isFollowCamera(), needAddHistoryPolyline, false);
            }
        } catch (Throwable e) {
            // Any failure is logged and swallowed, so a bad update only skips that frame.
            Logger.log(logSwitch, "", "RoutePolylineWrapper", "drawHistoryLineTimerTick", "", e);
        }
    }


    /**
     * 隐藏并移除路线，暂停绘制
     *
     * @param isVisiable true 时同时处理已经走过的路线
     */
    public void setVisible(boolean isVisiable) {
        // The flag decides whether the passed-trace line is hidden and removed too. Drawing is
        // paused whatever its value.
        if (driveRoute != null) {
            driveRoute.hide(isVisiable);
            driveRoute.clear(isVisiable);
            this.hidden = true;
            this.routesOverridden = false;
        }
    }

    /**
     * 唤醒绘制
     */
    public void resume() {
        this.hidden = false;
    }

    public void refresh() {
        // Removes the walking line, then hides and removes all driving lines including the passed
        // trace, leaving drawing paused.
        clearWalkRoute();
        hideAll();
    }


    /**
     * 移除点击监听并清除所有路线
     */
    public void reset() {
        if (driveRoute != null) {
            // The listener is detached before the lines are cleared.
            driveRoute.unregisterClickListener();
        }

        refresh();
    }


    public void updateRoute(boolean needAddHistoryPolyline) {
        drawHistoryLine(needAddHistoryPolyline);

    }

    private void hideAll() {
        setVisible(true);
    }

    public void setSegments(List<RoutePathInfo> segs) {
        if (driveRoute == null) {
            return;
        }
        // On success, the driving renderer stops drawing its main line in later updates.
        boolean res = driveRoute.setRoutes(segs);
        if (res) {
            this.routesOverridden = true;
            if (driveRoute != null) {
                driveRoute.markRoutesReady();
            }
        }
    }


    /**
     * 清除 步行路线
     */
    public void clearWalkRoute() {
        if (walkRoute != null) {
            walkRoute.clear();
        }
    }

    public boolean isOverridden() {
        return this.routesOverridden;
    }


    public void updateMargins() {
        if (driveRoute != null) {
            // Passes the four margins from the options given at construction to the camera fit.
            driveRoute.setMargins(options.getMarginLeft(), options.getMarginTop(), options.getMarginRight(), options.getMarginBottom());
        }
    }


}
