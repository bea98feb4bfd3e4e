/*
 * Polls a logistics track service for one order and draws the driver's route, position, traffic
 * and carpool stops on an AMap map for the shipper side. start() sends a query, then re-queries
 * every refreshInterval milliseconds through RefreshHandler on its own HandlerThread, until
 * polling is paused or the order reaches the completed state. PassengerNetManager posts each
 * answer as message 2000 to RouteResultHandler on a second HandlerThread. There,
 * processRouteResult updates the shared RouteInfo, the RouteOverlay and the callback. setOrderInfo
 * must run before start() for queries to go out, and destroy() quits both loopers and drops every
 * collaborator.
 */
package com.amap.logistics.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.col._3nsl.nn;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.logistics.AMapLogisticsClientErrorConfig;
import com.amap.logistics.AMapLogisticsClientException;
import com.amap.logistics.UserClientManager;
import com.amap.logistics.core.AppConfig2;
import com.amap.logistics.core.overlays.RouteOverlay;
import com.amap.logistics.core.overlays.carmarker.CarMarkerOverlay;
import com.amap.logistics.core.routeinfo.RouteInfo;
import com.amap.logistics.core.waypoint.RouteSegment;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.core.waypoint.WayPointGroup;
import com.amap.logistics.enums.OrderState;
import com.amap.logistics.enums.OrderType;
import com.amap.logistics.log.Logger;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.net.track.query.RouteTrackResponse;
import com.amap.logistics.net.track.query.RouteTrackResult;
import com.amap.logistics.net.track.query.TrackQueryParams;
import com.amap.logistics.user.request.PassengerNetManager;
import com.amap.logistics.utils.LogisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流用户客户端接口实现。
 */
public final class UserClientController implements UserClient {

    //轮询--主动请求--订单轨迹信息的handler
    private RefreshHandler actionHandler;
    /**
     * HandlerThread whose looper runs RefreshHandler, so periodic queries run off the caller's
     * thread; its onLooperPrepared also initialises Logger.
     */
    private ActionThread actionThread;
    // 请求结果handler
    private RouteResultHandler resultHandler;
    /**
     * HandlerThread whose looper runs RouteResultHandler, so every track result is parsed and
     * drawn on one thread, in arrival order.
     */
    private ResultThread resultThread;
    /**
     * Holds the application context when a non-null context is given; passed to
     * PassengerNetManager and to Logger.init on the action thread.
     */
    private Context context;
    // 地图操作对象
    private AMap map;
    // 路线覆盖物配置信息
    private RouteOverlayOptions options;
    // 路线覆盖物管理对象
    private RouteOverlay overlayManager;
    //路线请求对象
    private PassengerNetManager routeRequester;
    // 物流路线请求回调函数
    private UserClientManager.UserClientCallback callback;
    /**
     * Route state built up across results (status, location, points, steps, distance, duration)
     * and handed whole to RouteOverlay.updateData; set to null by destroy().
     */
    private RouteInfo routeInfo;
    // 司机当前位置
    private LatLng driverPosition = null;
    // 子订单信息
    private RouteSegment subOrder;
    // 货主端监听的订单号
    private String orderId = null;

    /**
     * 开始请求主线路(轨迹，推送轨迹)的时间
     */
    private long trackStartTime = AppConfig2.timeoutMillis;
    /**
     * 开始请求交通态势的开始请求时间
     */
    private long trackEndTime = AppConfig2.timeoutMillis;

    //起点
    private LatLng startPosition;
    //终点
    private LatLng endPosition;
    //订单状态
    private int routeStatus = 0;
    //订单类型：区分单订单和拼车单
    private int orderType = 0;

    //上一次的上传时间
    private long lastTimestamp;

    //本次的上传时间
    private long timestamp;

    //两次上传时间差
    private int timeDelta;

    //轮询时间间隔
    private int refreshInterval = 10000;

    //路线是否更新
    private boolean routeUpdated = false;
    // 拼车状态下，存储所有子订单经停点信息
    private ArrayList<WayPoint> waypoints = new ArrayList<WayPoint>();
    //是否暂停
    private boolean paused = true;

