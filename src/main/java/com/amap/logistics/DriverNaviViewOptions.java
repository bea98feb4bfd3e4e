/*
 * Holds the display settings that DriverNaviView reads whenever it applies a view mode, with
 * setters that return this for chaining. Every boolean switch defaults to true, the angle mode to
 * car-up and the map mode to AUTO. The route style starts null, and DriverNaviView substitutes a
 * default model in that case. DriverNaviView keeps the instance it is given, so later edits show
 * up on its next refresh or mode switch.
 */
package com.amap.logistics;

import com.amap.logistics.model.RouteOverlayOptions;

/**
 * 页面组件属性设置，开启/关闭组件Widget的显示情况，用于自定义实时导航模式的页面显示
 */
public class DriverNaviViewOptions {

    /**
     * Honored only in navigation mode; lite mode always hides the default layout.
     */
    private boolean showDefaultNaviLayout = true;
    /**
     * Read when DriverNaviView first creates its SDK options and again on every mode apply, lite
     * mode included.
     */
    private boolean showSettingMenu = true;
    /**
     * Once set, it cannot go back to null, because the setter ignores null.
     */
    private RouteOverlayOptions routeOverlayOptions = null;// 路线的绘制样式
    /**
     * Drives the SDK traffic layer flag in both modes.
     */
    private boolean showTrafficButton = true;
    /**
     * Like driveWayViewEnable and showCameraBubble, this is honored only in navigation mode; lite
     * mode switches all three off.
     */
    private boolean trafficProgressBarEnable = true;// 光柱
    private boolean driveWayViewEnable = true;// 车道信息
    /**
     * Controls both the real and the modelled cross display, in both modes.
     */
    private boolean showCrossImage = true; // 放大图
    private boolean showCameraBubble = true; // 电子眼气泡

    /**
     * Used only in navigation mode; lite mode always hides traffic lights.
     */
    private boolean trafficLightsVisible = true;
    /**
     * Used only in navigation mode; lite mode always disables auto zoom.
     */
    private boolean autoChangeNaviZoom = true; // 自动改变地图缩放级别
    /**
     * CAR_UP_MODE maps to SDK navi mode 0 and NORTH_UP_MODE to 1. Lite mode uses 1 whatever this
     * is set to.
     */
    private NaviAngleMode naviAngleMode = NaviAngleMode.CAR_UP_MODE;// 车头朝上
    /**
     * Honored only in navigation mode. AUTO enables the SDK's automatic night switching, while DAY
     * and NEIGHT disable it and force the night flag off or on.
     */
    private MapMode mapMode = MapMode.AUTO;// 早晚模式
    
    /**
     * 设置是否显示导航默认布局
     * @param enable
     * @return
     */
    public DriverNaviViewOptions setShowDefaultNaviLayout(boolean enable) {
        showDefaultNaviLayout = enable;
        return this;
    }

    public boolean isShowDefaultNaviLayout() {
        return showDefaultNaviLayout;
    }

    /**
     * 是否显示设置菜单
     * @return true 则显示
     */
    public boolean isShowSettingMenu() {
        return showSettingMenu;
    }

    /**
     * 设置是否要显示设置菜单，默认true
     * @param enable true 则显示
     */
    public DriverNaviViewOptions setShowSettingMenu(boolean enable) {
        showSettingMenu = enable;
        return this;
    }

    /**
     * 获取路线的绘制样式
     * @return 导航线路的绘制样式
     */
    public RouteOverlayOptions getRouteOverlayOptions() {
        return routeOverlayOptions;
    }

    /**
     * 路线上颜色以及箭头颜色等绘制方式，传入null时不改变
     * @param routeOverlayOptions 路线段的样式
     * @return DriverNaviViewOptions
     */
    public DriverNaviViewOptions setRouteOverlayOptions(RouteOverlayOptions routeOverlayOptions) {
        // DriverNaviView.setRouteOverlayOptions writes through this setter and relies on non-null
        // values being stored.
        if (routeOverlayOptions != null) {
            this.routeOverlayOptions = routeOverlayOptions;
        }
        return this;
    }

