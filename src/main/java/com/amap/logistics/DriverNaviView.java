/*
 * Wraps an AMapNaviView in a FrameLayout and switches it between a lite mode and a navigation
 * mode. Lite mode shows only the planned route, while navigation mode shows the SDK's guidance
 * widgets. Route styling goes from a logistics RouteOverlayOptions model, held in
 * DriverNaviViewOptions, through applyRouteOverlay into the SDK RouteOverlayOptions.
 * applyViewModeOptions then attaches that to the shared AMapNaviViewOptions and pushes them to the
 * view. changeViewMode asks a weakly held DriverClientManager before entering navigation and
 * reports the outcome to the DriverNaviViewListener. The host forwards the map lifecycle calls to
 * this view.
 */
package com.amap.logistics;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.logistics.utils.LogisticsUtils;

import java.lang.ref.WeakReference;

/**
 * 司机端组件封装的View, 可直接和{@link DriverClientManager}搭配使用 <br>
 * 1.展示用户订单路线 <br>
 * 2.展示实时导航 <br>
 * 3.多种定制化设置 
 */
public class DriverNaviView extends FrameLayout {

    /**
     * Receives forwarded SDK view events and mode-change results. It stays null until a non-null
     * listener is set, and every callback site checks for null first.
     */
    private DriverNaviViewListener naviViewListener = null;
    private AMapNaviView naviView = null;
    private AMap map = null;
    /**
     * SDK view options shared by both modes. They are created once in applyNaviOptions and then
     * changed in place. A flag set for one mode therefore persists until the other mode overwrites
     * it; for example, the AUTO map mode leaves the night flag as lite mode left it.
     */
    private AMapNaviViewOptions naviViewOptions = null;
    /**
     * SDK route styling. applyRouteOverlay fills it from routeOptionsModel, and every
     * applyViewModeOptions attaches it to naviViewOptions.
     */
    private RouteOverlayOptions routeOverlayOptions = null;
    /**
     * Logistics-side style model. applyNaviOptions re-reads it from driverNaviViewOptions on every
     * call and falls back to a fresh default when that returns null.
     */
    private com.amap.logistics.model.RouteOverlayOptions routeOptionsModel = null;
    private Context context = null;

    /**
     * Display settings supplied by the caller. The first applyNaviOptions creates a default
     * instance, so this field is non-null once construction finishes.
     */
    private DriverNaviViewOptions driverNaviViewOptions = null;
    /**
     * Mode last entered successfully. Only changeViewMode writes it, and only after the switch
     * returned true.
     */
    private int viewMode = VIEW_MODE_LITE;

    private TrafficProgressBar trafficProgressBar = null; // 进度光柱条，自定义view
    private DriveWayView driveWayView = null; // 车道信息展示，自定义view
    private NextTurnTipView nextTurnTipView = null; // 下一路段转向控件，自定义view
    private ZoomInIntersectionView zoomInIntersectionView = null; // 路口放大图，自定义view
    private TrafficButtonView trafficButtonView = null; // 路况按钮的View，自定义view
    private ZoomButtonView zoomButtonView = null; // 缩放按钮的View，自定义View
    private OverviewButtonView overviewButtonView = null; // 全览按钮的View，自定义View
    /**
     * Arrow image derived from the default route bitmap and rebuilt by applyRouteOverlay. It
     * serves as the traffic-route arrow and, in lite mode, as the passed-route image when no trace
     * is drawn. onDestroy recycles it.
     */
    private Bitmap arrowBitmap = null; // 路线上使用的箭头的图片

    /**
     * Held weakly so this view does not keep the manager alive. It is null until
     * setDriverClientManager is called and again after onDestroy.
     */
    private WeakReference<DriverClientManager> driverManagerRef = null;

    /** 隐藏导航相关UI，仅展示规划路径，对应{@link #changeViewMode(int)}设置值 */
    public static final int VIEW_MODE_LITE = 0;
    /** 展示实时导航模式，对应{@link #changeViewMode(int)}设置值 */
    public static final int VIEW_MODE_NAVI = 1;

