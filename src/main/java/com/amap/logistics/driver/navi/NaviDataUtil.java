/*
 * Turns AMap navigation route data into the logistics SDK's route model, and starts route
 * calculation and the navigation page for a driver. collectRouteData flattens a path's steps and
 * links into one point list, along with per-link index ranges and runs of equal traffic status.
 * fillRouteInfo stores those lists in a RouteInfo. generateUserInfoCorrelationWithRoute then ties
 * the end waypoint and the waypoint manager to indexes in that list. doCalculateRoute and
 * launchNavi pick a destination and optional via points from the order type and state in
 * DriverParams; the first asks AMapNavi for a drive route and the second opens AmapNaviPage.
 * Smaller helpers build congestion JSON, convert vehicle data to AMapCarInfo, compare path labels
 * and format route errors.
 */
package com.amap.logistics.driver.navi;

import android.content.Context;
import android.util.Pair;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviCongestionInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.logistics.enums.OrderState;
import com.amap.logistics.enums.OrderType;
import com.amap.logistics.AMapLogisticsClientErrorConfig;
import com.amap.logistics.DriverClientManager;
import com.amap.logistics.core.routeinfo.RouteInfo;
import com.amap.logistics.core.routeinfo.RouteLink;
import com.amap.logistics.core.routeinfo.RouteSegment;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.driver.params.DriverParams;
import com.amap.logistics.driver.waypoint.WaypointManager;
import com.amap.logistics.log.Logger;
import com.amap.logistics.model.VehicleInfo;
import com.amap.logistics.utils.LogisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static helpers and keeps no state of its own; each method reads or writes the
 * navigation objects and DriverParams passed in.
 */
