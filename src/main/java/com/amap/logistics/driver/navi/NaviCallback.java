/*
 * Defines the navigation events a listener receives in simplified form; NaviEventForwarder calls
 * every one of these from the matching navigation SDK callback and passes route results, locations
 * and congestion data through unchanged.
 */
package com.amap.logistics.driver.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviCongestionInfo;
import com.amap.api.navi.model.NaviInfo;

public interface NaviCallback {
    void onArriveDestination();

    /**
     * Carries no way point id, since the forwarder drops the id the SDK reports.
     */
    void onArrivedWayPoint();

    void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult);

    void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult);

    void onEmulatorNaviEnd();

    void onGpsSignalWeakChanged(boolean weak);

    void onLocationChanged(AMapNaviLocation aMapNaviLocation);

    void onNaviInfoUpdated(NaviInfo naviInfo);

    void onNaviPathUpdated();

    /**
     * Raised only for off-route recalculation, not for recalculation caused by traffic jams.
     */
    void onReCalculateRoute();

    void onRouteSelected(int routeId);

    void onTmcStatusUpdated(NaviCongestionInfo naviCongestionInfo);

    void onTrafficStatusUpdated();
}
