// Stand-in for the map vendor's navigation SDK (closed, native engine; not served by any registry): a
// plain engine that plans straight legs through the given points and follows the position fed to it.
package com.amap.api.navi;

import com.amap.api.navi.model.RouteOverlayOptions;

public class AMapNaviViewOptions {
    private boolean layoutVisible = true;
    private boolean naviNight;
    private boolean trafficLayerEnabled = true;
    private RouteOverlayOptions routeOverlayOptions;

    /**
     * This setter and the other empty ones drop their flag; the real options keep each one for the
     * navigation view.
     */
    public void setAfterRouteAutoGray(boolean enabled) {
    }

    public void setAutoChangeZoom(boolean enabled) {
    }

    public void setAutoDrawRoute(boolean enabled) {
    }

    public void setAutoLockCar(boolean enabled) {
    }

    public void setAutoNaviViewNightMode(boolean enabled) {
    }

    public void setCameraBubbleShow(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setDrawBackUpOverlay(boolean enabled) {
    }

    public void setLaneInfoShow(boolean enabled) {
    }

    public void setLayoutVisible(boolean visible) {
        layoutVisible = visible;
    }

    public boolean isLayoutVisible() {
        return layoutVisible;
    }

    public void setModeCrossDisplayShow(boolean enabled) {
    }

    public void setNaviArrowVisible(boolean visible) {
    }

    public void setNaviNight(boolean night) {
        naviNight = night;
    }

    public boolean isNaviNight() {
        return naviNight;
    }

    public void setRealCrossDisplayShow(boolean enabled) {
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        routeOverlayOptions = options;
    }

    public RouteOverlayOptions getRouteOverlayOptions() {
        return routeOverlayOptions;
    }

    public void setSettingMenuEnabled(boolean enabled) {
    }

    public void setTrafficBarEnabled(boolean enabled) {
    }

    public void setTrafficLayerEnabled(boolean enabled) {
        trafficLayerEnabled = enabled;
    }
}