public final class NaviDataUtil {
    /**
     * Appends every link coordinate to points in step order, and adds to wayPoints (when non-null)
     * one RouteLink per link with its first and last index in points. It also appends to steps one
     * RouteSegment per run of consecutive links sharing a traffic status. A null path leaves the
     * lists untouched; an exception is printed and may leave them partly filled. points and steps
     * must be non-null.
     */
    public static void collectRouteData(AMapNaviPath path,
                                         List<LatLng> points, List<RouteSegment> steps,
                                         List<RouteLink> wayPoints) {
        if (path == null) {
            return;
        }
        try {
            // curTmcS is the traffic status of the open run, and -1 means no link has been read
            // yet; curTmcSPoint is the point index where that run began.
            int curTmcS = -1;
            int curTmcE = 0;
            int linkS = 0;
            int linkE = 0;
            int curTmcSPoint = 0;
            int curTmcEPoint = 0;
            int stepCount = path.getStepsCount();
            for (int nStep = 0; nStep < stepCount; nStep++) {
                AMapNaviStep step = path.getSteps().get(nStep);
                for (int nLink = 0; nLink < step.getLinks().size(); nLink++) {
                    AMapNaviLink link = step.getLinks().get(nLink);
                    int tmc = link.getTrafficStatus();
                    List<NaviLatLng> javaPointList = link.getCoords();
                    // The first link contributes all its coordinates. Later links skip coordinate
                    // 0 because it repeats the previous link's last coordinate, so each joint
                    // appears once.
                    if (curTmcS < 0) { //初始化
                        for (int nCoor = 0; nCoor < javaPointList.size(); nCoor++) {
                            points.add(new LatLng(
                                    javaPointList.get(nCoor)
                                            .getLatitude(),
                                    javaPointList.get(nCoor)
                                            .getLongitude()));
                        }
                        curTmcS = tmc;
                    } else {
                        //重叠点不加入,路过点依然为点列上的点
                        for (int nCoor = 1; nCoor < javaPointList.size(); nCoor++) {
                            points.add(new LatLng(
                                    javaPointList.get(nCoor)
                                            .getLatitude(),
                                    javaPointList.get(nCoor)
                                            .getLongitude()));
                        }
                    }
                    // Each link spans from the previous link's end index to the current last
                    // index, so neighbouring links share one boundary index. Example: a first link
                    // with 3 coordinates gives 0..2, and a next link with 4 coordinates adds 3
                    // points and gives 2..5.
                    linkS = curTmcEPoint;
                    linkE = points.size() - 1; // 记录每一段的起始点
                    curTmcEPoint = linkE;
                    RouteLink linkSegment = new RouteLink(
                            linkS, linkE, link.getRoadType(), link.getLength());
                    if (wayPoints != null) {
                        wayPoints.add(linkSegment);
                    }
                    // A status change closes the open run at this link's start index and opens a
                    // new one there. Example: statuses 1,1,2 over ranges 0..2, 2..5, 5..7 add
                    // segment (0,5,1) at the third link, and a run with status 2 opens at 5.
                    if (curTmcS != tmc) { // 记录线段，线段坐标数据
                        steps.add(new RouteSegment(curTmcSPoint, linkSegment.startIndex, curTmcS));
                        curTmcSPoint = linkSegment.startIndex;
                        curTmcS = tmc;
                    }
                    // Tracks the end of the latest link so the last run can be closed at the final
                    // point.
                    curTmcE = linkSegment.endIndex;
                }
            }
            // Closes the last open run. For a path with no links this adds (0,0,-1).
            steps.add(new RouteSegment(curTmcSPoint, curTmcE, curTmcS));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 获取当前Link索引
     */
    public static int getGlobalLinkIndex(AMapNaviLocation curLoc, AMapNaviPath path) {
        // Returns -1 if either argument is null. Otherwise it adds the link counts of all steps
        // before the current step to the link index within that step, giving a position counted
        // over the whole path. Example: steps of 3 and 4 links with the location at step 1, link 2
        // give 3+2=5. This matches the order of the RouteLink list built by collectRouteData, one
        // entry per link.
        if (path == null || curLoc == null) {
            return -1;
        }
        int linkIndex = 0;
        int stepIndex = curLoc.getCurStepIndex();
        for (int i = 0; i < stepIndex; i++) {
            AMapNaviStep step = path.getSteps().get(i);
            linkIndex += step.getLinks().size();
        }
        linkIndex += curLoc.getCurLinkIndex();
        return linkIndex;
    }

    /**
     * 建立用户点与路线坐标点的对关联:
     * 1,计算终点索引
     * 2,填写导航路径信息
     */
    public static void generateUserInfoCorrelationWithRoute(
            AMapNavi aMapNavi, AMapNaviPath aMapNaviPath,
            List<LatLng> javaPointList, DriverParams driverParams, WaypointManager wayPointManage, RouteInfo routeInfo
    ){
        // javaPointList is expected to be the flattened point list built by collectRouteData, so
        // its last index is the route's end.
        try {
            int endIndex = javaPointList.size() - 1;
            // Uses the waypoint indexes the path supplies. If there are none, it falls back to
            // nearest-point matching against routeInfo's points, which yields null when the
            // manager has no waypoints.
            int[] wayPointIndexes = aMapNaviPath.getWayPointIndex();
            if (wayPointIndexes == null) {
                wayPointIndexes = calculateWayPointIndexes(wayPointManage, driverParams.wayPointList, routeInfo);
            }

            // The final waypoint gets the last point index plus the whole path's length and time.
            if (null != driverParams.endWaypoint) {
                driverParams.endWaypoint.setPointIndex(endIndex);
                driverParams.endWaypoint.setTotalDistance(aMapNaviPath.getAllLength());
                driverParams.endWaypoint.setTotalTime(aMapNaviPath.getAllTime());
            }

            if (null != wayPointManage) {
                wayPointManage.applyRoute(aMapNaviPath, wayPointIndexes);
            }
            // Seeds progress positionally with 0, the first step's length and the first step's
            // time. A path with no steps throws here and is only logged below.
            AMapNaviStep firstStep = aMapNaviPath.getSteps().get(0);
            updateWayPointProgress(aMapNavi, 0,
                    firstStep.getLength(), firstStep.getTime(), wayPointManage, driverParams, routeInfo);
        }catch (Throwable t) {
            // Any failure, including a null driverParams field access or a bad index, is logged
            // with the exception instead of propagating.
            Logger.logException(true, driverParams.logTag, "NaviDataUtil", "generateUserInfoCorrelationWithRoute",
                    "generateUserInfoCorrelationWithRoute 异常", t);
        }
    }

    /**
     * 计算途经点索引
     */
    private static int[] calculateWayPointIndexes(WaypointManager wayPointManage, List<com.amap.logistics.core.waypoint.RouteSegment> wayPointList, RouteInfo routeInfo) {
        // Allocates one slot per managed waypoint. Each route segment's start and end positions
        // are snapped to their nearest point in routeInfo via SpatialRelationUtil, and the found
        // indexes are written at the segment's start and end slots. Slots no segment writes stay
        // 0. A segment with either match null is skipped. Segment indexes must be below the
        // waypoint count, or the array write throws.
        int[] wayPointIndexes;
        int wayPointCount = wayPointManage != null ? wayPointManage.getWayPointCount() : 0;
        if (wayPointCount == 0) {
            return null;
        }

        Pair<Integer, LatLng> pair = null;
        wayPointIndexes = new int[wayPointCount];
        for (com.amap.logistics.core.waypoint.RouteSegment segment : wayPointList) {
            pair = SpatialRelationUtil.calShortestDistancePoint(
                    routeInfo.getPoints(), segment.getStartPoint().getPosition());
            Pair<Integer,LatLng> pair1 = SpatialRelationUtil.calShortestDistancePoint(
                    routeInfo.getPoints(), segment.getEndPoint().getPosition());
            if(null == pair || null == pair1){
                continue;
            }
            wayPointIndexes[segment.getStartIndex()] = pair.first;
            wayPointIndexes[segment.getEndIndex()] = pair1.first;
        }
        return wayPointIndexes;
    }

    /**
     * Does nothing without a manager. Otherwise it forwards every call to updateProgress, and for
     * car-sharing orders it copies values from the first waypoint into routeInfo.
     */
    public static void updateWayPointProgress(AMapNavi aMapNavi,int time, int distance, int leftTime,
                                              WaypointManager wayPointManage, DriverParams driverParams, RouteInfo routeInfo) {
        if (wayPointManage != null) {
            // 导航过程中始终更新waypoint的进度信息
            wayPointManage.updateProgress(aMapNavi, time, distance, leftTime);
            List<WayPoint> points = wayPointManage.getWayPoints();
            if (points.size() > 0) {
                // 1: 拼车订单
                if(driverParams.orderType == OrderType.LOGISTICS_ORDER_TYPE_CARSHARING){
                    WayPoint point = points.get(0);
                    routeInfo.setDuration(point.getRemainingTime());
                    routeInfo.setTollCost(point.getSequence());
                }
            }
        }
    }

    /**
     * Rebuilds points, traffic runs and link ranges from scratch and resets the route index to -1.
     * The path must be non-null: collectRouteData returns quietly on null, but getAllTime is then
     * called on it.
     */
    public static void fillRouteInfo(AMapNaviPath aMapNaviPath, RouteInfo routeInfo) {
        List<RouteSegment> steps = new ArrayList<RouteSegment>();
        List<LatLng> points = new ArrayList<LatLng>();
        List<RouteLink> wayPoints = new ArrayList<RouteLink>();
        NaviDataUtil.collectRouteData(aMapNaviPath, points, steps, wayPoints);
        routeInfo.setPoints(points);
        routeInfo.setDuration(aMapNaviPath.getAllTime());
        routeInfo.setSteps(steps);
        //路段
        routeInfo.setWayPoints(wayPoints);
        //当前路线的索引
        routeInfo.setRouteIndex(-1);
        //过路费
        routeInfo.setTollCount(aMapNaviPath.getTollCost());
        // Stores the number of entries in the path's light list, or 0 when that list is null.
        routeInfo.setTollLength(aMapNaviPath.getLightList() == null ? 0 : aMapNaviPath.getLightList().size());

        // Location and distance are set only when routeInfo has no location yet, so an existing
        // location and distance are kept.
        if (routeInfo.getLocation() == null && points.size() > 0) {
            routeInfo.setLocation(points.get(0));
            routeInfo.setDistance(aMapNaviPath.getAllLength());
        }
    }

    /**
     * 执行算路
     */
    public static void doCalculateRoute(
            AMapNavi aMapNavi, DriverParams driverParams,
            WaypointManager wayPointManage, DriverClientManager.DriverClientCallback callback
    ){
        try {
            // Stops any running navigation before starting a new calculation.
            aMapNavi.stopNavi();
            // launchNavi reads this flag to decide whether to pass routeStrategy to the navigation
            // page.
            driverParams.autoUpload = true;
            int strategy = driverParams.routeStrategy;
            StringBuilder logMsgBuilder = new StringBuilder("司机端，发起算路");
            AMapNaviOnlineCarHailingType types = AMapNaviOnlineCarHailingType.PICKUP;
            Poi endPoi = null;
            // 0: 普通订单
            if (driverParams.orderType == OrderType.LOGISTICS_ORDER_TYPE_NORMAL) {
                logMsgBuilder.append("，普通订单");
                // 1: 接驾
                if (driverParams.orderState == OrderState.ORDER_STATE_PICKUP) {
                    types = AMapNaviOnlineCarHailingType.PICKUP;
                    logMsgBuilder.append(", 接驾模式");
                    if (null != driverParams.startPoi) {
                        endPoi = driverParams.startPoi;
                    } else {
                        logMsgBuilder.append(", 无法进行算路，上车点为空！");
                        Logger.logWarning(true, driverParams.logTag, logMsgBuilder.toString());
                        return;
                    }

                // 3: 送驾
                } else if (driverParams.orderState == OrderState.ORDER_STATE_DELIVER) {
                    logMsgBuilder.append(", 送驾模式");
                    types = AMapNaviOnlineCarHailingType.TRANSPORT;
                    if (null != driverParams.endPoi) {
                        endPoi = driverParams.endPoi;
                    } else {
                        logMsgBuilder.append(", 无法进行算路，终点为空！");
                        Logger.logWarning(true, driverParams.logTag, logMsgBuilder.toString());
                        return;
                    }
                // 2: 等待
                } else if(driverParams.orderState == OrderState.ORDER_STATE_WAITTING){
                    logMsgBuilder.append(", 等待状态");
                    if(driverParams.navigating){
                        types = AMapNaviOnlineCarHailingType.TRANSPORT;
                        if (null != driverParams.endPoi) {
                            endPoi = driverParams.endPoi;
                        } else {
                            logMsgBuilder.append("，无法进行算路，终点为空！");
                            Logger.logWarning(true, driverParams.logTag, logMsgBuilder.toString());
                            return;
                        }
                    }else{
                        if (null != driverParams.startPoi) {
                            endPoi = driverParams.startPoi;
                        } else {
                            logMsgBuilder.append("，无法进行算路，终点为空！");
                            Logger.logWarning(true, driverParams.logTag, logMsgBuilder.toString());
                            return;
                        }
                    }
                }
            }
            // Via points come from getRouteWayPoints here, while launchNavi uses getWayPoints.
            List<WayPoint> wayPoints = wayPointManage != null ? wayPointManage.getRouteWayPoints() : null;
            boolean success = false;
            List<NaviPoi> wayPoiList = null;
            // 1: 拼车订单
            if (driverParams.orderType == OrderType.LOGISTICS_ORDER_TYPE_CARSHARING) {
                logMsgBuilder.append("，拼车订单");
                if (driverParams.orderState == OrderState.ORDER_STATE_PICKUP
                        || driverParams.orderState == OrderState.ORDER_STATE_DELIVER) {
                    if (null != driverParams.endPoi) {
                        endPoi = driverParams.endPoi;
                        success = true;
                    } else {
                        logMsgBuilder.append("终点为空，无法进行算路！");
                        Logger.logWarning(true, driverParams.logTag, logMsgBuilder.toString());
                        return;
                    }
                }

            } else if (null != wayPoints && wayPoints.size() > 0 &&
                    (driverParams.orderState == OrderState.ORDER_STATE_DELIVER ||
                            driverParams.orderState == OrderState.ORDER_STATE_WAITTING && driverParams.navigating)) {
                // 计算途经点
                success = true;
            }
            // A negative strategy ends the method here silently, after the destination checks have
            // already run.
            if (strategy < 0) {
                return;
            }
            Poi coordEndPoi = endPoi;
            // Filtered waypoints are left out of the via list.
            wayPoiList = new ArrayList<>();
            if (null != wayPoints) {
                for (int i = 0; i < wayPoints.size(); i++) {
                    WayPoint wayPoint = wayPoints.get(i);
                    if (wayPoint.isFiltered()) {
                        continue;
                    }
                    LatLng position = wayPoint.getPosition();
                    wayPoiList.add(new NaviPoi(null, position, wayPoint.getTitle()));
                }
            }
            // Converts the chosen Poi to a NaviPoi; a null destination stays null.
            NaviPoi poi = coordEndPoi != null ?
                    new NaviPoi(coordEndPoi.getName(), coordEndPoi.getCoordinate(), coordEndPoi.getPoiId()) :
                    null;
            // Start is passed as null. The via list is passed only when success was set above,
            // otherwise null.
            boolean result = aMapNavi.calculateDriveRoute(
                    null, poi, !success ? null : wayPoiList, strategy);

            // On a false result the callback first gets a failure result with code -1, then an
            // error carrying the message from getRouteErrorMessage.
            if (!result) {
                logMsgBuilder.append("， 失败！！");
                Logger.logWarning(true, driverParams.logTag, logMsgBuilder.toString());
                if(null != callback){
                    AMapCalcRouteResult routeErrorResult = new AMapCalcRouteResult(-1);
                    callback.onCalculateRouteFailure(routeErrorResult);
                    callback.onError(AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_CALCULATEROUTE_FAILED, getRouteErrorMessage(routeErrorResult));
                }
                return;
            }else{
                logMsgBuilder.append("， 成功！！");
                Logger.logInfo(true, driverParams.logTag,logMsgBuilder.toString());
                // A request accepted while rerouting moves the state to route restoring and clears
                // the rerouting flag.
                if (driverParams.rerouting) {
                    driverParams.routeRestoring = true;//正在进行路线恢复
                    driverParams.rerouting = false;
                }
            }
        }catch (Throwable t){
            Logger.logException(true, driverParams.logTag, "NaviDataUtil", "doCalculateRoute",
                    "doCalculateRoute 异常！", t);
        }
    }

    /**
     * True only when the path is non-null, labelId is not blank, and it equals the path's label
     * id.
     */
    public static boolean isSameLabel(AMapNaviPath path, String labelId) {
        if (path == null) {
            return false;
        }
        if (LogisticsUtils.isBlank(labelId)) {
            return false;
        }
        if (!labelId.equals(path.getLabelId())) {
            return false;
        }
        return true;
    }

    /**
     * Returns null for null input. The vehicle type string is parsed as an int, and a non-numeric
     * value throws NumberFormatException out of this method. Car type codes: below 200 gives "2"
     * for energy type 2 and "0" otherwise; 200 or more gives "3" or "1". Example: type "150" with
     * energy 2 gives "2". Numeric fields are stored as strings.
     */
    public static AMapCarInfo toAMapCarInfo(VehicleInfo vehicleInfo) {
        if (vehicleInfo == null) {
            return null;
        }
        AMapCarInfo carInfo = new AMapCarInfo();
        //车牌
        carInfo.setCarNumber(vehicleInfo.getVehiclePlate());
        //车辆类型
        if (Integer.parseInt(vehicleInfo.getVehicleType()) < 200) {
            if (vehicleInfo.getEnergyType() == 2) {
                carInfo.setCarType("2");
            } else {
                carInfo.setCarType("0");
            }
        } else {
            if (vehicleInfo.getEnergyType() == 2) {
                carInfo.setCarType("3");
            } else {
                carInfo.setCarType("1");
            }
        }
        //车辆轴数
        carInfo.setVehicleAxis(String.valueOf(vehicleInfo.getVehicleAxle()));
        //车辆高度
        carInfo.setVehicleHeight(String.valueOf(vehicleInfo.getVehicleHeight()));
        //车辆长度
        carInfo.setVehicleLength(String.valueOf(vehicleInfo.getVehicleLength()));
        //车辆宽度
        carInfo.setVehicleWidth(String.valueOf(vehicleInfo.getVehicleWidth()));
        //车辆最大载重
        carInfo.setVehicleLoad(String.valueOf(vehicleInfo.getVehicleLoad()));
        //车辆总重(车重+载重)
        carInfo.setVehicleWeight(String.valueOf(vehicleInfo.getVehicleWeight()));
        //车辆容积
        carInfo.setVehicleSize(String.valueOf(vehicleInfo.getVehicleSize()));
        return carInfo;
    }

    /**
     * 路况信息
     */
    public static String buildCongestionJson(Context context, NaviCongestionInfo naviCongestionInfo, NaviInfo naviInfo) {
        // Congestion data is used when the driver is inside a congestion area. Otherwise the
        // current step's remaining distance and time and the current link's status are used. It
        // returns null when neither source is available or when any exception occurs.
        try {
            JSONObject json;
            if (naviCongestionInfo != null && naviCongestionInfo.inCongestionArea) {
                json = new JSONObject();
                json.put("remainDistance", naviCongestionInfo.remainDistance);
                json.put("remainTime", naviCongestionInfo.remainTime);
                json.put("status", naviCongestionInfo.status);

            } else if (naviInfo != null) {
                json = new JSONObject();
                json.put("remainDistance", naviInfo.getCurStepRetainDistance());
                json.put("remainTime", naviInfo.getCurStepRetainTime());
                json.put("status", getCurrentTrafficStatus(context, naviInfo));
            } else {
                return null;
            }

            // Road name always comes from naviInfo, even in the congestion branch. With naviInfo
            // null, org.json's put with a null value removes the key, so roadName is absent.
            json.put("roadName", naviInfo == null ? null : naviInfo.getCurrentRoadName());
            return json.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the current path from the AMapNavi singleton and returns the traffic status of the
     * link at naviInfo's current step and link. It returns 0 when any piece is missing, an index
     * is out of range, or an exception occurs.
     */
    private static int getCurrentTrafficStatus(Context context, NaviInfo naviInfo) {
        try {
            AMapNavi navi = AMapNavi.getInstance(context);
            if (navi == null) {
                return 0;
            }

            AMapNaviPath aMapNaviPath = navi.getNaviPath();
            if (aMapNaviPath == null) {
                return 0;
            }

            List<AMapNaviStep> steps = aMapNaviPath.getSteps();
            if (steps == null || steps.size() <= naviInfo.getCurStep()) {
                return 0;
            }

            AMapNaviStep step = steps.get(naviInfo.getCurStep());

            List<AMapNaviLink> links = step.getLinks();
            if (links == null) {
                return 0;
            }

            if (links.size() <= naviInfo.getCurLink()) {
                return 0;
            }

            AMapNaviLink naviLink = links.get(naviInfo.getCurLink());

            return naviLink.getTrafficStatus();

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return 0;
    }

    public static void launchNavi(
            Context mContext, INaviInfoCallback mAMapNaviViewListener,
            DriverClientManager.NaviParams naviParams, AMapNavi aMapORLNavi,
            DriverParams driverParams, WaypointManager wayPointManage,
            AMapCarInfo carInfo, String labelId
    ) {
        // Opens the built-in navigation page with a destination and via points chosen from the
        // order, and with options from naviParams and carInfo.
        Logger.logInfo(true, driverParams.logTag, "调起导航组件");
        boolean isNeedCalculateRoute;
        Poi endPoi = null;
        List<Poi> poiList = null;

        // Uses all waypoints from getWayPoints, not the route subset doCalculateRoute uses.
        List<WayPoint> wayPointList = wayPointManage != null ? wayPointManage.getWayPoints() : null;
        //是否进行点的规划
        boolean dealWaypoint = false;

        // 0: 普通订单
        if (driverParams.orderType == OrderType.LOGISTICS_ORDER_TYPE_NORMAL) {
            // 1: 接驾
            if (driverParams.orderState == OrderState.ORDER_STATE_PICKUP) {
                // For normal orders the pickup state heads to startPoi and every other state to
                // endPoi.
                endPoi = driverParams.startPoi;
            } else {
                endPoi = driverParams.endPoi;
            }

            // 3: 送驾
            if (driverParams.orderState == OrderState.ORDER_STATE_DELIVER &&
                    (wayPointList != null && wayPointList.size() > 0)) {
                // Normal orders pass via points only while delivering and only when some exist.
                dealWaypoint = true;
            }
        } else {
            // Non-normal orders always consider via points and take the destination from
            // endWaypoint. Without endWaypoint, endPoi stays null and the check below returns
            // early.
            dealWaypoint = true;
            if (driverParams.endWaypoint != null) {
                endPoi = new Poi(null, driverParams.endWaypoint.getPosition(), driverParams.endWaypoint.getTitle());
            }
        }

        if (dealWaypoint && wayPointList != null && wayPointList.size() > 0) {
            poiList = new ArrayList<>();
            for (WayPoint point : wayPointList) {
                if (point == null || point.isFiltered()) {
                    continue;
                }
                // Via POIs carry only a position, with empty name and id; null and filtered
                // waypoints are skipped.
                poiList.add(new Poi("", point.getPosition(), ""));
            }
        }

        // The destination needs a coordinate or a POI id; otherwise a warning is logged, a toast
        // is shown and nothing opens.
        if (endPoi == null || (endPoi.getCoordinate() == null && endPoi.getPoiId() == null)) {
            Logger.logWarning(true, driverParams.logTag, "终点为空，无法调起导航组件!");
            Toast.makeText(mContext, "终点为空，无法调起导航！", Toast.LENGTH_SHORT).show();
            return;
        }


        // Start is null; poiList may be null when no via points apply.
        AmapNaviParams mParams = new AmapNaviParams(
                null, poiList, endPoi, AmapNaviType.DRIVER, AmapPageType.NAVI);
        if(null != carInfo){
            //设置车辆信息
            mParams.setCarInfo(carInfo);
        }

        // Without naviParams, route calculation on presentation is forced on and the other page
        // options are left unset.
        if (naviParams != null) {
            isNeedCalculateRoute = naviParams.isNeedCalculateRoute();
            mParams.setNeedCalculateRouteWhenPresent(isNeedCalculateRoute);
            //路况
            mParams.setTrafficEnabled(naviParams.isTrafficEnable());
            //离线播报
            mParams.setUseInnerVoice(naviParams.isUseInnerVoice());
            //进入导航后是否显示路线偏好面板
            if (naviParams.isChangedShowRouteStrategyPreferenceViewStatus()) {
                // The strategy preference panel setting is applied only when naviParams marks it
                // as changed.
                mParams.setShowRouteStrategyPreferenceView(naviParams.isShowRouteStrategyPreferenceView());
            }

            mParams.setShowExitNaviDialog(naviParams.isShowExitNaviDialog());

            //是否进行备选路径绘制
            mParams.setDrawBackUpOverlay(naviParams.isDrawBackUpOverlay());
        } else {
            mParams.setNeedCalculateRouteWhenPresent(true);
        }

        if(null != carInfo){
            //设置车辆信息
            mParams.setCarInfo(carInfo);
        }

        // If the engine's current path is missing or carries a different label, the new label is
        // set and recalculation is forced, overriding naviParams.
        if (aMapORLNavi != null) {
            if (aMapORLNavi.getNaviPath() == null ||
                    !NaviDataUtil.isSameLabel(aMapORLNavi.getNaviPath(), labelId) ) {
                Logger.logWarning(true, driverParams.logTag, "调起导航组件时，返回naviPath无效，需要进行重新算路！");
                aMapORLNavi.getNaviSetting().setLabelId(labelId);
                mParams.setNeedCalculateRouteWhenPresent(true);
            }
        }

        // Multiple-route mode is set from driverParams.voiceEnabled.
        mParams.setMultipleRouteNaviMode(driverParams.voiceEnabled); //是否多路
        // Keeps the AMapNavi instance alive when the navigation page exits.
        mParams.setNeedDestroyDriveManagerInstanceWhenNaviExit(false);

        // The strategy is passed only after doCalculateRoute has set autoUpload and only when
        // positive; a strategy of 0 is accepted by doCalculateRoute but not passed here.
        if (driverParams.autoUpload && driverParams.routeStrategy > 0) {
            //进行算路设置
            mParams.setRouteStrategy(driverParams.routeStrategy);
        }

        //是否需要计算路线
        Logger.logInfo(true, driverParams.logTag, "调起导航组件, 是否需要进行算路：" + mParams.isNeedCalculateRouteWhenPresent());
        // Opens the route page, with mAMapNaviViewListener receiving its navigation events.
        AmapNaviPage.getInstance().showRouteActivity(mContext, mParams, mAMapNaviViewListener);
    }
    
    /**
     * 根据算路错误结果返回错误详细信息  错误码1001
     */
    public static String getRouteErrorMessage(AMapCalcRouteResult errorResult) {
        // Combines the client error detail for route failure with the result's own error code and
        // detail.
        return //客户端错误码+客户端错误信息
                AMapLogisticsClientErrorConfig.getErrorDetail(AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_CALCULATEROUTE_FAILED) +
                        "，详细错误信息[code:" + errorResult.getErrorCode() + ",detail:" + errorResult.getErrorDetail() + "]";
    }
}