    /**
     * 构造函数
     *
     * @param context 应用的上下文
     * @param map     地图操作对象 {@link AMap}
     * @param options 物流配置对象 {@link RouteOverlayOptions}
     */
    public UserClientController(Context context, AMap map, RouteOverlayOptions options) {
        this.context = context;
        this.map = map;
        this.options = options;
        // Replaces the given context with its application context; a null context stays null.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.map = map;
        // A null options argument is replaced by default RouteOverlayOptions, so later reads such
        // as isDrawOrderHistoryTrack and getIntervalRefreshDriverPosition have an object to call.
        if (options == null) {
            this.options = new RouteOverlayOptions();
        } else {
            this.options = options;
        }
        // Without a map no RouteOverlay is created; the marker getters then return null and
        // refreshOverlay does nothing.
        if (this.map != null) {
            if (this.options.getInfoWindowAdapter() != null) {
                this.map.setInfoWindowAdapter(this.options.getInfoWindowAdapter());
            }
            // startPosition and endPosition are still null here; setOrderInfo later supplies them
            // through setStartPoint and setEndPoint.
            overlayManager = new RouteOverlay(this.map, this.options, startPosition, endPosition, false, false, true);
        }
        // Only a positive configured interval overrides the 10000 ms default; zero or a negative
        // value keeps 10000.
        if (this.options.getIntervalRefreshDriverPosition() > 0) {
            this.refreshInterval = this.options.getIntervalRefreshDriverPosition();
        }

        // The threads must exist before the requester is built, because the requester is given
        // resultHandler, which needs the result thread's looper.
        initThreads();
        routeRequester = new PassengerNetManager(this.context);
        routeRequester.setHandler(resultHandler);

        if (routeInfo == null) {
            routeInfo = new RouteInfo();
        }
    }


    /**
     * Starts each HandlerThread before asking for its looper; HandlerThread.getLooper blocks until
     * the thread has prepared one, so each handler is bound to a running looper on return.
     */
    private void initThreads(){
        actionThread = new ActionThread("AMapLogisticsUserClientActionThread");
        actionThread.start();
        actionHandler = new RefreshHandler(actionThread.getLooper());

        resultThread = new ResultThread("AMapLogisticsUserClientResultThread");
        resultThread.start();
        resultHandler = new RouteResultHandler(resultThread.getLooper());

    }


    @Override
    public final void setOrderInfo(OrderInfo orderInfo) throws AMapLogisticsClientException {
        // A null order is ignored silently; no state changes and nothing is thrown.
        if (orderInfo == null) {
            return;
        }

        // orderId is assigned before it is validated, so an empty ID still overwrites the previous
        // one before the exception, and requestRouteTrack then sends no query because the ID is
        // empty.
        orderId = orderInfo.getOrderId();
        if (LogisticsUtils.isEmpty(orderId)) {
            Logger.error(false, "", "setOrderInfo 订单ID为空");
            throw new AMapLogisticsClientException("订单ID不能为空，请正确设置订单ID");
        }

        orderType = orderInfo.getOrderType();
        try {
            Logger.info(false, orderId, "设置订单信息");
            if (routeInfo != null) {
                routeInfo.setLightCount(orderType);
            }
            LatLng startPos = orderInfo.getStartPosition();
            LatLng endPos = orderInfo.getEndPosition();
            // Carpool orders need a non-empty sub-order ID. It becomes the RouteSegment whose name
            // tags every query and selects this user's slice of the shared route in
            // updateWaypoints.
            if (orderType == OrderType.LOGISTICS_ORDER_TYPE_CARSHARING) {

                String subOrderId = orderInfo.getSubOrderId();
                if (subOrderId != null && !TextUtils.isEmpty(subOrderId)) {
                    subOrder = new RouteSegment(subOrderId);
                } else {
                    String errorMsg;
                    // Tells an empty sub-order ID from a null one only for the log text; both
                    // cases throw the same exception.
                    if (subOrderId != null && TextUtils.isEmpty(subOrderId)) {
                        errorMsg = "子订单ID为空！";
                    } else {
                        errorMsg = "用户信息为空！";
                    }
                    Logger.error(false, orderId, "设置拼车单订单信息, 子订单信息不正确, " + errorMsg);
                    throw new AMapLogisticsClientException("请检查是否正确设置子订单信息");
                }

            }

            initOrderProperty(orderInfo, startPos, endPos);
        } catch (Throwable t) {
            if (t instanceof AMapLogisticsClientException) {
                throw (AMapLogisticsClientException) t;
            }
            if (!(t instanceof AMapException)) {
                Logger.exception(false, orderId, "UserClientController", "setOrderInfo", "setOrderInfo 发生异常", t);
            }
        }
    }

