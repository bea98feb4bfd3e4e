/*
 * Ties one order to the AMap navigation engine, a RouteOverlay on the map and a DriverNetManager.
 * The app sets the order first, then its state. A delivering state fetches the route bound to the
 * order; the other active states plan a route with NaviDataUtil. A navigation asked for while
 * rerouting is parked in pendingNavi and runs when the next route calculation succeeds or fails.
 * Engine events come in through NaviEventForwarder and update the shared DriverParams,
 * WaypointManager and RouteInfo. The network and response-handler classes reach that shared state
 * through the DriverApi and DriverController views.
 */
package com.amap.logistics.driver;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviCongestionInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.logistics.AMapLogisticsClientErrorConfig;
import com.amap.logistics.AMapLogisticsClientException;
import com.amap.logistics.DriverClientManager;
import com.amap.logistics.DriverNaviView;
import com.amap.logistics.core.overlays.RouteOverlay;
import com.amap.logistics.core.routeinfo.RouteInfo;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.driver.navi.NaviCallback;
import com.amap.logistics.driver.navi.NaviDataUtil;
import com.amap.logistics.driver.navi.NaviEventForwarder;
import com.amap.logistics.driver.net.DriverNetManager;
import com.amap.logistics.driver.net.DriverResponseHandler;
import com.amap.logistics.driver.params.DriverParams;
import com.amap.logistics.driver.waypoint.WaypointManager;
import com.amap.logistics.enums.OrderState;
import com.amap.logistics.log.Logger;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.model.WayPointInfo;
import com.amap.logistics.utils.TaskExecutor;

import java.util.List;

/**
 * The driver's side of the SDK: it holds the order, plans and draws its route, runs navigation and
 * uploads the order, the track, the position and traffic reports. The names of DriverNavigator are
 * those of another version of the SDK; each method does what the DriverClientManager method that
 * calls it says.
 */
public final class DriverNavigatorImpl implements DriverNavigator, DriverApi, DriverController, NaviCallback {
    private final Context context;
    private final AMap map;
    private final RouteOverlayOptions options;
    /**
     * A single parameter object that the net manager and response handler also receive through
     * getParams. It carries the order, the state flags and the last position.
     */
    private final DriverParams params = new DriverParams();
    private final WaypointManager waypointManager = new WaypointManager();
    private final RouteInfo routeInfo = new RouteInfo();
    private final AMapNavi navi;
    private final NaviEventForwarder forwarder;
    private final DriverNetManager netManager;
    private final DriverResponseHandler responseHandler;
    private DriverClientManager.DriverClientCallback callback;
    private RouteOverlay routeOverlay;
    /**
     * Passed to navi.startNavi by change2NaviMode; it stays 1 unless setNaviType changes it.
     */
    private int naviType = 1;
    /** A navigation asked for while the order's bound route is still being fetched. */
    private Runnable pendingNavi;

    public DriverNavigatorImpl(Context context, AMap map, RouteOverlayOptions options) {
        // Uses the application context when there is one, so the long-lived engine and net manager
        // don't hold on to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.map = map;
        this.options = options != null ? options : new RouteOverlayOptions();
        navi = AMapNavi.getInstance(this.context);
        forwarder = new NaviEventForwarder(navi, this);
        netManager = new DriverNetManager(this, this.context);
        responseHandler = new DriverResponseHandler(this);
        // Network replies go to the response handler's Handler; destroy detaches it before
        // quitting that handler's looper.
        netManager.setHandler(responseHandler.getHandler());
        // This interval from the options throttles the uploads in onLocationChanged.
        params.uploadIntervalMillis = this.options.getIntervalUploadDriverPosition();
    }

    public DriverNavigatorImpl(Context context, DriverNaviView view, RouteOverlayOptions options) {
        this(context, view == null ? null : view.getMap(), options);
    }

    // ---- DriverNavigator, as DriverClientManager means it ----

