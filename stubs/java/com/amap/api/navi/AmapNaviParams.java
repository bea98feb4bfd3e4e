// Stand-in for the map vendor's navigation SDK (closed, native engine; not served by any registry): a
// plain engine that plans straight legs through the given points and follows the position fed to it.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapCarInfo;

import java.util.List;

public class AmapNaviParams {
    private final Poi start;
    private final List<Poi> ways;
    private final Poi end;
    /**
     * The page here plans every route with calculateDriveRoute, whatever this type is.
     */
    private final AmapNaviType naviType;
    private final AmapPageType pageType;
    private AMapCarInfo carInfo;
    private boolean needCalculateRouteWhenPresent = true;
    /**
     * These choices have no getters, so nothing here reads them, unlike the real page, which
     * applies them.
     */
    private boolean trafficEnabled;
    private boolean useInnerVoice;
    private boolean showRouteStrategyPreferenceView;
    private boolean showExitNaviDialog = true;
    private boolean drawBackUpOverlay = true;
    private boolean multipleRouteNaviMode;
    private boolean needDestroyDriveManagerInstanceWhenNaviExit = true;
    private int routeStrategy = 10;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.ways = ways;
        this.end = end;
        this.naviType = naviType;
        this.pageType = pageType;
    }

    public Poi getStart() {
        return start;
    }

    public List<Poi> getWays() {
        return ways;
    }

    public Poi getEnd() {
        return end;
    }

    public AmapNaviType getNaviType() {
        return naviType;
    }

    public AmapPageType getPageType() {
        return pageType;
    }

    public void setCarInfo(AMapCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public AMapCarInfo getCarInfo() {
        return carInfo;
    }

    public void setNeedCalculateRouteWhenPresent(boolean need) {
        needCalculateRouteWhenPresent = need;
    }

    public boolean isNeedCalculateRouteWhenPresent() {
        return needCalculateRouteWhenPresent;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setUseInnerVoice(boolean use) {
        useInnerVoice = use;
    }

    public void setShowRouteStrategyPreferenceView(boolean show) {
        showRouteStrategyPreferenceView = show;
    }

    public void setShowExitNaviDialog(boolean show) {
        showExitNaviDialog = show;
    }

    public void setDrawBackUpOverlay(boolean draw) {
        drawBackUpOverlay = draw;
    }

    public void setMultipleRouteNaviMode(boolean multiple) {
        multipleRouteNaviMode = multiple;
    }

    public void setNeedDestroyDriveManagerInstanceWhenNaviExit(boolean destroy) {
        needDestroyDriveManagerInstanceWhenNaviExit = destroy;
    }

    public void setRouteStrategy(int strategy) {
        routeStrategy = strategy;
    }

    public int getRouteStrategy() {
        return routeStrategy;
    }
}