    /**
     * Stores the order's ID and endpoints, hands the order to the requester and moves the start
     * and end markers; failures are logged and not rethrown, despite the throws clause.
     */
    private void initOrderProperty(OrderInfo orderInfo, LatLng startPos, LatLng endPos)
            throws AMapLogisticsClientException {
        orderId = orderInfo.getOrderId();
        startPosition = startPos;
        endPosition = endPos;
        try {
            if (routeRequester != null) {
                routeRequester.setOrderInfo(orderInfo);
            }

            if (map != null && overlayManager != null) {
                overlayManager.setStartPoint(startPosition);
                overlayManager.setEndPoint(endPosition);
            }

            Logger.info(false, orderId, "initOrderProperty 初始化订单信息, orderID: " + orderInfo.getOrderId());
        } catch (Throwable t) {
            Logger.exception(false, orderId, "UserClientController", "initOrderProperty", "初始化订单信息异常", t);
        }
    }

    @Override
    public final void start() {
        // Clears the paused flag before refreshRouteInfo, which returns early while paused; the
        // first query therefore runs on the caller's thread and later ones run on the action
        // thread.
        paused = false;
        refreshRouteInfo();
    }

    @Override
    public final void pause() {
        // Removing pending 1001 messages stops future polls, but a query already sent still
        // delivers its result to RouteResultHandler, where it is processed.
        paused = true;
        if (actionHandler != null) {
            actionHandler.removeMessages(1001);
        }
    }

    /**
     * One polling step: send a query, then reschedule through message 1001. The loop ends when
     * paused is set or routeStatus reaches ORDER_STATE_ORDERCOMPLETE or above.
     */
    private void refreshRouteInfo() {
        try {
            if (paused) {
                // 已经是暂停状态，不在请求轨迹
                return;
            }
            requestRouteTrack();
            // routeStatus comes from the last processed result, so once a completed status has
            // arrived no further message is scheduled.
            if(routeStatus < OrderState.ORDER_STATE_ORDERCOMPLETE) {
                scheduleRefresh(refreshInterval);
            }
        } catch (Throwable t) {
            Logger.exception(false, orderId, "UserClientController", "refreshRouteInfo", "", t);
        }
    }


    /*
     *货主端，主动请求司机路线信息
     */
    private synchronized void requestRouteTrack() {
        // Synchronized on the controller because start() calls it from the caller's thread while
        // RefreshHandler calls it from the action thread.
        try {
            if(routeRequester == null){
                return;
            }
            if (!TextUtils.isEmpty(orderId)) {
                Logger.info(false, orderId, "货主端，主动请求司机路线数据");
                // trackStartTime and trackEndTime start at AppConfig2.timeoutMillis and are
                // advanced by the viaPointsTime and tsTime of earlier results; routeStatus is the
                // last status seen.
                TrackQueryParams queryParams = new TrackQueryParams(orderId, orderType,
                        trackStartTime,trackEndTime, options.isDrawOrderHistoryTrack(),routeStatus);
                // Carpool queries carry the sub-order name as their tag; normal orders send none.
                if (subOrder != null) {
                    queryParams.setTag(subOrder.getName());
                }
                routeRequester.queryRouteTrack(queryParams);
            }
        } catch (Throwable e) {
            nn.c(e,this.getClass().getSimpleName(),"getRouteTrack");
        }
    }

