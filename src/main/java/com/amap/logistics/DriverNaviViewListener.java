package com.amap.logistics;

/**
 * 此监听处理关于{@link DriverNaviView}中的一些事件监听，根据需求来处理相关业务
 */
public interface DriverNaviViewListener {

    /**
     * 导航页面设置图标的点击回调
     */
    public void onNaviSettingClick();

    /**
     * 返回按钮的回调，返回false将会默认切回简约模式，返回true则表示用户自行处理
     * @return 返回true表示自己处理返回逻辑，false则默认切回导航简约模式
     */
    public boolean onNaviBackClick();

    /**
     * 地图角度模式的回调，<br>
     * {@link DriverNaviViewOptions.NaviAngleMode#CAR_UP_MODE}车头朝上，<br>
     * {@link DriverNaviViewOptions.NaviAngleMode#NORTH_UP_MODE}正北朝上
     * @param mode 地图角度改变的模式
     */
    public void onNaviAngleModeChanged(DriverNaviViewOptions.NaviAngleMode mode);

    /**
     * 实时导航中地图全览按钮的点击回调
     */
    public void onOverviewButtonClick();

    /**
     * 地图加载完成的回调
     */
    public void onNaviViewLoaded();
    
    /**
     * 地图模式切换的回调（早晚模式）
     * @param mode 地图模式
     */
    public void onNaviViewMapModeChanged(DriverNaviViewOptions.MapMode mode);
    
    /**
     * {@link DriverNaviView}展示状态的回调，对应AMapNaviView显示状态
     * @param view_status 当前view状态
     */
    public void onNaviViewShowMode(int view_status);

    /**
     * 组件模式状态改变的回调，{@link DriverNaviView#VIEW_MODE_LITE}为路径规划模式
     * {@link DriverNaviView#VIEW_MODE_NAVI}为实时导航模式
     * @param notify_status 回调状态
     * @param viewMode 导航模式
     */
    public void onViewModeChange(int notify_status, int viewMode);

    
}