    /**
     * Each constructor builds the wrapped AMapNaviView from the same arguments it received and
     * then runs initView. Nothing shown sets naviView back to null.
     */
    public DriverNaviView(Context context) {
        super(context);
        naviView = new AMapNaviView(context);
        initView(context);
    }

    public DriverNaviView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        naviView = new AMapNaviView(context, attributeSet);
        initView(context);
    }

    public DriverNaviView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        naviView = new AMapNaviView(context, attributeSet, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        addView(naviView);
        naviView.setAMapNaviViewListener(new NaviViewListenerImpl());
        map = naviView.getMap();
        // applyNaviOptions must run before changeViewMode, because applyViewModeOptions
        // dereferences naviViewOptions, routeOverlayOptions, routeOptionsModel and
        // driverNaviViewOptions, all created there. No manager or listener exists yet, so this
        // first lite switch only applies options and sends no callback.
        applyNaviOptions();
        changeViewMode(VIEW_MODE_LITE);
        if (map != null) {
            map.setTrafficEnabled(false);
        }
    }

    /**
     * 返回地图对象AMap，用户需要对地图作一些高级自定义时使用
     * 
     * @return
     */
    public AMap getMap() {
        // Asks naviView each time rather than returning the cached map field.
        if (naviView != null) {
            return naviView.getMap();
        }
        return null;
    }

    /**
     * 设置导航页面响应的监听，返回事件给用户自行处理
     * 
     * @param naviViewListener
     */
    public void setNaviViewListener(DriverNaviViewListener naviViewListener) {
        // A null argument is ignored, so an existing listener cannot be cleared through this
        // method.
        if (naviViewListener == null) {
            return;
        }
        this.naviViewListener = naviViewListener;
    }

    /**
     * 设置导航页面的显示属性
     * 
     * @param naviViewOptions
     */
    public void setNaviViewOptions(DriverNaviViewOptions naviViewOptions) {
        if (naviViewOptions == null) {
            return;
        }
        // The options object is stored by reference, so later edits to it take effect on the next
        // refresh or mode change. If its route style is null, applyNaviOptions substitutes a
        // default during the refresh.
        this.driverNaviViewOptions = naviViewOptions;
        this.routeOptionsModel = naviViewOptions.getRouteOverlayOptions();
        refreshRouteOverlay();
    }

    /**
     * 设置规划路径的样式
     * 
     * @param routeOptions
     */
    public void setRouteOverlayOptions(com.amap.logistics.model.RouteOverlayOptions routeOptions) {
        if (routeOptions == null) {
            return;
        }
        this.routeOptionsModel = routeOptions;
        // Also writes the style into driverNaviViewOptions. Without this, the applyNaviOptions
        // call inside refreshRouteOverlay would re-read the old style and overwrite this one.
        this.driverNaviViewOptions.setRouteOverlayOptions(routeOptions);
        refreshRouteOverlay();
    }

    /**
     * 初始化尚未创建的默认配置
     */
    private void applyNaviOptions() {
        // Each object is created only while still null, so repeated calls from refreshRouteOverlay
        // keep existing instances. Only routeOptionsModel is re-read every time, and show mode 3
        // is reissued whenever the view is not in navigation mode.
        if (driverNaviViewOptions == null) {
            driverNaviViewOptions = new DriverNaviViewOptions();
        }
        this.routeOptionsModel = driverNaviViewOptions.getRouteOverlayOptions();
        if (routeOptionsModel == null) {
            routeOptionsModel = new com.amap.logistics.model.RouteOverlayOptions();
        }
        if (arrowBitmap == null) {
            arrowBitmap = LogisticsUtils.createArrowBitmap(
                    routeOptionsModel.getDefaultRouteDescriptor().getBitmap());
        }
        if (naviViewOptions == null) {
            naviViewOptions = new AMapNaviViewOptions();
            naviViewOptions.setAfterRouteAutoGray(true);
            naviViewOptions.setCompassEnabled(false);
            naviViewOptions.setSettingMenuEnabled(driverNaviViewOptions.isShowSettingMenu());
        }
        if (routeOverlayOptions == null) {
            routeOverlayOptions = new RouteOverlayOptions();
            if (arrowBitmap != null) {
                routeOverlayOptions.setArrowOnTrafficRoute(arrowBitmap);
            }
        }
        if (naviView != null) {
            naviView.setRouteMarkerVisible(false, false, true);
            if (viewMode != VIEW_MODE_NAVI) {
                naviView.setShowMode(3);
            }
        }
    }

    /**
     * 根据set的属性，设置路线的绘制属性 只针对司机端的路线设置
     */
    private void applyRouteOverlay() {
        // Copies each traffic-state bitmap from the model into the SDK options and regenerates the
        // arrow from the default route bitmap, so the arrow follows the normal-route style. The
        // pass-route image set here may be replaced by applyViewModeOptions in lite mode.
        routeOverlayOptions.setNormalRoute(
                routeOptionsModel.getDefaultRouteDescriptor().getBitmap());
        routeOverlayOptions.setJamTraffic(routeOptionsModel.getJamDescriptor().getBitmap());
        routeOverlayOptions.setSmoothTraffic(routeOptionsModel.getSmoothDescriptor().getBitmap());
        routeOverlayOptions.setSlowTraffic(routeOptionsModel.getSlowDescriptor().getBitmap());
        routeOverlayOptions.setVeryJamTraffic(routeOptionsModel.getVeryJamDescriptor().getBitmap());
        routeOverlayOptions.setUnknownTraffic(routeOptionsModel.getUnknownDescriptor().getBitmap());
        routeOverlayOptions.setPassRoute(routeOptionsModel.getPassedTraceDescriptor().getBitmap());
        arrowBitmap = LogisticsUtils
                .createArrowBitmap(routeOptionsModel.getDefaultRouteDescriptor().getBitmap());
        routeOverlayOptions.setArrowOnTrafficRoute(arrowBitmap);
    }

    private void refreshRouteOverlay() {
        applyNaviOptions();
        applyRouteOverlay();
        // The four margins go into a Rect as left, top, right and bottom. For example, margins 20,
        // 80, 20, 160 produce new Rect(20, 80, 20, 160); the Rect only carries the four values.
        routeOverlayOptions.setLineWidth(routeOptionsModel.getLineWidth());
        routeOverlayOptions.setRect(new Rect(routeOptionsModel.getMarginLeft(),
                routeOptionsModel.getMarginTop(), routeOptionsModel.getMarginRight(),
                routeOptionsModel.getMarginBottom()));
        // Passes the current mode, which equals this.viewMode, so neither show-mode transition at
        // the end of applyViewModeOptions fires on a plain style refresh.
        applyViewModeOptions(viewMode);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void setDriverClientManager(DriverClientManager driverClientManager) {
        // Replaces any earlier reference. enterNaviMode fails until a manager is set here and
        // still alive.
        driverManagerRef = new WeakReference<DriverClientManager>(driverClientManager);
    }

    private DriverClientManager getDriverClientManager() {
        if (driverManagerRef != null) {
            return driverManagerRef.get();
        }
        return null;
    }

    /**
     * 必须执行此方法，以实现地图生命周期管理
     *
     * @param bundle
     */
    public void onCreate(final Bundle bundle) {
        if (naviView != null) {
            naviView.onCreate(bundle);
        }
    }

    /**
     * 必须重写，以实现地图生命周期管理
     */
    public void onResume() {
        if (naviView != null) {
            naviView.onResume();
        }
    }

    /**
     * 必须重写，以实现地图生命周期管理
     */
    public void onPause() {
        if (naviView != null) {
            naviView.onPause();
        }
    }

    /**
     * 必须重写，以实现地图生命周期管理
     */
    public void onDestroy() {
        if (naviView != null) {
            naviView.onDestroy();
        }
        // With the reference gone, later enterNaviMode calls return false and enterLiteMode no
        // longer notifies a manager.
        if (driverManagerRef != null) {
            driverManagerRef.clear();
            driverManagerRef = null;
        }
        if (arrowBitmap != null) {
            // If a refresh happens after this point, applyNaviOptions and applyRouteOverlay
            // rebuild the arrow from the default route bitmap.
            arrowBitmap.recycle();
            arrowBitmap = null;
        }
    }

    /**
     * 必须重写，以实现地图生命周期管理
     *
     * @param bundle
     */
    public void onSaveInstanceState(Bundle bundle) {
        if (naviView != null) {
            naviView.onSaveInstanceState(bundle);
        }
    }

    /**
     * This setter and the other setLazy methods store the caller's widget and hand it to the
     * matching AMapNaviView setter. setLazyRealCrossDisplayView forwards to
     * setLazyZoomInIntersectionView.
     */
    public void setLazyTrafficProgressBarView(TrafficProgressBar view) {
        this.trafficProgressBar = view;
        if (naviView != null) {
            naviView.setLazyTrafficProgressBarView(view);
        }
    }

    public void setLazyDriveWayView(DriveWayView view) {
        this.driveWayView = view;
        if (naviView != null) {
            naviView.setLazyDriveWayView(view);
        }
    }

    public void setLazyNextTurnTipView(NextTurnTipView view) {
        this.nextTurnTipView = view;
        if (naviView != null) {
            naviView.setLazyNextTurnTipView(view);
        }
    }

    public void setLazyRealCrossDisplayView(ZoomInIntersectionView view) {
        this.zoomInIntersectionView = view;
        if (naviView != null) {
            naviView.setLazyZoomInIntersectionView(view);
        }
    }

    public void setLazyTrafficButtonView(TrafficButtonView view) {
        this.trafficButtonView = view;
        if (naviView != null) {
            naviView.setLazyTrafficButtonView(view);
        }
    }

    public void setLazyZoomButtonView(ZoomButtonView view) {
        this.zoomButtonView = view;
        if (naviView != null) {
            naviView.setLazyZoomButtonView(view);
        }
    }

    public void setLazyOverviewButtonView(OverviewButtonView view) {
        this.overviewButtonView = view;
        if (naviView != null) {
            naviView.setLazyOverviewButtonView(view);
        }
    }

    /**
     * 用户可根据此方法去控制路线的展示与隐藏
     * 
     * @param visible
     */
    public void setRouteOverlayVisible(boolean visible) {
        if (naviView != null) {
            // The auto-draw flag persists across mode switches, because applyViewModeOptions never
            // touches it.
            naviViewOptions.setAutoDrawRoute(visible);
            naviView.setViewOptions(naviViewOptions);
        }
    }

    /**
     * 获取当前页面的显示模式
     * 
     * @return
     */
    public int getCurrentViewMode() {
        return viewMode;
    }

    /**
     * 切换显示模式，适用于用户来回切换页面显示
     * 
     * @param viewMode
     * @return
     */
    public boolean changeViewMode(int viewMode) {
        boolean result = false;
        switch (viewMode) {
        case VIEW_MODE_LITE:
            result = enterLiteMode();
            break;
        case VIEW_MODE_NAVI:
            result = enterNaviMode();
            break;
        default:
            // Any unknown value is replaced by lite mode, and the replacement is what gets stored.
            // For example, changeViewMode(7) enters lite mode, sets this.viewMode to 0 and reports
            // success with mode 0.
            viewMode = VIEW_MODE_LITE;
            result = enterLiteMode();
            break;
        }
        // When navigation is refused, this.viewMode keeps the previous mode, and the listener
        // receives that old mode together with the failure code.
        if (result) {
            this.viewMode = viewMode;
        }
        if (naviViewListener != null) {
            // 1005 切换成功，1004 切换失败
            naviViewListener.onViewModeChange(result ? AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_CHANGE_NAVI_MODE_SUCCESS
                    : AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_CHANGE_NAVI_MODE_FAILED, this.viewMode);
        }
        return result;
    }

    /**
     * 根据页面状态不同设置不同的元素显示或隐藏
     * 
     * @param viewMode
     */
    private void applyViewModeOptions(int viewMode) {
        final boolean isNaviMode = (viewMode == VIEW_MODE_NAVI);
        // Lite mode switches off the guidance widgets regardless of driverNaviViewOptions.
        // Navigation mode takes them from it, and the settings after this branch apply in both
        // modes.
        if (!isNaviMode) {
            // nothing should show except routeOverlay.
            naviViewOptions.setLayoutVisible(false);
            naviViewOptions.setTrafficBarEnabled(false);
            naviViewOptions.setLaneInfoShow(false);
            naviViewOptions.setCameraBubbleShow(false);
            naviViewOptions.setAutoChangeZoom(false);
            naviViewOptions.setAutoNaviViewNightMode(false);
            naviViewOptions.setNaviNight(false);
            // In lite mode the travelled part of the route uses the passed-trace style only when
            // the passed trace or the order history track is drawn. Otherwise it is painted with
            // the arrow image.
            if (routeOptionsModel.isDrawPassedTrace() || routeOptionsModel.isDrawOrderHistoryTrack()) {
                routeOverlayOptions.setPassRoute(routeOptionsModel.getPassedTraceDescriptor().getBitmap());
            }
            else {
                routeOverlayOptions.setPassRoute(arrowBitmap);
            }

        } else {
            naviViewOptions.setLayoutVisible(driverNaviViewOptions.isShowDefaultNaviLayout());
            naviViewOptions.setTrafficBarEnabled(driverNaviViewOptions
                    .isTrafficProgressBarEnable());
            naviViewOptions.setLaneInfoShow(driverNaviViewOptions.isDriveWayViewEnable());
            naviViewOptions.setCameraBubbleShow(driverNaviViewOptions.isShowCameraBubble());
            naviViewOptions.setAutoChangeZoom(driverNaviViewOptions.isAutoChangeNaviZoom());

            // AUTO turns on automatic night switching and leaves the night flag as it was. DAY and
            // NEIGHT turn automatic switching off and force the flag to false or true.
            switch (driverNaviViewOptions.getMapMode()) {
                case AUTO:
                    naviViewOptions.setAutoNaviViewNightMode(true);
                    break;
                case DAY:
                    naviViewOptions.setAutoNaviViewNightMode(false);
                    naviViewOptions.setNaviNight(false);
                    break;
                case NEIGHT:
                    naviViewOptions.setAutoNaviViewNightMode(false);
                    naviViewOptions.setNaviNight(true);
                    break;
                default:
                    naviViewOptions.setAutoNaviViewNightMode(true);
                    break;
            }
            // Navigation mode always paints the travelled part with the passed-trace style.
            routeOverlayOptions.setPassRoute(routeOptionsModel .getPassedTraceDescriptor().getBitmap());
        }

        naviViewOptions.setTrafficLayerEnabled(driverNaviViewOptions.isShowTrafficButton());
        naviViewOptions.setDrawBackUpOverlay(isNaviMode);
        naviViewOptions.setAutoLockCar(isNaviMode);
        naviViewOptions.setNaviArrowVisible(isNaviMode);
        naviViewOptions.setRouteOverlayOptions(routeOverlayOptions);
        naviViewOptions.setSettingMenuEnabled(driverNaviViewOptions.isShowSettingMenu());
        naviViewOptions.setRealCrossDisplayShow(driverNaviViewOptions.isShowCrossImage());
        naviViewOptions.setModeCrossDisplayShow(driverNaviViewOptions.isShowCrossImage());
        if (naviView != null) {
            naviView.setViewOptions(naviViewOptions);
            naviView.setCarOverlayVisible(isNaviMode);
            if (!isNaviMode) {
                naviView.setTrafficLightsVisible(false);
                naviView.setNaviMode(1);
            } else {
                naviView.setTrafficLightsVisible(
                        driverNaviViewOptions.isTrafficLightsVisible());
                DriverNaviViewOptions.NaviAngleMode naviAngleMode = driverNaviViewOptions.getNaviAngleMode();
                // The angle setting maps car-up to SDK navi mode 0 and north-up to 1. Lite mode
                // always uses 1, the same value as north-up.
                switch (naviAngleMode) {
                    case CAR_UP_MODE:
                        naviView.setNaviMode(0);
                        break;
                    case NORTH_UP_MODE:
                        naviView.setNaviMode(1);
                        break;
                    default:
                        break;
                }
            }
            // this.viewMode still holds the previous mode here, because changeViewMode updates it
            // only after this method returns. Show mode therefore changes only on a real
            // transition: navigation to lite sets 3, and lite to navigation sets 1.
            if (!isNaviMode && this.viewMode == VIEW_MODE_NAVI) {
                naviView.setShowMode(3);
            }
            if (isNaviMode && this.viewMode == VIEW_MODE_LITE) {
                naviView.setShowMode(1);
            }
        }
    }

    /**
     * 切换到简约模式
     * 
     * @return
     */
    private boolean enterLiteMode() {
        // Always succeeds, even without a manager. The options are applied before the manager is
        // told about the switch.
        applyViewModeOptions(VIEW_MODE_LITE);
        DriverClientManager manager = getDriverClientManager();
        if (manager != null) {
            manager.change2LiteMode();
        }
        return true;
    }

    /**
     * 切换到实时导航模式
     * 
     * @return
     */
    private boolean enterNaviMode() {
        // Requires a live manager that allows the switch. Options are applied only after that
        // check, so a refused switch leaves the view unchanged.
        DriverClientManager manager = getDriverClientManager();
        if (manager != null && manager.canChangeView2NaviMode()) {
            applyViewModeOptions(VIEW_MODE_NAVI);
            manager.change2NaviMode();
            return true;
        }
        return false;
    }

    /**
     * Translates SDK view callbacks into DriverNaviViewListener calls. Map-mode, map-type and
     * show-mode events are dropped unless the view is in navigation mode.
     */
    private final class NaviViewListenerImpl implements AMapNaviViewListener {

        @Override
        public final void onNaviSetting() {
            if (naviViewListener != null) {
                naviViewListener.onNaviSettingClick();
            }
        }

        @Override
        public final void onNaviCancel() {
        }

        @Override
        public final boolean onNaviBackClick() {
            // With no listener, or a listener that returns false, the view falls back to lite
            // mode. A listener returning true keeps the current mode. The SDK is told true in
            // every case.
            boolean exit = true;
            if (naviViewListener != null) {
                exit = !naviViewListener.onNaviBackClick();
            }
            if (exit) {
                changeViewMode(VIEW_MODE_LITE);
            }
            return true;
        }

        @Override
        public final void onNaviMapMode(int mode) {
            if (viewMode != VIEW_MODE_NAVI) {
                return;
            }
            // mode = 1 正北朝上，其余为车头朝上
            if (naviViewListener != null) {
                DriverNaviViewOptions.NaviAngleMode angleMode = DriverNaviViewOptions.NaviAngleMode.CAR_UP_MODE;
                if (mode == 1) {
                    angleMode = DriverNaviViewOptions.NaviAngleMode.NORTH_UP_MODE;
                }
                naviViewListener.onNaviAngleModeChanged(angleMode);
            }
        }

        @Override
        public final void onNaviTurnClick() {
        }

        @Override
        public final void onNextRoadClick() {
        }

        @Override
        public final void onScanViewButtonClick() {
            if (naviViewListener != null) {
                naviViewListener.onOverviewButtonClick();
            }
        }

        @Override
        public final void onLockMap(boolean isLock) {

        }

        @Override
        public final void onNaviViewLoaded() {
            if (naviViewListener != null) {
                naviViewListener.onNaviViewLoaded();
            }
        }

        @Override
        public final void onMapTypeChanged(int mapType) {
            if (viewMode != VIEW_MODE_NAVI) {
                return;
            }
            // mapType = 3 为夜间模式，其余为白天模式
            if (naviViewListener != null) {
                DriverNaviViewOptions.MapMode mapMode = DriverNaviViewOptions.MapMode.DAY;
                if (mapType == 3) {
                    mapMode = DriverNaviViewOptions.MapMode.NEIGHT;
                }
                naviViewListener.onNaviViewMapModeChanged(mapMode);
            }

        }

        @Override
        public final void onNaviViewShowMode(int showMode) {
            if (viewMode != VIEW_MODE_NAVI) {
                return;
            }
            if (naviViewListener != null) {
                naviViewListener.onNaviViewShowMode(showMode);
            }
        }
    }

}