    /**
     * Runs on the result thread for each message 2000. It reads the RouteTrackResponse, records
     * the status, drops stale pushes, and updates route, waypoints, distance, duration and
     * traffic. It redraws when the route or the driver position changed, then reports to the
     * callback.
     */
    private void processRouteResult(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        try {
            // The class loader must be set before getParcelable so the Bundle can rebuild
            // RouteTrackResponse.
            bundle.setClassLoader(RouteTrackResponse.class.getClassLoader());
            RouteTrackResponse result = bundle.getParcelable("p_result");
            // 错误码
            int errorCode = result.errorCode;
            String errorMessage = AMapLogisticsClientErrorConfig.getErrorDetail(errorCode);
            int type = result.sourceType;
            RouteTrackResult routeTrackResult = result.trackResult;
            if (routeInfo == null) {
                routeInfo = new RouteInfo();
            }
            // The driver position is compared and stored before the error code is checked, so any
            // non-null trackResult moves routeInfo's location, even on an error code.
            boolean isDriverPositionUpdate = updateDriverPosition(routeTrackResult);
            boolean isRouteUpdate = false;

            // 10000 is the only code treated as success; any other code, or a missing trackResult,
            // goes to the error branch.
            if (errorCode == 10000 && routeTrackResult != null) {
                routeStatus = routeTrackResult.orderStatus;
                routeInfo.setStatus(routeStatus);

                // Completion pauses polling and clears the overlays, yet the rest of this result
                // is still processed below.
                if(routeStatus == OrderState.ORDER_STATE_ORDERCOMPLETE){
                    clearRouteOverlays();
                }

                //丢弃push过时数据
                if (LogisticsUtils.isNotEmpty(routeTrackResult.points)
                        && type == 1
                        && routeTrackResult.uploadTime <= lastTimestamp) {
                    // Only results that have points, source type 1 and an upload time no newer
                    // than the last accepted one are dropped: with lastTimestamp 5000, an
                    // uploadTime of 5000 is dropped and 5001 passes.
                    Logger.error(false, orderId, "push 来源位置过时！丢弃");
                    return;
                }

                // An upload time of zero or less leaves lastTimestamp and timeDelta unchanged.
                // Example: last 2000 and new 5000 give a timeDelta of 3000, which is later passed
                // to updateData.
                if (routeTrackResult.uploadTime > 0) {
                    this.timestamp = routeTrackResult.uploadTime;
                    timeDelta = (int) (timestamp - lastTimestamp);
                    lastTimestamp = timestamp;
                }

                // checkWayPointsUpdate runs after this, so when the summary carries a different
                // stop list, that list replaces the one updateWaypoints just built.
                isRouteUpdate = updateOverlayWhenRouteReturn(routeTrackResult);
                checkWayPointsUpdate(routeTrackResult.summary);

                routeInfo.setDistance(routeTrackResult.remainingDistance);
                routeInfo.setDuration(routeTrackResult.estimatedTime);
                // Traffic is parsed only in pickup or deliver status; parsing also advances
                // trackEndTime from tsTime.
                boolean isTrafficUpdate = shouldUpdateTraffic(routeTrackResult);
                boolean isNeedUpdateSelectRoute = isDriverPositionUpdate || isRouteUpdate;
                if (Logger.debugEnabled) {
                    Logger.debug("货主端，请求司机路线信息结果, isDriverPositionUpdate:" + isDriverPositionUpdate + ", isTrafficUpdate:"
                            + isTrafficUpdate + ", isNeedUpdateSelectRoute:" + isNeedUpdateSelectRoute + ", ", false);
                }
                // Redraws only when the route or the driver moved; otherwise at most the traffic
                // steps are refreshed, and the method returns without calling notifyError.
                if (isRouteUpdate || isDriverPositionUpdate) {
                    routeInfo.setStatus(routeStatus);
                    // 如果是等客状态，则不显示导航路线
                    if (routeInfo.getStatus() == OrderState.ORDER_STATE_WAITTING) {
                        Logger.info(false, orderId, "等客状态，清空路线！");
                        routeInfo.clearPaths();
                    }

                    // A remaining distance below 50 marks arrival: 49 gives true, 50 gives false.
                    boolean isArrived = routeTrackResult.remainingDistance < 50 ? true : false;
                    drawRoutes(routeInfo, isRouteUpdate, isArrived);
                    // Toll data is copied only when this result carries track points.
                    if (routeTrackResult.points != null && routeTrackResult.points.size() > 0) {
                        // 设置收费站信息
                        routeInfo.setTollCount(routeTrackResult.tollCost);
                        routeInfo.setTollLength(routeTrackResult.trafficLevel);
                    }
                    //通知状态更新
                    if(callback != null) {
                        try {

                            // The callback fires only when routeInfo holds points; an exception it
                            // throws is printed, and the info window is still updated afterwards.
                            if (routeInfo.getPoints() != null
                                    && routeInfo.getPoints().size() > 0) {
                                callback.onRouteStatusChange(routeStatus, routeInfo.getLocation(),
                                        routeTrackResult.remainingDistance, routeTrackResult.estimatedTime);
                            }
                        }catch (Throwable t){
                            t.printStackTrace();
                        }
                    }
                    showCarInfoWindow(routeTrackResult);
                } else {
                    // 路线和司机位置都没有更新时，只更新路况
                    if (isTrafficUpdate && overlayManager != null) {
                        Logger.info(false, orderId, "更新路况");
                        overlayManager.updateSteps(routeInfo.getSteps());
                    }
                    return;
                }
            } else {
                // The message defaults to the null-result text; a non-zero code replaces it, and
                // the no-order code gets its own text. errMsg is used only for logging.
                String errMsg = "请求路线信息，result 为空！";
                if (errorCode != 0) {
                    errMsg = "请求路线信息失败！错误码：" + errorCode;

                    if (errorCode == AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_NO_ORDERID) {
                        errMsg = "请求路线信息失败！订单不存在！";
                    }
                }
                Logger.error(false,orderId,errMsg);
            }
            // Reached after the error branch and after a successful result that redrew; in the
            // success case, onError receives 10000 with its detail text.
            notifyError(errorCode, errorMessage);
        } catch (Throwable t) {
            Logger.exception(false, orderId, "UserClientController", "processRouteResult", "", t);
        }
    }

