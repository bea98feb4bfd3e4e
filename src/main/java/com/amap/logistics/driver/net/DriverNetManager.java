/*
 * Sends driver-side order, event, track and vehicle data to the logistics service and fetches
 * route and track data back, building each request from the shared DriverParams and DriverApi
 * state. Order info, congestion events, route restore and vehicle position run as TaskExecutor
 * tasks, while uploadTrack and queryHistoryPoints run on the caller's thread. Route restore and
 * track uploads hand their outcome to sendResult with a type code, and that call is made even when
 * the request fails. uploadTrack reads and writes params.offline and params.lastLocateTime, and
 * these decide whether the next repeated location still carries track points. orderId, orderInfo,
 * context and logEnabled are used here but declared in NetManager.
 */
package com.amap.logistics.driver.net;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.col._3nsl.mg;
import com.amap.api.col._3nsl.nn;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.logistics.AMapLogisticsClientErrorConfig;
import com.amap.logistics.AMapLogisticsClientException;
import com.amap.logistics.core.routeinfo.RouteInfo;
import com.amap.logistics.core.waypoint.RouteSegment;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.core.waypoint.WayPointGroup;
import com.amap.logistics.driver.DriverApi;
import com.amap.logistics.driver.navi.NaviDataUtil;
import com.amap.logistics.driver.params.DriverParams;
import com.amap.logistics.driver.waypoint.WaypointManager;
import com.amap.logistics.enums.OrderState;
import com.amap.logistics.enums.OrderType;
import com.amap.logistics.log.Logger;
import com.amap.logistics.model.VehicleInfo;
import com.amap.logistics.net.NetManager;
import com.amap.logistics.net.orderinfo.OrderParams;
import com.amap.logistics.net.orderinfo.OrderParcel;
import com.amap.logistics.net.orderinfo.OrderSaveRequest;
import com.amap.logistics.net.report.AccidentReportParams;
import com.amap.logistics.net.report.AccidentReportRequest;
import com.amap.logistics.net.report.AccidentReportUploadHandler;
import com.amap.logistics.net.restoreroute.RestoreRouteHandler;
import com.amap.logistics.net.restoreroute.RestoreRouteRequest;
import com.amap.logistics.net.restoreroute.RestoreRouteResult;
import com.amap.logistics.net.track.upload.TrackUploadItem;
import com.amap.logistics.net.track.upload.TrackUploadRequest;
import com.amap.logistics.net.track.upload.TrackUploadResult;
import com.amap.logistics.net.track.upload.TrackUploadWrapper;
import com.amap.logistics.net.trsearch.TraceResponse;
import com.amap.logistics.net.trsearch.TrackSearchParams;
import com.amap.logistics.net.vehicle.VehicleInfo2;
import com.amap.logistics.net.vehicle.VehicleUploadHandler;
import com.amap.logistics.net.vehicle.VehicleUploadRequest;
import com.amap.logistics.net.vehicle.VehicleUploadResponse;
import com.amap.logistics.net.vehicle.VehicleUploadWrapper;
import com.amap.logistics.trace.TraceResult;
import com.amap.logistics.utils.LogisticsUtils;
import com.amap.logistics.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Description： 司机端网络管理类 <br>
 */
public final class DriverNetManager extends NetManager {
    /**
     * Source of the params, navigation, waypoint manager, route info, settings and start time.
     * Only queryRouteByOrderId checks it for null.
     */
    private DriverApi driverApi = null;
    /**
     * Shared mutable driver state. Every upload reads it, and uploadTrack writes offline and
     * lastLocateTime back into it.
     */
    private final DriverParams params;

    /**
     * driverApi must be non-null, because getParams is called at once. The params reference is
     * taken here once and is not read again later.
     */
    public DriverNetManager(DriverApi driverApi, Context context) {
        super(context);
        // Forces on the logging of every call in this class that passes logEnabled.
        logEnabled = true;
        this.driverApi = driverApi;
        params = driverApi.getParams();
    }

