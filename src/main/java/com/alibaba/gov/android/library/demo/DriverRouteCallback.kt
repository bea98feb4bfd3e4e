/*
 * Receives route and navigation events from the AMap logistics DriverClientManager and writes the
 * details of each one to the app log. None of the handlers changes any state or calls back into
 * the manager.
 */
package com.alibaba.gov.android.library.demo

import com.alibaba.gov.android.library.demo.utils.Log
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.logistics.DriverClientManager
import com.amap.logistics.model.WayPointInfo

class DriverRouteCallback: DriverClientManager.DriverClientCallback {
    /**
     * Arriving at the final destination is deliberately left with no action, not even a log line.
     */
    override fun onArriveDestination() {
    }

    //司机到达路途中某个途径点
    override fun onArriveWayPoint(wayPoint: WayPointInfo?) {
        Log.i("onArriveWayPoint")
    }

    //规划路线失败
    override fun onCalculateRouteFailure(result: AMapCalcRouteResult?) {
        Log.i("onCalculateRouteFailure")
    }

    //错误的回调
    override fun onError(errorCode: Int, p1: String?) {
        Log.i("onerror: errorcode: $errorCode, p1: $p1")
    }

    //规划路线成功
    override fun onCalculateRouteSuccess(result: AMapCalcRouteResult?) {
        Log.i("onCalculateRouteSuccess")
    }

    //路线状态变化回调
    override fun onRouteStatusChange(p0: Float, p1: Long) {
        Log.i("onRouteStatusChange, p0: $p0, p1: $p1")
    }

}