    /**
     * Called when a result reports completion: stops polling, hands the final status to the
     * overlay, removes drawn overlays, turns off automatic view adjustment and zooms to the
     * remaining span.
     */
    private void clearRouteOverlays() {
        pause();
        if(overlayManager != null){
            overlayManager.setRouteState(routeStatus);
            overlayManager.clearOverlays();
            overlayManager.setAutoAdjustMapViewState(false);
            overlayManager.zoomToSpan();
        }
    }

    /**
     * Exceptions from the callback are logged here rather than propagated to the caller.
     */
    private void notifyError(int errorCode, String errorMessage) {
        try {
            if(callback != null){
                callback.onError(errorCode,errorMessage);
            }
        } catch (Throwable t) {
            Logger.exception(false, orderId, "UserClientController", "onError", "", t);
        }
    }

    /**
     * Synchronized on the controller like requestRouteTrack; passes the latest timeDelta, so the
     * overlay receives the gap between the two most recent accepted uploads.
     */
    private synchronized void drawRoutes(RouteInfo route, boolean isRouteUpdate, boolean isArrived) {
        if (Logger.debugEnabled) {
            Logger.debug("drawRoutes, isRouteUpdate:" + isRouteUpdate + ", hasArrived:" + isArrived, false);
        }

        overlayManager.updateData(route, isRouteUpdate, isArrived, timeDelta,true);
    }

    /**
     * Returns false without parsing for every status except pickup and deliver, so trackEndTime
     * advances only in those states.
     */
    private boolean shouldUpdateTraffic(RouteTrackResult routeResult) {
        if (routeInfo.getStatus() != OrderState.ORDER_STATE_PICKUP && routeInfo.getStatus() != OrderState.ORDER_STATE_DELIVER) {
            return false;
        }

        return handleTrafficResult(routeResult);
    }


    /**
     * 解析并更新路况
     */
    private boolean handleTrafficResult(RouteTrackResult routeResult) {
        // Returns true only when a non-empty trafficStatus parses into at least one segment; those
        // segments replace routeInfo's steps. A positive tsTime advances trackEndTime even if
        // parsing then yields nothing.
        try {
            if (!LogisticsUtils.isEmpty(routeResult.trafficStatus)) {
                if (routeResult.tsTime > 0) {
                    trackEndTime = routeResult.tsTime;
                }
                List<com.amap.logistics.core.routeinfo.RouteSegment> segments = LogisticsUtils.parseTrafficSegments(routeResult.getTrafficStatus());
                if (segments.size() > 0) {
                    routeInfo.setSteps(segments);
                    return true;
                }
            }
        } catch (Throwable t) {
            Logger.exception(false, orderId, "UserClientController", "handleTrafficResultAndUpdateRoute", "解析路况数据 发生异常", t);
        }
        return false;
    }

    /**
     * Returns true and stores the position only when isSamePosition reports that it differs from
     * the last stored one; a null result returns false and changes nothing.
     */
    private boolean updateDriverPosition(RouteTrackResult routeResult) {
        if (routeResult == null) {
            return false;
        }
        if (LogisticsUtils.isSamePosition(driverPosition, routeResult.position)) {
            return false;
        }
        driverPosition = routeResult.position;
        routeInfo.setLocation(routeResult.position);
        return true;
    }

