/*
 * Adapts the AMap navigation SDK's MyNaviListener to the smaller NaviCallback. The constructor
 * registers the forwarder with an AMapNavi instance, the SDK then invokes the overrides, and each
 * relevant event reaches the callback with its argument unchanged. Events with no NaviCallback
 * counterpart, such as voice text, cameras, lanes, crosses and service areas, have empty bodies
 * and are dropped. The callback and navigation instance are fixed at construction, and
 * unregister() detaches the forwarder when it is no longer needed.
 */
package com.amap.logistics.driver.navi;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.MyNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviCongestionInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPath;
import com.amap.logistics.model.OrderInfo;

public final class NaviEventForwarder implements MyNaviListener {
    /**
     * May be null; every forwarding method checks it first, so a forwarder built without a
     * callback still registers but delivers nothing.
     */
    private NaviCallback callback;
    /**
     * Kept so unregister() can remove this listener from the same instance the constructor added
     * it to.
     */
    private AMapNavi naviInstance;
    /**
     * Set by setOrder; starts empty so it is not null before any order is given.
     */
    private String orderId = "";

    /**
     * Voice prompt text is ignored; empty bodies like this one exist because the listener
     * interface declares the method, and they simply drop the event.
     */
    @Override
    public final void onGetNavigationText(String text) {
    }

    @Override
    public final void onGetNavigationText(int type, String text) {
    }

    @Override
    public final void onEndEmulatorNavi() {
        if (this.callback != null) {
            this.callback.onEmulatorNaviEnd();
        }
    }

    @Override
    public final void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfoArr) {
    }

    @Override
    public final void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo2, int intervalValue) {
    }

    @Override
    public final void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfoArr) {
    }

    @Override
    public final void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public final void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfoArr) {
    }

    @Override
    public final void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public final void hideCross() {
    }

    @Override
    public final void showModeCross(AMapModelCross aMapModelCross) {
    }

    @Override
    public final void hideModeCross() {
    }

    @Override
    public final void showLaneInfo(AMapLaneInfo[] aMapLaneInfoArr, byte[] laneBytes, byte[] extraLaneBytes) {
    }

    @Override
    public final void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
    }

    @Override
    public final void hideLaneInfo() {
    }

    @Override
    public final void notifyParallelRoad(int parallelRoadType) {
    }

    @Override
    public final void onPlayRing(int ringType) {
    }

    @Override
    public final void onSuggestChangePath(long pathId, long otherPathId, int type, String str) {
    }

    /**
     * Start and stop of navigation are not forwarded; NaviCallback has no matching event apart
     * from the end of emulated navigation.
     */
    @Override
    public final void onStopNavi() {
    }

    @Override
    public final void onStartNavi(int naviType) {
    }

    @Override
    public final void onUpdateGpsSignalStrength(int strength) {
    }

    @Override
    public final void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
    }

    @Override
    public final void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public final void onInnerNaviInfoUpdate(InnerNaviInfo innerNaviInfo) {
    }

    @Override
    public final void onInnerNaviInfoUpdate(InnerNaviInfo[] innerNaviInfoArr) {
    }

    /**
     * Recalculation because of a traffic jam is ignored; only the off-route case in
     * onReCalculateRouteForYaw reaches the callback.
     */
    @Override
    public final void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public final void updateBackupPath(NaviPath[] naviPathArr) {
    }

    @Override
    public final void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public final void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public final void onInitNaviSuccess() {
    }

    /**
     * Registration happens inside the constructor, so events can arrive as soon as it returns;
     * with a null AMapNavi nothing is registered and unregister() later does nothing.
     */
    public NaviEventForwarder(AMapNavi aMapNavi, NaviCallback naviCallback) {
        this.callback = naviCallback;
        this.naviInstance = aMapNavi;
        if (this.naviInstance != null) {
            this.naviInstance.addAMapNaviListener(this);
        }
    }

    /**
     * A null order resets the id to the empty string rather than keeping the previous order's id.
     */
    public final void setOrder(OrderInfo order) {
        if (order != null) {
            this.orderId = order.getOrderId();
        } else {
            this.orderId = "";
        }
    }

    @Override
    public final void onUpdateTmcStatus(NaviCongestionInfo naviCongestionInfo) {
        if (this.callback != null) {
            this.callback.onTmcStatusUpdated(naviCongestionInfo);
        }
    }

    @Override
    public final void onGpsSignalWeak(boolean weak) {
        if (this.callback != null) {
            this.callback.onGpsSignalWeakChanged(weak);
        }
    }

    @Override
    public final void onSelectRouteId(int routeId) {
        if (this.callback != null) {
            this.callback.onRouteSelected(routeId);
        }
    }

    @Override
    public final void onUpdateNaviPath() {
        if (this.callback != null) {
            this.callback.onNaviPathUpdated();
        }
    }

    @Override
    public final void onTrafficStatusUpdate() {
        if (this.callback != null) {
            this.callback.onTrafficStatusUpdated();
        }
    }

    @Override
    public final void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        if (this.callback != null) {
            this.callback.onLocationChanged(aMapNaviLocation);
        }
    }

    /**
     * Initialisation failure is not reported to the callback.
     */
    @Override
    public final void onInitNaviFailure() {
    }

    @Override
    public final void onArriveDestination() {
        if (this.callback != null) {
            this.callback.onArriveDestination();
        }
    }

    /**
     * The SDK calls this when the vehicle strays off the route; it is passed on as the general
     * onReCalculateRoute event.
     */
    @Override
    public final void onReCalculateRouteForYaw() {
        if (this.callback != null) {
            this.callback.onReCalculateRoute();
        }
    }

    /**
     * The way point id is discarded, so the callback cannot tell which way point was reached.
     */
    @Override
    public final void onArrivedWayPoint(int wayID) {
        if (this.callback != null) {
            this.callback.onArrivedWayPoint();
        }
    }

    @Override
    public final void onNaviInfoUpdate(NaviInfo naviInfo) {
        if (this.callback != null) {
            this.callback.onNaviInfoUpdated(naviInfo);
        }
    }

    /**
     * The int-based route results are ignored; only the AMapCalcRouteResult overloads below
     * forward success and failure.
     */
    @Override
    public final void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public final void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public final void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        if (this.callback != null) {
            this.callback.onCalculateRouteSuccess(aMapCalcRouteResult);
        }
    }

    @Override
    public final void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        // The failure message is built but never used.
        new StringBuilder("算路失败!").append(("错误信息：{type:" + aMapCalcRouteResult.getCalcRouteType() + ",errorCode:" + aMapCalcRouteResult.getErrorCode() + ",errorDetail:" + aMapCalcRouteResult.getErrorDetail() + "}").toString());
        // The result is dereferenced above before this check, so a null result throws
        // NullPointerException even when no callback is set.
        if (this.callback != null) {
            this.callback.onCalculateRouteFailure(aMapCalcRouteResult);
        }
    }

    /**
     * Removes the registration made in the constructor; until this is called the AMapNavi instance
     * holds this forwarder and keeps delivering events to the callback.
     */
    public final void unregister() {
        if (this.naviInstance != null) {
            this.naviInstance.removeAMapNaviListener(this);
        }
    }
}
