/*
 * Exposes the user-side logistics client through a thin facade. The constructor builds a
 * UserClientController behind the UserClient interface, and each public instance method except
 * getVersion forwards to it. Every forward is guarded by a null check, so the marker getters
 * return null when no client exists. The logging switch and version string do not involve the
 * client.
 */
package com.amap.logistics;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.logistics.log.Logger;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.user.UserClient;
import com.amap.logistics.user.UserClientController;

/**
 * 用户端管理类，负责调度用户端组件
 */
public class UserClientManager {

    /**
     * Assigned once in the constructor and never cleared, so calls made after destroy still reach
     * the same client object.
     */
    private UserClient client;

    public UserClientManager(Context context, AMap aMap, RouteOverlayOptions options) {
        client = new UserClientController(context, aMap, options);
    }

    /** 设置回调接口，监听数据回调和状态回调 */
    public void setUserClientCallback(UserClientCallback callback) {
        if (client != null) {
            client.setCallback(callback);
        }
    }

    public interface UserClientCallback {

        /**
         * 状态回调函数
         * 
         * @param status
         *            状态信息
         * @param driverPosition
         *            司机位置
         * @param speed
         *            司机车速
         * @param bearing
         *            司机车角
         */
        void onRouteStatusChange(int status, LatLng driverPosition, float speed, long bearing);

        /**
         * 错误回调函数
         * 
         * @param errorCode
         * @param errorInfo
         */
        void onError(int errorCode, String errorInfo);

    }

    /**
     * 设置订单信息
     * 
     * @param orderInfo
     *            订单数据信息
     * @throws AMapLogisticsClientException
     */
    public void setOrderInfo(OrderInfo orderInfo) throws AMapLogisticsClientException {
        // Any AMapLogisticsClientException raised by the client propagates unchanged; with no
        // client, the call does nothing.
        if (client != null) {
            client.setOrderInfo(orderInfo);
        }
    }

    /** 开始刷新司机位置 */
    public void startRefreshDriverPosition() {
        if (client != null) {
            client.start();
        }
    }

    /** 停止刷新司机位置 */
    public void stopRefreshDriverPosition() {
        if (client != null) {
            // Maps onto the client's pause method; teardown is the separate destroy call.
            client.pause();
        }
    }

    /** 获取到起点Marker */
    public Marker getStartPointMarker() {
        if (client != null) {
            return client.getStartMarker();
        }
        return null;
    }

    /** 获取到终点Marker */
    public Marker getEndPointMarker() {
        if (client != null) {
            return client.getEndMarker();
        }
        return null;
    }

    /** 获取到车辆Marker */
    public Marker getCarMarker() {
        if (client != null) {
            return client.getCarMarker();
        }
        return null;
    }

    /**
     * 调整地图视角
     */
    public void adjustMapViewState() {
        if (client != null) {
            client.refreshOverlay();
        }
    }

    /**
     * 销毁用户端
     */
    public void destroy() {
        if (client != null) {
            client.destroy();
        }
    }

    /**
     * 设置log日志是否输出
     * 
     * @param log
     *            是否输出日志
     * @param outputTxt
     *            是否输出到文件
     */
    public static void setLoggerEnable(boolean log, boolean outputTxt) {
        // Both are static fields on Logger, so the setting applies to the whole process rather
        // than to this manager alone.
        Logger.logEnabled = log;
        Logger.outputTxtEnabled = outputTxt;
    }

    /**
     * 获得版本号
     */
    public String getVersion() {
        // Returns a fixed literal and does not consult the client.
        return "1.1.0";
    }
}