    /**
     * Applies the result summary. The stored waypoint list and the overlay waypoints are reset
     * only when the lists differ. The start and end markers move only when the summary's POI
     * coordinates differ from the stored endpoints.
     */
    private void checkWayPointsUpdate(WayPointGroup waypoints) {
        if (waypoints == null || !waypoints.hasPoints()) {
            return;
        }
        try {
            List<WayPoint> newWaypoints = waypoints.getWayPoints();
            // clear and addAll keep the same list object that updateWaypoints also fills and
            // resetWaypoints receives.
            if (!LogisticsUtils.isSameWayPoints(this.waypoints, newWaypoints)) {
                this.waypoints.clear();
                if (newWaypoints != null) {
                    this.waypoints.addAll(newWaypoints);
                }
                if (overlayManager != null) {
                    overlayManager.resetWaypoints(this.waypoints);
                }
            }
            Poi fromPoi = waypoints.getEndPoi();
            LatLng pos = null;
            if (fromPoi != null) {
                pos = fromPoi.getCoordinate();
            }
            if (pos != null && !pos.equals(this.startPosition)) {// 起点有变化，通知更新
                this.startPosition = pos;
                if (overlayManager != null) {
                    overlayManager.setStartPoint(pos);
                }
            }
            // pos is reset to null when the second POI is absent, so the coordinate taken for the
            // start point is not applied again as the end point.
            Poi toPoi = waypoints.getStartPoi();
            if (toPoi != null) {
                pos = toPoi.getCoordinate();
            } else {
                pos = null;
            }
            if (pos != null && !pos.equals(this.endPosition)) {// 终点有变化，通知更新
                this.endPosition = pos;
                if (overlayManager != null) {
                    overlayManager.setEndPoint(pos);
                }
            }
        } catch (Throwable t) {
            Logger.exception(false, orderId, "UserClientController", "checkWayPointsUpdate", "", t);
        }
    }

    /**
     * 路线返回时更新路线信息
     *
     * @return 是否更新了路线
     */
    private boolean updateOverlayWhenRouteReturn(RouteTrackResult trackResult) {
        boolean isRouteUpdate = false;
        // Normal orders take their status from the result here; carpool orders get theirs from
        // their own segment in updateWaypoints.
        if (orderType == OrderType.LOGISTICS_ORDER_TYPE_NORMAL) {
            routeInfo.setStatus(trackResult.getOrderStatus());
        }
        // At least two points are needed to count as a route; zero or one point leaves the route
        // untouched and returns false.
        boolean hasOverlayInfo = trackResult.points != null && trackResult.points.size() > 1;
        //有路线信息
        if (hasOverlayInfo) {
            // trackStartTime advances only on a positive viaPointsTime, and currentTrackTime falls
            // back to AppConfig2.timeoutMillis when updateTime is not positive.
            if (trackResult.viaPointsTime > 0) {
                trackStartTime = trackResult.viaPointsTime;
            }
            long currentTrackTime = AppConfig2.timeoutMillis;
            if (trackResult.updateTime > 0) {
                currentTrackTime = trackResult.updateTime;
            }
            //拼车单，或者服务端的轨迹比较新
            if (orderType == OrderType.LOGISTICS_ORDER_TYPE_CARSHARING || trackStartTime >= currentTrackTime) {
                //当前服务端轨迹数据有更新，需要更新主路线
                Logger.info(false, orderId, "updateOverlayWhenRouteIsReturn 路线更新");
                // Reached for every carpool result with a route, or when trackStartTime >=
                // currentTrackTime: viaPointsTime 700 with updateTime 700 updates, while
                // updateTime 800 does not.
                routeUpdated = true;
                if (orderType == OrderType.LOGISTICS_ORDER_TYPE_CARSHARING) {
                    List<RouteSegment> userinfos = trackResult.userInfos;
                    // An empty or missing segment list leaves routes and waypoints as they were,
                    // yet the method still returns true.
                    if (userinfos != null && userinfos.size() > 0) {
                        updateWaypoints(trackResult, userinfos);
                    }
                } else {
                    updateRouteInfo(trackResult);
                }
                isRouteUpdate = true;
            } else {
                Logger.info(false, orderId, "updateOverlayWhenRouteIsReturn 不需要更新路线！！！");
            }
        } else {
            if (Logger.debugEnabled) {
                Logger.debug("updateOverlayWhenRouteIsReturn 主路线没有更新！！！", false);
            }
        }
        return isRouteUpdate;
    }