    /**
     * 上传订单信息
     */
    public void uploadOrderInfo() {
        // Takes a snapshot of the current order state. The timestamp is the time of this call, not
        // the time the background task actually sends it.
        OrderParams orderParams = new OrderParams();
        orderParams.orderId = orderId;
        orderParams.orderType = params.orderType;
        orderParams.orderStatus = params.orderState;
        orderParams.startPoint = params.startPoi;
        orderParams.endPoint = params.endPoi;
        orderParams.viaPoints = driverApi.getWaypointManager().getWayPoints();
        orderParams.vehicle = params.orderInfo.getVehicleInfo();
        orderParams.timestamp = System.currentTimeMillis();
        // Returns at once. The send happens on a TaskExecutor thread, and the caller gets no
        // result or error back.
        uploadOrder(orderParams);
    }

    /**
     * 上传网络请求
     *
     * @param orderParams
     */
    private void uploadOrder(final OrderParams orderParams) {
        // The outer catch only covers failure to submit the task. It is logged with an empty
        // message.
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Client exceptions and other throwables are told apart only by their log
                    // text. Nothing is retried or reported to callers.
                    try {
                        Logger.info(true, orderId, "司机端，上传订单信息");
                        // The full params string is logged only in debug mode.
                        if (Logger.debugEnabled) {
                            Logger.info("司机端，上传订单信息， params:" + orderParams.toString(), logEnabled);
                        }
                        OrderParcel orderParcel = new OrderParcel(orderParams);
                        OrderSaveRequest request = new OrderSaveRequest(context, orderParcel);
                        request.execute();
                    } catch (AMapLogisticsClientException e) {
                        Logger.error(logEnabled, orderId, "DriverNetManager", "uploadOrderInfo", "司机端，上传订单信息, 失败！！", e);
                    } catch (Throwable e) {
                        Logger.error(logEnabled, orderId, "DriverNetManager", "uploadOrderInfo", "司机端，上传订单信息, 出现异常！！", e);
                    }
                }
            });
        } catch (Throwable e) {
            Logger.error(logEnabled, orderId, "DriverNetManager", "uploadOrderInfo",  "", e);
        }
    }

    /**
     * 上报动态事件
     */
    public void reportDynamicEvent() {
        // Without order info nothing is reported, and the method returns silently.
        if (params != null && params.orderInfo != null) {
            // The event body is JSON built from the current congestion and navigation info. An
            // empty result means there is nothing to report.
            String info = NaviDataUtil.buildCongestionJson(context, params.congestionInfo, params.naviInfo);
            if (LogisticsUtils.isEmptyText(info)) {
                return;
            }

            AccidentReportParams accidentReportParams = new AccidentReportParams();
            // The report's orderId field is filled from params.logTag, not from orderId.
            accidentReportParams.orderId = params.logTag;
            accidentReportParams.type = 1;
            // The last navigation position is used as the event location. It may be null if none
            // was recorded.
            accidentReportParams.location = params.lastPosition;
            accidentReportParams.uploadTime = System.currentTimeMillis();
            accidentReportParams.info = info;
            postDynamicEvent(accidentReportParams);
        }
    }

    /**
     * 上传动态事件
     *
     * @param accidentReportParams
     */
    private void postDynamicEvent(final AccidentReportParams accidentReportParams) {
        // Same submit-and-log pattern as uploadOrder. Failures are logged and go no further.
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.info(true,orderId,  "司机端，上报动态事件");
                        if (Logger.debugEnabled) {
                            Logger.info("司机端，上报动态事件， params:" + accidentReportParams.toString(),logEnabled);
                        }
                        AccidentReportRequest request = new AccidentReportRequest(accidentReportParams);
                        AccidentReportUploadHandler handler = new AccidentReportUploadHandler(context, request);
                        handler.execute();
                    } catch (AMapLogisticsClientException e) {
                        Logger.error(logEnabled, orderId, "DriverNetManager", "uploadAccidentInfo", "司机端，上报动态事件, 失败！！", e);
                    } catch (Throwable e) {
                        Logger.error(logEnabled, orderId, "DriverNetManager", "uploadAccidentInfo", "司机端，上报动态事件, 出现异常！！", e);
                    }
                }
            });


        } catch (Throwable e) {
            Logger.error(logEnabled, orderId, "DriverNetManager", "uploadAccidentInfo", "",  e);
        }
    }

    /**
     * 根据订单ID查询路线
     */
    public void queryRouteByOrderId() {
        // If driverApi or its navi is null, the method returns before any task is queued, so no
        // 3001 result is sent in those cases.
        try {
            // 网络请求路线恢复接口，并处理回调
            if (driverApi == null) {
                return;
            }
            final RestoreRouteRequest restoreRequest = new RestoreRouteRequest();
            restoreRequest.setOrderId(orderId);
            AMapNavi aMapNavi = driverApi.getNavi();
            if (aMapNavi == null) {
                return;
            }
            // The route SDK and encoder versions come from the live navi instance and go into the
            // request.
            restoreRequest.setSdkVersion(aMapNavi.getRouteSdkVersion());
            restoreRequest.setEncoderVersion(aMapNavi.getRouteVersion());

            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The result stays null unless execute returns or a client exception is
                    // converted below.
                    RestoreRouteResult result = null;
                    try {
                        Logger.info(logEnabled, orderId,  "司机端，根据订单号查询路线");
                        RestoreRouteHandler handler = new RestoreRouteHandler(context, restoreRequest);
                        result = (RestoreRouteResult) handler.execute();
                    } catch (AMapLogisticsClientException e) {
                        // A client exception is turned into a result that carries its error code
                        // and message, so the 3001 receiver can see why the call failed.
                        result = new RestoreRouteResult();
                        result.errorCode = e.getErrorCode();
                        result.errorMessage = e.getErrorMessage();
                        Logger.warn(logEnabled, orderId,  "司机端，根据订单号查询路线失败，错误码："+ e.getErrorCode());
                    } catch (Throwable e) {
                        // Any other throwable leaves the result null.
                        Logger.warn(logEnabled, orderId, "司机端，根据订单号查询路线失败，异常信息："+ e.getMessage());
                    } finally {
                        // Runs on every path inside the task, so exactly one 3001 result is sent
                        // per run, possibly null.
                        sendResult(3001, result);
                    }
                }
            });
        } catch (Throwable e) {
            nn.c(e, "DriverNetManager", "queryRouteBinByOrderId");
        }
    }

    /**
     * 上传司机位置
     *
     * @param trackUploadWrapper
     */
    private void uploadDriverPosition(TrackUploadWrapper trackUploadWrapper) {
        // Runs synchronously on the caller's thread. code starts at the request-failed constant,
        // so a null result, an exception or a throwable all keep that value.
        TrackUploadRequest request = new TrackUploadRequest(context, trackUploadWrapper);
        int code = AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_REQUEST_FAILED;
        TrackUploadResult result = null;
        try {

            if (Logger.debugEnabled) {
                Logger.info("上传司机位置", logEnabled);
            }
            // The request's enabled flag is cleared before execute. uploadTrackOrRoadData leaves
            // its request at the default.
            request.enabled = false;

            result = request.execute();
            if (result != null) {
                code = result.code;
            }


        } catch (AMapLogisticsClientException e) {
            // The result sent reports request-failed with the exception's message. The local code
            // is not changed.
            result = new TrackUploadResult();
            result.code = AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_REQUEST_FAILED;
            result.message = e.getErrorMessage();
            Logger.warn(logEnabled, orderId, ("上传司机位置，" + "失败！") + ("错误码：" + e.getErrorCode()));
        } catch (Throwable e) {
            // Other throwables leave the result null for the 3002 send.
            nn.c(e, "DriverNetManager", "uploadRouteTrackSync");
        } finally {
            // Always sends type 3002 here, whether the upload succeeded or failed.
            sendResult(3002, result);
        }
        // Both 0 and 10000 are accepted without a warning. Any other code, including the failure
        // default, logs a second warning.
        if (code != 0
                && code != 10000) {
            Logger.warn(true, orderId, ("上传司机位置，" + "失败！") + ("错误码：" + code));
        }
    }

    /**
     * 上传轨迹或路况数据
     *
     * @param trackUploadWrapper
     */
    private boolean uploadTrackOrRoadData(TrackUploadWrapper trackUploadWrapper) {
        // code starts as request-failed, so only a returned result can change it.
        int code = AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_REQUEST_FAILED;

        TrackUploadResult result = null;
        String logMsg = "";
        // The type is chosen from the payload. Points are checked first, so an item with 3 points
        // and a deviceId goes out as 3003. An item with only a deviceId goes as 3004. An item with
        // neither stays 3002, and logMsg stays empty.
        int resultType = 3002;
        try {
            if (trackUploadWrapper.getData().points != null
                    && trackUploadWrapper.getData().points.size() > 0) {
                logMsg = "上传轨迹数据";
                resultType = 3003;
            } else if (trackUploadWrapper.getData().deviceId != null) {
                logMsg = "上传路况数据";
                resultType = 3004;
            }
            // With neither points nor a deviceId, no info line is logged.
            if (!TextUtils.isEmpty(logMsg)) {
                Logger.info(logEnabled, orderId, logMsg);
            }
            TrackUploadRequest request = new TrackUploadRequest(context, trackUploadWrapper);
            result = request.execute();
            if (result != null) {
                code = result.code;
            }
        } catch (AMapLogisticsClientException e) {
            result = new TrackUploadResult();
            result.code = AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_REQUEST_FAILED;
            result.message = e.getErrorMessage();
            Logger.warn(logEnabled, orderId, logMsg + "失败！" + "错误码：" + e.getErrorCode());
        } catch (Throwable e) {
            nn.c(e, "DriverNetManager", "uploadRouteTrackSync");
        } finally {
            sendResult(resultType, result);
        }
        // Only 10000 counts as success here, so 0 returns false, unlike in uploadDriverPosition.
        // The boolean decides whether uploadTrack sets params.offline.
        if (code == 10000) {
            return true;
        }
        // Every non-success result logs this warning, even after the catch above already warned.
        Logger.warn(true, orderId, logMsg + "失败！错误码：" + code);
        return false;
    }

    /**
     * 查询历史轨迹点
     */
    public List<LatLng> queryHistoryPoints() {
        // Returns null when there is no navi or path, the order is not being delivered, history
        // drawing is off, or there is no orderInfo or orderId. It also returns null when the trace
        // has no points or the query throws.
        List<LatLng> latLngList = null;
        if (driverApi.getNavi() == null) {
            return null;
        }
        AMapNaviPath aMapNaviPath = driverApi.getNavi().getNaviPath();
        if (aMapNaviPath == null) {
            return null;
        }
        // The query window runs from driverApi.getStartTime() to the current time.
        long endTime = System.currentTimeMillis();
        //开图策略中设置过历史轨迹绘制 && 订单信息不为空
        if (params.orderState == OrderState.ORDER_STATE_DELIVER && driverApi.getSettings().isDrawOrderHistoryTrack() && orderInfo != null) {
            try {
                //判断订单ID是否为空
                if (TextUtils.isEmpty(orderId)) {
                    return null;
                }
                long startTime = driverApi.getStartTime();
                //构造历史轨迹点查询Params
                TrackSearchParams params = new TrackSearchParams();
                params.setKey(mg.f(context));
                params.setOrderId(orderId);
                params.setStartTime(startTime);
                params.setEndTime(endTime);
                params.enablePoints();
                // Both the start and end locations are sent as (0,0). Only the order ID and the
                // time window narrow the search.
                LatLng startLatLng = new LatLng(0, 0);
                LatLng endLatLng = new LatLng(0, 0);
                params.setStartLocation(startLatLng);
                params.setEndLocation(endLatLng);
                //查询订单轨迹；
                TraceResponse traceResponse = LogisticsUtils.queryTrace(context, params, true);
                if (traceResponse != null) {
                    //得到轨迹结果；
                    TraceResult traceResult = traceResponse.traceResult;
                    //轨迹不为空 && 轨迹点不为空；
                    if (traceResult != null && traceResult.tracks != null && traceResult.tracks.size() > 0) {
                        //拿到轨迹点
                        List locations = traceResult.tracks.get(0).getPoints();
                        if (locations != null && locations.size() > 0) {
                            if (Logger.debugEnabled) {
                                Logger.info("查询历史轨迹，历史轨迹点个数：" + locations.size(), true);
                            }
                            //转化成 History points;
                            List<LatLng> historyPoints = LogisticsUtils.toLatLngList(locations);
                            //最短距离
                            double maxDistance = 2.0;
                            //查询当前车辆位置
                            NaviLatLng now = aMapNaviPath.getCoordList().get(0);
                            //查询下一点位置
                            NaviLatLng next = aMapNaviPath.getCoordList().get(1);
                            //拿到车辆位置
                            LatLng pos = new LatLng(now.getLatitude(), now.getLongitude());
                            //计算车辆角度
                            float angle = LogisticsUtils.calcBearing(pos, new LatLng(next.getLatitude(), next.getLongitude()));
                            //距离计算参考距离car位置
                            Pair pair = SpatialRelationUtil.calShortestDistancePoint(historyPoints, pos, angle, maxDistance);
                            if (pair != null) {
                                // pair.first is taken as the index of the matched history point.
                                int index = (Integer) pair.first;
                                // Keeps the points up to the match. For example, with 10 points
                                // and index 4 the count is 5, so points 0 to 4 are kept.
                                int count = Math.min(index + 1, historyPoints.size());
                                // subList returns a view backed by historyPoints, not a copy.
                                latLngList = historyPoints.subList(0, count);
                            } else {
                                // With no match, the whole history is returned.
                                latLngList = historyPoints;
                            }
                        } else {
                            Logger.warn(true, orderId,  "司机端, 查询历史轨迹，轨迹中没有位置点！！");
                        }
                    } else {
                        Logger.warn(true, orderId,  "司机端, 查询历史轨迹，没有轨迹数据！！");
                    }
                }
            } catch (Throwable e) {
                Logger.error(true, orderId, "DriverNetManager", "doQueryHistoryPoints", "查询历史轨迹 异常！", e);
            }
        }
        return latLngList;
    }

    /**
     * 上传轨迹
     *
     * @param repeatLocation 是否重复轨迹
     * @param hasRoadData    是否含路况数据
     */
    public void uploadTrack(boolean repeatLocation, boolean hasRoadData) {
        try {
            // The order state decides both whether to upload and the item's sourceType.
            int statusType = params.orderState;

            //实时路线规划返回的数据
            RouteInfo routeInfo = driverApi.getRouteInfo();
            // In state 0 nothing is uploaded.
            if (statusType == 0) {
                return;
            }

            // An orderId and a route with a location are required. Otherwise the method returns
            // without sending or touching offline.
            if (LogisticsUtils.isEmptyText(orderId) || routeInfo == null
                    || routeInfo.getLocation() == null) {
                return;
            }

            boolean needTrack = true;//需要上传轨迹
            // Points are skipped only for a repeated location after a successful track upload has
            // set offline to true.
            if (repeatLocation && params.offline) {
                needTrack = false;
            }

            TrackUploadItem trackUploadItem = new TrackUploadItem();
            trackUploadItem.traceId = orderId;
            trackUploadItem.sourceType = statusType;
            boolean changeDeviceId = false;
            // In state 2 while navigating, the points and remark are left out even when needTrack
            // is true.
            if (statusType == 2 && params.navigating) {
                changeDeviceId = true;
            }
            // The remark carries the route's travel time as a string next to the route points.
            if (needTrack && !changeDeviceId) {
                trackUploadItem.remark = String.valueOf(routeInfo.getTravelTime());
                //路线
                trackUploadItem.points = routeInfo.getPoints();
            }
            //路况是否需要上传
            boolean needTrafficData = true;
            // Traffic data is dropped only when neither a track nor road data is needed.
            if (!needTrack && !hasRoadData) {
                needTrafficData = false;
            }

            if (needTrafficData && routeInfo.getSteps() != null && routeInfo.getSteps().size() > 0) {
                // Step JSON is stored in deviceId. A non-null deviceId is what makes
                // uploadTrackOrRoadData report 3004 when there are no points.
                trackUploadItem.deviceId = LogisticsUtils.toStepsJson(routeInfo.getSteps());
            }
            //单据类型
            if (params.orderType == OrderType.LOGISTICS_ORDER_TYPE_CARSHARING) {
                // Carsharing orders send params.wayPointList as the address JSON. Other order
                // types build a WayPointGroup instead.
                List<RouteSegment> waypoints = params.wayPointList;
                if (waypoints != null && waypoints.size() > 0) {
                    trackUploadItem.address = LogisticsUtils.toWayPointJson(waypoints);
                }
            } else {
                WayPointGroup wayPointGroup = new WayPointGroup();
                List<WayPoint> wayPointList = null;
                //订单要素更新， 此处为订单要素更新类中的中间点信息。
                WaypointManager waypointManager = driverApi.getWaypointManager();
                if (waypointManager != null) {
                    wayPointList = waypointManager.getWayPoints();
                }
                boolean hasWayPoints = wayPointList != null && wayPointList.size() > 0;
                if (hasWayPoints) {
                    wayPointGroup.setWayPoints(wayPointList);
                }

                // When a route is being restored and there are waypoints or a track, the group's
                // endPoi is set to params.startPoi and its startPoi to params.endPoi.
                boolean traceToPickup = params.routeRestoring && (hasWayPoints || needTrack);
                if (traceToPickup) {
                    wayPointGroup.setEndPoi(params.startPoi);
                    wayPointGroup.setStartPoi(params.endPoi);
                }

                // The address is set only if the group ends up with waypoints or endpoints.
                if (wayPointGroup.hasPoints()) {
                    String wayPointJson = LogisticsUtils.encodeWayPointGroup(wayPointGroup);
                    trackUploadItem.address = wayPointJson;
                }
            }

            // Route values fill item fields of other names: distance goes into speed, duration
            // into locationType, toll cost into status, toll count into flag and toll length into
            // count.
            trackUploadItem.location = routeInfo.getLocation();
            trackUploadItem.speed = routeInfo.getDistance();
            trackUploadItem.locationType = routeInfo.getDuration();
            trackUploadItem.status = routeInfo.getTollCost();
            trackUploadItem.flag = routeInfo.getTollCount();
            trackUploadItem.count = routeInfo.getTollLength();

            TrackUploadWrapper uploadWrapper = new TrackUploadWrapper(trackUploadItem);

            // offline is cleared before sending. If the upload fails it stays false, so the next
            // repeated location still carries points.
            if (needTrack) {
                params.offline = false;
            }
            // Example: repeatLocation true, offline true and hasRoadData false leave needTrack and
            // traffic false. That item, with no points or deviceId, goes to uploadDriverPosition.
            // Every other case goes to uploadTrackOrRoadData, and only a 10000 result with a track
            // sets offline and lastLocateTime.
            if (repeatLocation && (!hasRoadData)) {
                uploadDriverPosition(uploadWrapper);
            } else {
                if (uploadTrackOrRoadData(uploadWrapper) && needTrack) {
                    params.offline = true;
                    params.lastLocateTime = System.currentTimeMillis();
                }
            }
        } catch (Throwable e) {
            // Every failure in building or sending the item is logged and swallowed.
            Logger.error(true, orderId, "DriverNetManager", "uploadTrack", "uploadTrack 异常！", e);
        }
    }

    /**
     * 上传位置
     *
     * @param location
     */
    public void uploadLocation(final Location location) {
        // Returns at once. orderInfo is checked on the worker thread just before the upload runs.
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    try {
                        if (orderInfo == null) {
                            return;
                        }
                        uploadVehicleInfo(location);
                    } catch (Throwable e) {
                        // Failures, including ones from uploadVehicleInfo, are only printed.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传车辆信息
     *
     * @param location
     */
    private void uploadVehicleInfo(Location location) {

        // orderInfo was checked non-null in uploadLocation just before this call.
        VehicleInfo vehicleInfo = orderInfo.getVehicleInfo();
        // A missing location, order ID, vehicle info or vehicle ID logs a warning and sends
        // nothing.
        if (location == null || TextUtils.isEmpty(orderInfo.getOrderId()) || vehicleInfo == null ||
                TextUtils.isEmpty(vehicleInfo.getVehicleId())) {
            Logger.warn(true, orderInfo.getOrderId(),"doVehicleInfoUpload 上传车辆轨迹信息， 关键信息为空，无法进行上传");
            return;
        }

        Logger.info(true, orderInfo.getOrderId(),"doVehicleInfoUpload 上传车辆轨迹信息");
        // 构造上传请求
        VehicleUploadRequest request = new VehicleUploadRequest();
        request.key = mg.f(context);
        // Each upload gets a fresh random message ID.
        request.msgId = UUID.randomUUID().toString();
        request.time = System.currentTimeMillis();
        request.type = "vehicles";

        List<VehicleInfo2> vehicleInfos = new ArrayList<VehicleInfo2>();
        VehicleInfo2 vehicleInfo2 = new VehicleInfo2();
        vehicleInfo2.city = params.areaCode;
        vehicleInfo2.vehicleId = vehicleInfo.getVehicleId();
        // A vehicle type that is not an integer string throws NumberFormatException here. The
        // exception reaches uploadLocation's catch and is printed, and nothing is sent.
        vehicleInfo2.vehicleType = Integer.parseInt(vehicleInfo.getVehicleType());
        vehicleInfo2.energyType = vehicleInfo.getEnergyType();
        vehicleInfo2.state = vehicleInfo.getState();
        vehicleInfo2.plate = vehicleInfo.getVehiclePlate();
        vehicleInfo2.size = vehicleInfo.getVehicleSize();
        vehicleInfo2.length = vehicleInfo.getVehicleLength();
        vehicleInfo2.vehicleHeight = vehicleInfo.getVehicleHeight();
        vehicleInfo2.width = vehicleInfo.getVehicleWidth();
        vehicleInfo2.weight = vehicleInfo.getVehicleWeight();
        vehicleInfo2.load = vehicleInfo.getVehicleLoad();
        vehicleInfo2.axle = vehicleInfo.getVehicleAxle();
        vehicleInfo2.loadSize = vehicleInfo.getVehicleLoadSize();
        vehicleInfo2.loadLength = vehicleInfo.getVehicleLoadLength();
        vehicleInfo2.loadWidth = vehicleInfo.getVehicleLoadWidth();
        vehicleInfo2.loadHeight = vehicleInfo.getVehicleLoadHeight();
        vehicleInfo2.orderId = orderInfo.getOrderId();
        vehicleInfo2.location = new LatLng(location.getLatitude(), location.getLongitude());
        // Values are rounded through roundValue, with 3 passed for accuracy, speed and altitude
        // and 4 for bearing.
        vehicleInfo2.accuracy = LogisticsUtils.roundValue(location.getAccuracy(), 3);
        vehicleInfo2.speed = LogisticsUtils.roundValue(location.getSpeed(), 3);
        vehicleInfo2.direction = LogisticsUtils.roundValue(location.getBearing(), 4);
        vehicleInfo2.locationHeight = LogisticsUtils.roundValue(location.getAltitude(), 3);
        // timestamp is the location fix time, while deviceTime is when the request is built.
        vehicleInfo2.timestamp = location.getTime();
        vehicleInfo2.deviceTime = System.currentTimeMillis();
        // The navigation position, road name and destination are set only when their source values
        // exist.
        if (params.lastPosition != null) {
            vehicleInfo2.naviLocation = params.lastPosition;
        }
        if (params.naviInfo != null) {
            vehicleInfo2.roadInfo = params.naviInfo.getCurrentRoadName();
        }
        if (params.endPoi != null) {
            vehicleInfo2.destination = params.endPoi.getCoordinate();
        }
        // Each request carries exactly one vehicle entry.
        vehicleInfos.add(vehicleInfo2);
        request.vehicles = vehicleInfos;

        // 构造上传包装类
        VehicleUploadWrapper uploadWrapper = new VehicleUploadWrapper(request);


        // Client exceptions are logged and the response is ignored. Other Throwables reach the
        // runnable in uploadLocation.
        try {
            sendVehicleRequest(uploadWrapper);
        } catch (AMapLogisticsClientException e) {
            Logger.warn(true, orderInfo.getOrderId(), "doVehicleInfoUpload 上传车辆轨迹信息，失败！错误码：" + e.getErrorCode());
        }
    }

    /**
     * 上报上传轨迹请求
     *
     * @param uploadWrapper
     * @return
     * @throws AMapLogisticsClientException
     */
    private VehicleUploadResponse sendVehicleRequest(VehicleUploadWrapper uploadWrapper) throws AMapLogisticsClientException {
        // Makes a new handler per call and returns its response. Client exceptions propagate to
        // uploadVehicleInfo.
        VehicleUploadHandler handler = new VehicleUploadHandler(context, uploadWrapper);
        return handler.execute();

    }

}
