/*
 * Receives server responses for the driver on its own background looper and applies them to the
 * shared driver parameters and to navigation. Callers post a Message to the handler from
 * getHandler, with what set to 3001 for a route query or to 3002 or 3003 for a track upload, and a
 * Bundle that holds the result under "p_result". Upload results adjust the upload interval and
 * failure counter in DriverParams and go to the client callback. Route query results push the
 * returned binary route into AMapNavi, or report route error 104 through the controller.
 */
package com.amap.logistics.driver.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviPoi;
import com.amap.logistics.AMapLogisticsClientErrorConfig;
import com.amap.logistics.DriverClientManager;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.driver.DriverController;
import com.amap.logistics.driver.params.DriverParams;
import com.amap.logistics.driver.waypoint.WaypointManager;
import com.amap.logistics.log.Logger;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.net.restoreroute.RestoreRouteResult;
import com.amap.logistics.net.restoreroute.RouteBinData;
import com.amap.logistics.net.track.upload.TrackUploadResult;
import com.amap.logistics.utils.LogisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：处理司机端请求的响应结果
 */
public final class DriverResponseHandler {

    /**
     * Bound to responseThread's looper, so every handleMessage call runs on that background thread
     * rather than on the thread that posted the message.
     */
    private ResponseHandler responseHandler = null;

    private HandlerThread responseThread = null;
    private DriverParams params = null;
    private DriverController controller = null;

    /**
     * 构造函数
     */
    public DriverResponseHandler(DriverController controller) {
        // The thread is started before getLooper is called, so the looper exists when the handler
        // is built.
        responseThread = new HandlerThread("DriverControllerResponseHandlerThread");
        responseThread.start();
        responseHandler = new ResponseHandler(responseThread.getLooper());
        this.controller = controller;
        // Fetched once here; the response methods read and write this same object for the life of
        // the handler.
        this.params = controller.getParams();
    }

    public final Handler getHandler() {
        return responseHandler;
    }

    private final class ResponseHandler extends Handler {

        final String tag = "DriverResponseHandler$ResponseHandler";

        ResponseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Any exception from a processor is logged and swallowed, so the looper thread keeps
            // handling later messages.
            try {
                switch (msg.what) {
                case 3001: // 路线查询结果
                    DriverResponseHandler.this.processRouteQueryResult(msg);
                    break;
                case 3002: // 轨迹上传结果
                // 3002 and 3003 share one processor; only failed 3003 responses count toward the
                // upload back-off.
                case 3003:
                    DriverResponseHandler.this.processRouteUploadResult(msg);
                    break;
                default:
                    break;
                }
            } catch (Throwable e) {
                Logger.exception(true, params.logTag, tag, "handleMessage",
                        e.getMessage(), e);
            }
        }

    }

    private void processRouteUploadResult(Message msg) {
        if (null == msg) {
            return;
        }
        Bundle data = msg.getData();
        if (null == data) {
            return;
        }
        // The Bundle needs the SDK's class loader to unmarshal TrackUploadResult; without it
        // getParcelable can fail to find the class.
        data.setClassLoader(TrackUploadResult.class.getClassLoader());
        TrackUploadResult result = data.getParcelable("p_result");
        if (null == result) {
            return;
        }
        String errString = result.message;
        // The server's success code 10000 is this SDK's 0.
        int errCode = result.code == 10000 ? 0 : result.code;
        try {
            DriverClientManager.DriverClientCallback clientCallback = controller.getCallback();
            // Example: after nine failed 3003 responses the counter is 9. The tenth makes it 10,
            // so the interval becomes 60000 ms and the counter returns to 0. The client then gets
            // REQUEST_FAILED instead of the server code, and the method returns before
            // lastUploadTimeMillis is updated. Failures one to nine fall through and are reported
            // with their own code.
            if (errCode != 0 && msg.what == 3003) {
                // 司机端，连续多次轨迹上传失败时延长上传间隔并回调错误
                params.consecutiveUploadFailures++;
                if (params.consecutiveUploadFailures >= 10) {
                    params.uploadIntervalMillis = 60000;
                    params.consecutiveUploadFailures = 0;
                    Logger.error(true, params.logTag,
                            "processRouteUploadResult 司机端，连续多次轨迹上传失败");
                    if (clientCallback != null) {
                        clientCallback.onError(AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_REQUEST_FAILED,
                                AMapLogisticsClientErrorConfig.getErrorDetail(AMapLogisticsClientErrorConfig.AMAP_LOGISTICS_CLIENT_ERROR_REQUEST_FAILED));
                    }
                    return;
                }
            }
            RouteOverlayOptions overlayOptions = controller.getOverlayOptions();
            // A successful response restores the interval from the overlay options, or 10000 ms
            // by default. This undoes the 60000 ms back-off.
            if (errCode == 0) {
                params.uploadIntervalMillis = (overlayOptions != null ? overlayOptions.getIntervalUploadDriverPosition()
                        : 10000);
            }
            // 轨迹上传成功，重置连续上传失败标识
            if (errCode == 0) {
                params.consecutiveUploadFailures = 0;
            }
            // Recorded for every response that reaches this point, success or failure, but not for
            // the tenth-failure early return.
            params.lastUploadTimeMillis = System.currentTimeMillis();
            if (clientCallback != null) {
                // onError also carries success: the callback receives 0 and the server message
                // when the upload worked.
                clientCallback.onError(errCode, errString);
            }
        } catch (Throwable t) {
            Logger.exception(true, params.logTag, "DriverResponseHandler",
                    "doProcessRouteUploadResult", "", t);
        }
    }

    private void processRouteQueryResult(Message msg) {
        if (null == msg) {
            return;
        }
        Bundle data = msg.getData();
        if (null == data) {
            return;
        }
        // The same class loader step as for uploads, here so that RestoreRouteResult can be
        // unmarshalled.
        data.setClassLoader(RestoreRouteResult.class.getClassLoader());
        RestoreRouteResult result = data.getParcelable("p_result");
        boolean isSuccess = false;
        AMapNavi naviClient = controller.getNavi();
        WaypointManager wpManager = controller.getWaypointManager();
        if (result != null) {
            int errCode = result.errorCode;
            RouteBinData routeBinData = result.data;
            // Both 10000 and 0 count as success; any other code leaves isSuccess false and ends in
            // route error 104 at the bottom.
            if (errCode == 10000 || errCode == 0) {
                if (null != routeBinData) {
                    List<WayPoint> pointList = null;
                    if (wpManager != null) {
                        pointList = wpManager.getWayPoints();
                    }
                    // With waypoints present the restored route is not used. Error 104 is reported
                    // and needRecalculate is set, and the return skips the report at the end, so
                    // 104 is sent only once.
                    if (pointList != null && pointList.size() > 0) {//途经点不为空
                        Logger.error(true, params.logTag,
                                "processQueryRouteIdByOrderIdResult有途经点情况下无法行程前选路！需要重新算路！");
                        controller.reportRouteError(104, 0l);
                        params.needRecalculate = true;
                        return;
                    } else if (routeBinData.endPoint != null
                            && (params.endPoi == null
                            || !LogisticsUtils.isSameCoordinate(routeBinData.endPoint, params.endPoi.getCoordinate()))) {
                        // Reached when params has no end POI, or its coordinate differs from the
                        // restored route's end by LogisticsUtils.isSameCoordinate; a null route
                        // end point skips this check entirely.
                        Logger.error(true, params.logTag,
                                "processQueryRouteIdByOrderIdResult目的地有变更无法行程前选路！需要重新算路！");
                        controller.reportRouteError(104, 0l);
                        params.needRecalculate = true;
                        return;
                    }

                    //使用二进制路线开始导航
                    NaviPoi mStartPoint = null;
                    NaviPoi mEndPoint = null;
                    if (params.startPoi != null) {
                        // NaviPoi takes a name, a coordinate and a POI id; a null startPoi or
                        // endPoi is passed on as a null point.
                        mStartPoint = new NaviPoi(params.startPoi.getName(), params.startPoi.getCoordinate(), params.startPoi.getPoiId());
                    }
                    if (params.endPoi != null) {
                        mEndPoint = new NaviPoi(params.endPoi.getName(), params.endPoi.getCoordinate(), params.endPoi.getPoiId());
                    }
                    List<NaviPoi> wayList = new ArrayList<NaviPoi>();
                    if (pointList != null) {
                        for (int i = 0; i < pointList.size(); i++) {
                            WayPoint tmpWp = pointList.get(i);
                            // Filtered waypoints are left out; each kept one has no name and uses
                            // its title in the POI id slot.
                            if (!tmpWp.isFiltered()) {
                                LatLng latLng = tmpWp.getPosition();
                                NaviPoi tmpPoi = new NaviPoi(null, latLng, tmpWp.getTitle());
                                wayList.add(tmpPoi);
                            }
                        }
                    }
                    if (null != naviClient) {
                        // Navigation is stopped before the binary route is pushed, and the push's
                        // return value alone decides isSuccess.
                        naviClient.stopNavi();//设置二进制路线前，先停止当前导航
                        isSuccess = naviClient.pushDriveRouteWithData(routeBinData.binData, mStartPoint, mEndPoint, wayList,
                                params.routeStrategy);
                        if (!isSuccess) {
                            Logger.error(true, params.logTag, "路线还原失败！！");
                        } else {
                            Logger.info(true, params.logTag, "路线还原成功！！");
                        }
                    }
                }
                // Set on every success-coded response, whether or not the push ran or worked.
                params.needRecalculate = true;
            }
        }

        // Reached unsuccessful on a null result, a failure code, missing route data, a null
        // AMapNavi or a failed push, and each of these reports 104 once.
        if (!isSuccess) {
            controller.reportRouteError(104, 0l);
        }
    }
}