    public boolean isTrafficProgressBarEnable() {
        return trafficProgressBarEnable;
    }

    public DriverNaviViewOptions setTrafficProgressBarEnable(boolean trafficProgressBarEnable) {
        this.trafficProgressBarEnable = trafficProgressBarEnable;
        return this;
    }

    public boolean isShowTrafficButton() {
        return showTrafficButton;
    }

    /**
     * 是否显示实时交通信息，默认true
     * @param showTrafficButton true by default
     * @return
     */
    public DriverNaviViewOptions setShowTrafficButton(boolean showTrafficButton) {
        this.showTrafficButton = showTrafficButton;
        return this;
    }

    public boolean isDriveWayViewEnable() {
        return driveWayViewEnable;
    }

    public DriverNaviViewOptions setDriveWayViewEnable(boolean driveWayViewEnable) {
        this.driveWayViewEnable = driveWayViewEnable;
        return this;
    }

    public boolean isShowCrossImage() {
        return showCrossImage;
    }

    /**
     * 设置是否显示路口放大图，默认true
     * @param showCrossImage 显示路口放大图，默认true
     * @return
     */
    public DriverNaviViewOptions setShowCrossImage(boolean showCrossImage) {
        this.showCrossImage = showCrossImage;
        return this;
    }

    public boolean isShowCameraBubble() {
        return showCameraBubble;
    }

    /**
     * 设置是否显示电子眼气泡，默认true
     * @param showCameraBubble
     * @return
     */
    public DriverNaviViewOptions setShowCameraBubble(boolean showCameraBubble) {
        this.showCameraBubble = showCameraBubble;
        return this;
    }

    public boolean isTrafficLightsVisible() {
        return trafficLightsVisible;
    }

    /**
     * 设置导航状态下是否显示交通信号灯，默认true
     * @param trafficLightsVisible
     * @return
     */
    public DriverNaviViewOptions setTrafficLightsVisible(boolean trafficLightsVisible) {
        this.trafficLightsVisible = trafficLightsVisible;
        return this;
    }

    public boolean isAutoChangeNaviZoom() {
        return autoChangeNaviZoom;
    }

    public DriverNaviViewOptions setAutoChangeNaviZoom(boolean open) {
        autoChangeNaviZoom = open;
        return this;
    }

    /**
     * 获取导航模式，如早晚模式 {@link MapMode}
     * @return
     */
    public MapMode getMapMode() {
        return mapMode;
    }

    /**
     * 设置导航模式，如早晚模式 ，默认自动 {@link MapMode#AUTO}
     * @param mapMode
     * @return
     */
    public DriverNaviViewOptions setMapMode(MapMode mapMode) {
        this.mapMode = mapMode;
        return this;
    }

    public NaviAngleMode getNaviAngleMode() {
        return naviAngleMode;
    }
    
    /**
     * 设置导航页面方向模式，如车头朝上，正北朝上
     * @param mode {@link NaviAngleMode}
     * @return
     */
    public DriverNaviViewOptions setNaviAngleMode(NaviAngleMode mode) {
        naviAngleMode = mode;
        return this;
    }

    /**
     * 地图早晚模式
     */
    public enum MapMode {
        /**
         * 自动切换
         */
        AUTO,
        /**
         * 白天模式
         */
        DAY,
        /**
         * 夜晚模式
         */
        NEIGHT;
    }

    /**
     * DriverNaviView also reports SDK angle changes with these values: SDK mode 1 becomes
     * NORTH_UP_MODE, and any other value becomes CAR_UP_MODE.
     */
    public enum NaviAngleMode {
        /**
         * 车头朝上
         */
        CAR_UP_MODE,
        /**
         * 正北朝上
         */
        NORTH_UP_MODE;
    }
}