    /**
     * 非拼车单，根据返回结果更新路线点及历史轨迹
     */
    private void updateRouteInfo(RouteTrackResult trackResult) {
        // For a result status of zero or less, the route is emptied when there is no end position
        // and the order is not delivering. Otherwise the points are used, and while delivering the
        // history points become guide points.
        if (trackResult.getOrderStatus() <= 0) {
            routeInfo.setGuidePoints(null);
            if (routeStatus != OrderState.ORDER_STATE_DELIVER
                    && endPosition == null) {
                routeInfo.setPoints(new ArrayList<LatLng>());
            } else {
                routeInfo.setPoints(trackResult.points);
                if(routeStatus == OrderState.ORDER_STATE_DELIVER
                        && trackResult.historyPoints != null
                        && trackResult.historyPoints.size() > 0){
                    routeInfo.setGuidePoints(trackResult.historyPoints);
                }
            }
        } else {
            // extraInfo must hold a decimal long when present; otherwise Long.parseLong throws,
            // and processRouteResult logs the exception and skips the rest of that result.
            routeInfo.setPoints(trackResult.points);
            if (!LogisticsUtils.isEmpty(trackResult.extraInfo)) {
                routeInfo.setTravelTime(Long.parseLong(trackResult.extraInfo));
            }
            // Guide points are cleared first, so history points from a deliver phase do not remain
            // under another status.
            routeInfo.setGuidePoints(null);
            if (routeStatus == OrderState.ORDER_STATE_DELIVER
                    && trackResult.historyPoints != null && trackResult.historyPoints.size() > 0) {
                routeInfo.setGuidePoints(trackResult.historyPoints);
            }
        }
    }

    /**
     * 拼车单，解析拼车单主路线 及 子订单经停点信息
     */
    private void updateWaypoints(RouteTrackResult trackResult, List<RouteSegment> userinfos) {
        if (waypoints == null) {
            waypoints = new ArrayList<WayPoint>();
        }
        // First pass: finds this user's segment by name, copies its indices and direction, makes
        // that direction the order status, and cuts this user's points from the shared route.
        boolean validTrack = false;
        for (RouteSegment userinfo : userinfos) {
            if (userinfo.getName().equals(subOrder.getName())) {
                subOrder.setStartIndex(userinfo.getStartIndex());
                subOrder.setEndIndex(userinfo.getEndIndex());
                //拼车单也需要更新主路线
                routeStatus = userinfo.getDirection();
                subOrder.setDirection(routeStatus);
                // 设置本单的状态
                routeInfo.setStatus(routeStatus);
                List<LatLng> points = LogisticsUtils.getSubOrderPoints(trackResult.points, subOrder, routeInfo.getStatus());
                if (points != null) {
                    routeInfo.setPoints(points);
                }
                validTrack = true;
                break;
            }
        }
        // Second pass rebuilds the stop list from other users' segments. The cutoff is this user's
        // start index while picking up, else its end index; only indices above 0 and below it
        // become stops. Example: own start 40 while picking up, with another user at start 10 and
        // end 60, adds one type-0 stop at point 10.
        waypoints.clear();
        List<LatLng> points = trackResult.points;
        for (RouteSegment userinfo : userinfos) {
            if (userinfo.getName().equals(subOrder.getName())) {
                continue;
            }
            //判断经停点有效性
            int index;
            if (routeStatus == OrderState.ORDER_STATE_PICKUP) {
                index = subOrder.getStartIndex();
            } else {
                index = subOrder.getEndIndex();
            }
            int startIndex = userinfo.getStartIndex();
            if (startIndex > 0 && startIndex < index) {
                WayPoint waypointIntent = new WayPoint(0, userinfo.getName(), points.get(startIndex), startIndex);
                waypointIntent.setRemainingTime(1);
                waypoints.add(waypointIntent);
            }
            int endIndex = userinfo.getEndIndex();
            if (endIndex > 0 && endIndex < index) {
                WayPoint waypointOut = new WayPoint(1, userinfo.getName(), points.get(endIndex), endIndex);
                waypointOut.setRemainingTime(1);
                waypoints.add(waypointOut);
            }
        }
        // If this user's segment was absent, the main polyline and routeInfo's paths are cleared
        // instead of resetting waypoints; the rebuilt stop list stays stored.
        if (!validTrack) { //主路线无效
            if (overlayManager != null) {
                //清空主路线
                overlayManager.clearRoutePolyline();
            }
            routeInfo.clearPaths();
        } else {
            if (overlayManager != null) {
                overlayManager.resetWaypoints(waypoints);
            }
        }
    }


    /**
     * 显示车辆信息窗口
     */
    private void showCarInfoWindow(RouteTrackResult routeResult) {
        //气泡为空的时候，不操作
        if (overlayManager != null && overlayManager.getCarPointOverlay() != null
                && routeResult.remainingDistance != 0
                && routeResult.estimatedTime != 0) {
            // Shown only when both the remaining distance and the estimated time are non-zero.
            overlayManager.getCarPointOverlay().showInfoWindow();
        }
    }

