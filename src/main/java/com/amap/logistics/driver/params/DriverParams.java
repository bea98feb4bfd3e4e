/*
 * Holds driver-side state as public mutable fields that the controller and the response handler
 * read and write directly, with no accessors.
 */
package com.amap.logistics.driver.params;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviCongestionInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.logistics.core.waypoint.RouteSegment;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.enums.OrderState;
import com.amap.logistics.enums.OrderType;
import com.amap.logistics.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：司机端参数集合类
 */
public final class DriverParams {

    // 状态信息
    public int orderState = OrderState.ORDER_STATE_UNSPECIFIED;
    /**
     * Defaults to the normal order type; OrderType defines only normal (0) and car sharing (1).
     */
    public int orderType = OrderType.LOGISTICS_ORDER_TYPE_NORMAL;
    public OrderInfo orderInfo = null;
    public Poi startPoi = null;
    /**
     * The route query handler compares this coordinate with the restored route's end; a null value
     * or a different point forces recalculation.
     */
    public Poi endPoi = null;
    public LatLng currentPosition = null;
    public LatLng lastPosition;
    public boolean offline = false;
    public long lastLocateTime = 0;
    public AMapNaviLocation naviLocation;

    // 导航工作相关信息
    public boolean navigating = false;
    public boolean routeRestoring = false;
    /**
     * Starts at 10000 ms. The upload handler sets it to 60000 after ten consecutive failed 3003
     * uploads, and on success restores the overlay value, or 10000 when there are no overlay
     * options.
     */
    public int uploadIntervalMillis = 10000;
    public long lastUploadTimeMillis = 0;
    public long lastRouteQueryTime = 0;
    public long lastRequestTime;
    public long lastReportTime = 0;
    public long lastPositionTime = 0;
    /**
     * Counts failed 3003 uploads; it is reset to 0 on a successful upload and again when it
     * reaches 10.
     */
    public int consecutiveUploadFailures = 0;
    public boolean pushRoute = false;//推送线路
    public boolean routeReady = false;
    public boolean autoUpload = true;
    public String logTag;
    /**
     * Passed as the strategy argument to pushDriveRouteWithData when a route is restored.
     */
    public int routeStrategy = 10;
    public int trafficMode = 1;
    public boolean enableTraffic = true;
    /**
     * Set to true by the route query handler when there are waypoints, when the destination has
     * changed, and after any success-coded response.
     */
    public boolean needRecalculate = false;
    public boolean rerouting = false;
    //导航信息
    public NaviCongestionInfo congestionInfo;
    public NaviInfo naviInfo;
    public boolean voiceEnabled = true;
    // 订单途径点信息
    public List<RouteSegment> wayPointList = new ArrayList<RouteSegment>();
    public WayPoint startWaypoint;
    public WayPoint endWaypoint;

    // 工作环境信息
    public boolean locationValid = true;
    public long startTimeMillis = 0;
    public String areaCode = "010";
    public String sessionKey = "";
    public String statusText;

    public boolean arrived = false;
}
