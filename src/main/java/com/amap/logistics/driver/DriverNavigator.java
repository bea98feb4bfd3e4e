/*
 * Declares the driver-side navigation controls: setting an order, way points, a callback and a
 * navigation type, starting navigation with a context and SDK callback, reading the start, end and
 * car markers, switching between navigation and lite map modes, and releasing everything with
 * destroy().
 */
package com.amap.logistics.driver;

import android.content.Context;

import com.amap.api.maps.model.Marker;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.logistics.AMapLogisticsClientException;
import com.amap.logistics.DriverClientManager;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.model.WayPointInfo;

import java.util.List;

public interface DriverNavigator {
    /**
     * The only method here declared to throw the library's checked exception, so callers must
     * handle AMapLogisticsClientException when setting an order.
     */
    void setOrder(OrderInfo orderInfo) throws AMapLogisticsClientException;

    void setWayPoints(List<WayPointInfo> list);

    void setCallback(DriverClientManager.DriverClientCallback driverClientCallback);

    void setNaviType(int naviType);

    void reportTrafficCongestionInfo();

    Marker getEndMarker();

    Marker getStartMarker();

    Marker getCarMarker();

    void startNavi(Context context, INaviInfoCallback iNaviInfoCallback, DriverClientManager.NaviParams naviParams);

    boolean canChangeView2NaviMode();

    void change2NaviMode();

    void destroy();

    void change2LiteMode();

    void reCalculateNaviRoute();

    void adjustMapViewState();

    void setOrderStatus(int orderStatus);
}