    /**
     * 刷新轨迹message信息
     *
     * @param delayedTime 延迟时间（毫秒）
     */
    private void scheduleRefresh(long delayedTime) {
        // Removing pending 1001 messages first keeps at most one queued refresh, so repeated
        // start() calls do not stack polling loops.
        if (actionHandler == null) {
            return;
        }
        actionHandler.removeMessages(1001);
        Message msg = actionHandler.obtainMessage();
        msg.what = 1001;
        msg.obj = null;
        actionHandler.sendMessageDelayed(msg, delayedTime);
    }

    /**
     * 销毁接口，释放资源
     */
    @Override
    public final void destroy() {
        // Teardown order: overlay, route state and requester first, then handler queues are
        // emptied and loopers quit, and the callback and context are dropped last. Once the
        // handlers are null, later pause() and scheduleRefresh() calls do nothing.
        try {
            Logger.info(false, orderId, "destroy");

            // The overlay is destroyed only when a map exists, the same condition under which the
            // constructor created it.
            if (map != null && overlayManager != null) {
                overlayManager.destroy();
                overlayManager = null;
            }
            routeInfo = null;
            options = null;
            if (routeRequester != null) {
                routeRequester.release();
                routeRequester = null;
            }
            if (actionHandler != null) {
                actionHandler.removeCallbacksAndMessages(null);
            }
            actionHandler = null;
            if (actionThread != null) {
                try {
                    // After quit, messages sent to this looper are no longer delivered.
                    actionThread.getLooper().quit();
                    actionThread = null;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            if (resultHandler != null) {
                resultHandler.removeCallbacksAndMessages(null);
            }
            resultHandler = null;
            if (resultThread != null) {
                try {
                    resultThread.getLooper().quit();
                    resultThread = null;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            callback = null;
            context = null;
        } catch (Throwable t) {
            Logger.exception(false, orderId, "UserClientController", "destroy", "destroy 发生异常", t);
        }
        // Logger.flush runs even if the teardown above threw.
        Logger.flush();
    }

    @Override
    public final void setCallback(UserClientManager.UserClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Marker getStartMarker() {
        // The marker getters return null until a RouteOverlay exists, so they stay null when no
        // map was given and after destroy().
        if (overlayManager != null) {
            return overlayManager.getStartMarker();
        }
        return null;
    }

    @Override
    public final Marker getEndMarker() {
        if (overlayManager != null) {
            return overlayManager.getEndMarker();
        }
        return null;
    }

    @Override
    public final Marker getCarMarker() {
        if (overlayManager != null) {
            // The car marker needs both the overlay and its car overlay; if either is missing, the
            // result is null.
            CarMarkerOverlay carMarkerOverlay = overlayManager.getCarOverlay();
            if (carMarkerOverlay != null) {
                return carMarkerOverlay.getMarker();
            }
        }
        return null;
    }

    @Override
    public final void refreshOverlay() {
        // Zooms to the overlay's span; does nothing without an overlay.
        if (overlayManager != null) {
            overlayManager.zoomToSpan();
        }
    }


    /**
     * 请求结果 handler
     */
    private final class RouteResultHandler extends Handler {

        RouteResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Only what 2000, the code under which the result bundle arrives, is handled; other
            // codes are ignored.
            switch (msg.what) {
                // 路线轨迹请求结果
                case 2000:
                    Bundle bundle = msg.getData();
                    processRouteResult(bundle);
                    break;
            }
        }
    }

    /**
     * 刷新 handler
     */
    private final class RefreshHandler extends Handler {
        RefreshHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // 1001 is the refresh code shared with scheduleRefresh and pause; other codes are
            // ignored.
            switch (msg.what) {
                // 定时刷新路线信息
                case 1001:
                    refreshRouteInfo();
                    break;
            }
        }
    }

    /**
     * 刷新线程
     */
    private final class ActionThread extends HandlerThread {

        ActionThread(String name) {
            super(name);
        }

        @Override
        protected final void onLooperPrepared() {
            try {
                super.onLooperPrepared();
                // Logger is initialised on the action thread once its looper is ready, using the
                // context stored before initThreads ran.
                Logger.init(context, false);
                Logger.info(false, "", "货主端初始化");
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public final void run() {
            try {
                // Throwables escaping the loop are printed instead of propagating out of the
                // thread.
                super.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * 请求结果回调线程
     */
    private final class ResultThread extends HandlerThread {
        ResultThread(String name) {
            super(name);
        }

        @Override
        public final void run() {
            try {
                // Throwables escaping the result loop are printed instead of propagating out of
                // the thread.
                super.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