    /** setOrderInfo: takes the order, draws its ends and uploads it. */
    @Override
    public void setOrder(OrderInfo orderInfo) throws AMapLogisticsClientException {
        // A missing order or an empty order id is rejected with the no-order-id code before any
        // state changes.
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.getOrderId())) {
            throw new AMapLogisticsClientException(AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_NO_ORDERID,
                    AMapLogisticsClientErrorConfig.getErrorDetail(AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_NO_ORDERID));
        }
        params.orderInfo = orderInfo;
        params.orderType = orderInfo.getOrderType();
        params.logTag = orderInfo.getOrderId();
        params.startPoi = orderInfo.getStartPoi();
        params.endPoi = orderInfo.getEndPoi();
        // The end point becomes a way point carrying the sub-order id; it is null when the order
        // has no end poi.
        params.endWaypoint = params.endPoi == null ? null : new WayPoint(0, orderInfo.getSubOrderId(), params.endPoi.getCoordinate(), 0);
        // The order's pois replace any earlier way points and are numbered from 0.
        waypointManager.setPois(orderInfo.getWayPoints());
        netManager.setOrderInfo(orderInfo);
        forwarder.setOrder(orderInfo);
        // Without a map nothing is drawn, but params are still set and the order is still
        // uploaded.
        if (map != null) {
            // The old overlay is destroyed before a new one is built, so a navigator has one
            // overlay at a time.
            if (routeOverlay != null) {
                routeOverlay.destroy();
            }
            routeOverlay = new RouteOverlay(map, options, orderInfo.getStartPosition(), orderInfo.getEndPosition(), true, true, true);
            routeOverlay.setWaypoints(waypointManager.getWayPoints(), true);
        }
        netManager.uploadOrderInfo();
    }

    @Override
    public void setWayPoints(List<WayPointInfo> list) {
        waypointManager.setWayPoints(list);
        if (routeOverlay != null) {
            routeOverlay.resetWaypoints(waypointManager.getWayPoints());
        }
        // The order is uploaded again only once setOrder has stored one.
        if (params.orderInfo != null) {
            netManager.uploadOrderInfo();
        }
    }

    @Override
    public void setCallback(DriverClientManager.DriverClientCallback driverClientCallback) {
        callback = driverClientCallback;
    }

    /** setNaviType: the kind of navigation startNavi runs. */
    @Override
    public void setNaviType(int naviType) {
        this.naviType = naviType;
    }

    /** reportTrafficCongestionInfo: reports the traffic where the car is. */
    @Override
    public void reportTrafficCongestionInfo() {
        netManager.reportDynamicEvent();
    }

    @Override
    public Marker getEndMarker() {
        return routeOverlay == null ? null : routeOverlay.getEndMarker();
    }

    @Override
    public Marker getStartMarker() {
        return routeOverlay == null ? null : routeOverlay.getStartMarker();
    }

    @Override
    public Marker getCarMarker() {
        if (routeOverlay == null || routeOverlay.getCarOverlay() == null) {
            return null;
        }
        return routeOverlay.getCarOverlay().getMarker();
    }

    /** Navigates the order's route; while its bound route is being fetched, once it has come. */
    @Override
    public void startNavi(final Context context, final INaviInfoCallback iNaviInfoCallback, final DriverClientManager.NaviParams naviParams) {
        // Without an order, the app gets the no-order-id error and navigation does not start.
        if (params.orderInfo == null) {
            reportError(AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_NO_ORDERID);
            return;
        }
        // The start time is stored in both params and routeInfo; onLocationChanged derives the
        // travel time from it.
        params.navigating = true;
        params.startTimeMillis = System.currentTimeMillis();
        routeInfo.setStartTime(params.startTimeMillis);
        Runnable launch = new Runnable() {
            @Override
            public void run() {
                NaviDataUtil.launchNavi(context, iNaviInfoCallback, naviParams, navi, params, waypointManager,
                        NaviDataUtil.toAMapCarInfo(params.orderInfo.getVehicleInfo()), params.orderInfo.getOrderId());
            }
        };
        // This check runs under the same lock launchPendingNavi takes, so a launch parked here
        // can't be missed by a route result clearing rerouting at the same moment.
        synchronized (this) {
            if (params.rerouting) {
                pendingNavi = launch;
                return;
            }
        }
        launch.run();
    }

    private void launchPendingNavi() {
        Runnable launch;
        // Takes and clears the pending launch and the rerouting flag as one step, then runs the
        // launch outside the lock. With nothing pending, it only clears the flag.
        synchronized (this) {
            launch = pendingNavi;
            pendingNavi = null;
            params.rerouting = false;
        }
        if (launch != null) {
            launch.run();
        }
    }

    /** canChangeView2NaviMode: navigation is possible once the order's route is planned. */
    @Override
    public boolean canChangeView2NaviMode() {
        // True only with an order, a planned path in the engine, and a pickup or delivery state.
        return params.orderInfo != null && navi.getNaviPath() != null
                && (params.orderState == OrderState.ORDER_STATE_PICKUP || params.orderState == OrderState.ORDER_STATE_DELIVER);
    }

    /** change2NaviMode: follows the route in navigation. */
    @Override
    public void change2NaviMode() {
        params.navigating = true;
        navi.startNavi(naviType);
    }

    /** destroy: stops everything and lets the resources go. */
    @Override
    public void destroy() {
        // Engine events stop first, so no callback reaches the overlay or the net manager while
        // they are being released.
        forwarder.unregister();
        navi.stopNavi();
        if (routeOverlay != null) {
            routeOverlay.destroy();
            routeOverlay = null;
        }
        netManager.setHandler(null);
        netManager.release();
        // quitSafely handles the messages already due and then stops the looper; network replies
        // are not handled after this.
        responseHandler.getHandler().getLooper().quitSafely();
        callback = null;
    }

    /** change2LiteMode: leaves navigation and shows the route only. */
    @Override
    public void change2LiteMode() {
        // The order and the drawn route stay as they are; only navigation stops.
        params.navigating = false;
        navi.stopNavi();
    }

    /** reCalculateNaviRoute: plans the route again. */
    @Override
    public void reCalculateNaviRoute() {
        NaviDataUtil.doCalculateRoute(navi, params, waypointManager, callback);
    }

    /** adjustMapViewState: moves the map to show the route. */
    @Override
    public void adjustMapViewState() {
        if (routeOverlay != null) {
            routeOverlay.zoomToSpan();
        }
    }

    /**
     * setOrderStatus: the order's state. Delivering asks the server for the route bound to the order
     * (planning anew when there is none); picking up plans the route to the start.
     */
    @Override
    public void setOrderStatus(int orderStatus) {
        // The state is stored and drawn even before an order exists; the upload and planning below
        // need an order.
        params.orderState = orderStatus;
        routeInfo.setStatus(orderStatus);
        if (routeOverlay != null) {
            routeOverlay.setRouteState(orderStatus);
        }
        if (params.orderInfo == null) {
            return;
        }
        netManager.uploadOrderInfo();
        // Delivery sets rerouting so startNavi parks its launch until a route result arrives. Once
        // reportRouteError has set routeRestoring, a later delivery state skips the server fetch
        // and plans locally through the next branch.
        if (orderStatus == OrderState.ORDER_STATE_DELIVER && !params.routeRestoring) {
            params.rerouting = true;
            netManager.queryRouteByOrderId();
        } else if (orderStatus == OrderState.ORDER_STATE_PICKUP || orderStatus == OrderState.ORDER_STATE_DELIVER
                || orderStatus == OrderState.ORDER_STATE_WAITTING) {
            NaviDataUtil.doCalculateRoute(navi, params, waypointManager, callback);
        }
    }

    // ---- DriverApi and DriverController ----

    @Override
    public DriverParams getParams() {
        return params;
    }

    @Override
    public WaypointManager getWaypointManager() {
        return waypointManager;
    }

    @Override
    public AMapNavi getNavi() {
        return navi;
    }

    @Override
    public RouteInfo getRouteInfo() {
        return routeInfo;
    }

    @Override
    public RouteOverlayOptions getSettings() {
        return options;
    }

    @Override
    public RouteOverlayOptions getOverlayOptions() {
        return options;
    }

    @Override
    public long getStartTime() {
        return params.startTimeMillis;
    }

    @Override
    public DriverClientManager.DriverClientCallback getCallback() {
        return callback;
    }

    /** The bound route could not be used: tells the app and plans the route here. */
    @Override
    public void reportRouteError(int errorCode, long delayMillis) {
        reportError(errorCode);
        // routeRestoring makes later delivery states skip the bound-route fetch.
        params.routeRestoring = true;
        NaviDataUtil.doCalculateRoute(navi, params, waypointManager, callback);
    }

    private void reportError(int errorCode) {
        // Copied to a local so that destroy clearing callback between the check and the call can't
        // lead to a call on null.
        DriverClientManager.DriverClientCallback target = callback;
        if (target != null) {
            target.onError(errorCode, AMapLogisticsClientErrorConfig.getErrorDetail(errorCode));
        }
    }

    // ---- NaviCallback: the navigation engine's events ----

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        // Reads the path from the engine, not from the result. Without a path nothing is redrawn
        // or uploaded, but the app is still told of success.
        AMapNaviPath path = navi.getNaviPath();
        if (path != null) {
            routeInfo.setLocation(null);
            NaviDataUtil.fillRouteInfo(path, routeInfo);
            NaviDataUtil.generateUserInfoCorrelationWithRoute(navi, path, routeInfo.getPoints(), params, waypointManager, routeInfo);
            // Marks that routeInfo now holds a planned route.
            params.routeReady = true;
            if (routeOverlay != null) {
                routeOverlay.updateRoute(routeInfo, true);
            }
            // Uploads the track with road data in the background.
            upload(false, true);
        }
        if (callback != null) {
            callback.onCalculateRouteSuccess(result);
        }
        // Runs after the app's callback; a parked startNavi launches here whether or not a path
        // exists.
        launchPendingNavi();
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        if (callback != null) {
            callback.onCalculateRouteFailure(result);
            callback.onError(AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_CALCULATEROUTE_FAILED, NaviDataUtil.getRouteErrorMessage(result));
        }
        // A parked startNavi also launches after a failed plan, and rerouting is cleared, so the
        // launch does not stay parked.
        launchPendingNavi();
    }

    /** Each fix moves the car; the track and the vehicle go up once per upload interval. */
    @Override
    public void onLocationChanged(AMapNaviLocation location) {
        // Fixes without coordinates are dropped before any state changes.
        if (location == null || location.getCoord() == null) {
            return;
        }
        LatLng position = new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
        params.naviLocation = location;
        params.lastPosition = position;
        params.currentPosition = position;
        params.lastPositionTime = System.currentTimeMillis();
        routeInfo.setLocation(position);
        // Travel time is whole seconds since startNavi; for example, 95 400 ms elapsed gives 95.
        routeInfo.setTravelTime((System.currentTimeMillis() - params.startTimeMillis) / 1000);
        if (routeOverlay != null) {
            routeOverlay.updateData(routeInfo, false, false, params.uploadIntervalMillis, true);
        }
        long now = System.currentTimeMillis();
        // Uploads only when autoUpload is on and at least uploadIntervalMillis have passed since
        // the last request. Example: with 5000 ms and the last request at t=10 000, a fix at 13
        // 000 is skipped, while one at 15 200 uploads and moves the mark to 15 200.
        if (params.autoUpload && now - params.lastRequestTime >= params.uploadIntervalMillis) {
            params.lastRequestTime = now;
            upload(false, false);
            // The engine's fix is copied into a platform Location with the provider name "gps" for
            // the net manager.
            Location fix = new Location("gps");
            fix.setLatitude(position.latitude);
            fix.setLongitude(position.longitude);
            fix.setBearing(location.getBearing());
            fix.setSpeed(location.getSpeed());
            // When the fix has no positive timestamp, the current time is used instead.
            fix.setTime(location.getTime() > 0 ? location.getTime() : now);
            netManager.uploadLocation(fix);
        }
    }

    /**
     * Both flags go straight to uploadTrack. Callers pass (false, true) after a new route, (false,
     * false) for throttled fixes and for arrival, and (true, true) on traffic updates.
     */
    private void upload(final boolean repeatLocation, final boolean hasRoadData) {
        if (params.orderInfo == null) {
            return;
        }
        // The upload runs on the shared TaskExecutor rather than on the calling thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                netManager.uploadTrack(repeatLocation, hasRoadData);
            }
        });
    }

    @Override
    public void onNaviInfoUpdated(NaviInfo naviInfo) {
        params.naviInfo = naviInfo;
        // The remaining path time is passed as both the time and the left-time arguments, along
        // with the remaining distance.
        NaviDataUtil.updateWayPointProgress(navi, naviInfo.getPathRetainTime(), naviInfo.getPathRetainDistance(),
                naviInfo.getPathRetainTime(), waypointManager, params, routeInfo);
        if (callback != null) {
            callback.onRouteStatusChange(naviInfo.getPathRetainDistance(), naviInfo.getPathRetainTime());
        }
    }

    @Override
    public void onArriveDestination() {
        // Arrival ends navigation and sends one more track upload before the app is told.
        params.arrived = true;
        params.navigating = false;
        upload(false, false);
        if (callback != null) {
            callback.onArriveDestination();
        }
    }

    @Override
    public void onArrivedWayPoint() {
        // The first way point not yet reached is marked arrived; when none remain, the app is not
        // told.
        WayPoint point = waypointManager.arriveNext();
        if (point != null && callback != null) {
            callback.onArriveWayPoint(point.toWayPointInfo());
        }
    }

    @Override
    public void onTmcStatusUpdated(NaviCongestionInfo naviCongestionInfo) {
        params.congestionInfo = naviCongestionInfo;
    }

    @Override
    public void onEmulatorNaviEnd() {
        params.navigating = false;
    }

    @Override
    public void onGpsSignalWeakChanged(boolean weak) {
        // A weak GPS signal marks the location as invalid in params.
        params.locationValid = !weak;
    }

    @Override
    public void onNaviPathUpdated() {
        Logger.info(true, params.logTag, "导航路线更新");
    }

    @Override
    public void onReCalculateRoute() {
        // The engine's own recalculation also sets rerouting, so a startNavi during it is parked
        // until the next route result.
        params.rerouting = true;
    }

    @Override
    public void onRouteSelected(int routeId) {
        Logger.info(true, params.logTag, "选择路线：" + routeId);
    }

    @Override
    public void onTrafficStatusUpdated() {
        // Traffic changes upload the track with a repeated location and road data.
        upload(true, true);
    }
}
