/*
 * Bridges AMap's navigation-page INaviInfoCallback to three optional function properties. Location
 * updates pass straight through to updateLocation, exiting the page reports false to isNavi, and
 * arrival fires arriveDes. Every other event is only logged, and the view getters return null. The
 * class holds no state besides the assigned lambdas.
 */
package com.alibaba.gov.android.library.demo.map

import android.view.View
import com.alibaba.gov.android.library.demo.utils.Log
import com.amap.api.navi.INaviInfoCallback
import com.amap.api.navi.model.AMapNaviLocation

class MyNaviInfoCallBack : INaviInfoCallback {
    var arriveDes: (() -> Unit)? = null
    var updateLocation: ((location: AMapNaviLocation?) -> Unit)? = null
    /**
     * This class invokes it only with false, from onExitPage, whatever page code p0 carries.
     */
    var isNavi: ((isNavi: Boolean) -> Unit)? = null
    override fun onLocationChange(location: AMapNaviLocation?) {
        // The location is forwarded as received, so a null location reaches the callback as null.
        updateLocation?.invoke(location)
    }

    override fun onExitPage(p0: Int) {
        isNavi?.invoke(false)
    }

    override fun onStrategyChanged(p0: Int) {
        Log.i("MyNaviInfoCallBack onStrategyChanged")
    }

    /**
     * These three getters return null, so no custom bottom, main or middle view is supplied.
     */
    override fun getCustomNaviBottomView(): View? {
        return null
    }

    override fun getCustomNaviView(): View? {
        return null
    }

    override fun getCustomMiddleView(): View? {
        return null
    }

    /**
     * arriveDes fires for both values of p0, before the log line.
     */
    override fun onArriveDestination(p0: Boolean) {
        arriveDes?.invoke()
        Log.i("MyNaviInfoCallBack onArriveDestination")
    }

    override fun onArrivedWayPoint(p0: Int) {
        Log.i("MyNaviInfoCallBack onArrivedWayPoint")
    }

    override fun onMapTypeChanged(p0: Int) {
        Log.i("MyNaviInfoCallBack onMapTypeChanged")
    }

    override fun onNaviDirectionChanged(p0: Int) {
        Log.i("MyNaviInfoCallBack onNaviDirectionChanged")
    }

    override fun onDayAndNightModeChanged(p0: Int) {
        Log.i("MyNaviInfoCallBack onDayAndNightModeChanged")
    }

    override fun onBroadcastModeChanged(p0: Int) {
        Log.i("MyNaviInfoCallBack onBroadcastModeChanged")
    }

    override fun onScaleAutoChanged(p0: Boolean) {
        Log.i("MyNaviInfoCallBack onScaleAutoChanged")
    }

    override fun onInitNaviFailure() {
        Log.i("MyNaviInfoCallBack onInitNaviFailure")
    }

    /**
     * Text here is only logged, unlike CustomNaviListener, which forwards its single-argument
     * navigation text to playVoice.
     */
    override fun onGetNavigationText(p0: String?) {
        Log.i("MyNaviInfoCallBack onGetNavigationText")
    }

    /**
     * Start, route results and recalculation are logged only; nothing is forwarded to the assigned
     * properties.
     */
    override fun onStartNavi(p0: Int) {
        Log.i("callback onStartNavi")
    }

    override fun onCalculateRouteSuccess(p0: IntArray?) {
        Log.i("MyNaviInfoCallBack onCalculateRouteSuccess")
    }

    override fun onCalculateRouteFailure(p0: Int) {
        Log.i("MyNaviInfoCallBack onCalculateRouteFailure")
    }

    override fun onStopSpeaking() {
        Log.i("MyNaviInfoCallBack onStopSpeaking")
    }

    override fun onReCalculateRoute(p0: Int) {
        Log.i("MyNaviInfoCallBack onReCalculateRoute")
    }

}
