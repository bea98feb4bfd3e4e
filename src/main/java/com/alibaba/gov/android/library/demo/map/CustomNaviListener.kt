/*
 * Turns AMap navigation listener events into optional Kotlin function properties, which a caller
 * assigns before events arrive. Most overrides are empty or only log. A few forward events to the
 * caller: route success, voice text, navigation start, arrival, rerouting after leaving the route,
 * and per-update navigation info. onNaviInfoUpdate keeps state in playRoadName so that one road
 * name cannot trigger the self-voice twice in a row. Each forward uses a safe call, so an event
 * that arrives while its property is null is dropped.
 */
package com.alibaba.gov.android.library.demo.map

import com.alibaba.gov.android.library.demo.utils.Log
import com.amap.api.navi.MyNaviListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.InnerNaviInfo
import com.amap.api.navi.model.NaviCongestionInfo
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviPath

class CustomNaviListener : MyNaviListener {
    /**
     * Invoked only from the AMapCalcRouteResult overload of onCalculateRouteSuccess, and only when
     * that result passes both checks there.
     */
    var calculateSuccess: (() -> Unit)? = null
    /**
     * Invoked only from the IntArray overload of onCalculateRouteSuccess, independently of
     * calculateSuccess.
     */
    var dissMissDialog: (() -> Unit)? = null
    var playVoice: ((text: String?) -> Unit)? = null
    var startNavi: (() -> Unit)? = null
    var arriveDes: (() -> Unit)? = null
    /**
     * Gets false when the route is recalculated for yaw, and true when a close qualifying turn is
     * reached in onNaviInfoUpdate.
     */
    var selfVoice: ((isPlay: Boolean) -> Unit)? = null
    var updateNaviInfo: ((naviInfo: NaviInfo) -> Unit)? = null
    /**
     * The current road name recorded at the last true selfVoice call. Only a later trigger
     * overwrites it, and the yaw path does not reset it.
     */
    var playRoadName = ""

    override fun onInitNaviSuccess() {
        Log.i("onInitNaviSuccess")
    }

    override fun onStartNavi(p0: Int) {
        startNavi?.invoke()
        Log.i("onStartNavi")
    }

    override fun onTrafficStatusUpdate() {
        Log.i("onTrafficStatusUpdate")
    }

    /**
     * This two-argument overload only logs; voice text reaches playVoice only through the
     * single-argument overload below.
     */
    override fun onGetNavigationText(p0: Int, p1: String?) {
        Log.i("p0 : $p0, p1: $p1")
    }

    override fun onGetNavigationText(text: String?) {
        playVoice?.invoke(text)
    }

    override fun onArriveDestination() {
        arriveDes?.invoke()
    }

    override fun onReCalculateRouteForYaw() {
        selfVoice?.invoke(false)
    }

    override fun onNaviInfoUpdate(naviInfo: NaviInfo) {
        Log.i(
            "onNaviInfoUpdate current: ${naviInfo.currentRoadName}, " +
                    "nextRoad: ${naviInfo.nextRoadName}, distance: ${naviInfo.curStepRetainDistance}," +
                    " iconType: ${naviInfo.iconType}"
        )
        // Announce the road once when close to a turn of one of these icon types
        if (naviInfo.curStepRetainDistance < 150 && playRoadName != naviInfo.currentRoadName) {
            // Both the icon type and the distance must qualify before playRoadName changes. An
            // update on a new road with a remaining distance of 120 but iconType 2 does nothing,
            // so a later update on that same road with iconType 5 can still fire.
            val type = naviInfo.iconType
            if (type == 3 || type == 5 || type == 7 || type == 19) {
                selfVoice?.invoke(true)
                // Recording the road here suppresses the rest of its updates. For example, an
                // update at 80 on the same road is skipped after a trigger at 120.
                playRoadName = naviInfo.currentRoadName
            }

        }
        // Runs on every update, whether or not the voice branch fired, and always after it.
        updateNaviInfo?.invoke(naviInfo)
    }

    override fun onCalculateRouteSuccess(p0: IntArray?) {
        Log.i("onCalculateRouteSuccess")
        dissMissDialog?.invoke()
    }

    override fun onCalculateRouteSuccess(result: AMapCalcRouteResult?) {
        Log.i("AMapCalcRouteResult code: ${result!!.calcRouteType}")
        // Both checks are required. For example, errorCode 0 with calcRouteType 0 is logged but
        // does not invoke calculateSuccess.
        if (result.errorCode == 0 && result.calcRouteType != 0) {
            calculateSuccess?.invoke()
        }
    }

    /**
     * No property is invoked on route failure, so callers get no failure signal from this overload
     * or the Int overload below.
     */
    override fun onCalculateRouteFailure(p0: AMapCalcRouteResult?) {
    }

    override fun notifyParallelRoad(p0: Int) {
    }

    override fun OnUpdateTrafficFacility(p0: AMapNaviTrafficFacilityInfo?) {
    }

    override fun OnUpdateTrafficFacility(p0: Array<out AMapNaviTrafficFacilityInfo>?) {
    }

    override fun updateAimlessModeStatistics(p0: AimLessModeStat?) {
    }

    override fun updateAimlessModeCongestionInfo(p0: AimLessModeCongestionInfo?) {
    }

    override fun onNaviRouteNotify(p0: AMapNaviRouteNotifyData?) {
    }

    override fun onGpsSignalWeak(p0: Boolean) {
    }

    override fun onPlayRing(p0: Int) {
    }

    override fun onInitNaviFailure() {
    }

    override fun showCross(p0: AMapNaviCross?) {
    }

    override fun hideCross() {
    }

    override fun showModeCross(p0: AMapModelCross?) {
    }

    override fun hideModeCross() {
    }

    override fun showLaneInfo(p0: Array<out AMapLaneInfo>?, p1: ByteArray?, p2: ByteArray?) {
    }

    override fun showLaneInfo(p0: AMapLaneInfo?) {
    }

    override fun hideLaneInfo() {
    }

    override fun onCalculateRouteFailure(p0: Int) {
    }

    override fun onReCalculateRouteForTrafficJam() {
    }

    override fun onArrivedWayPoint(p0: Int) {
    }

    override fun onGpsOpenStatus(p0: Boolean) {
    }

    override fun onStopNavi() {
    }

    override fun onLocationChange(p0: AMapNaviLocation?) {
    }

    override fun onUpdateGpsSignalStrength(p0: Int) {
    }

    override fun onSuggestChangePath(p0: Long, p1: Long, p2: Int, p3: String?) {
    }

    override fun onUpdateNaviPath() {
    }

    override fun onEndEmulatorNavi() {
    }

    override fun onUpdateTmcStatus(p0: NaviCongestionInfo?) {
    }

    override fun onServiceAreaUpdate(p0: Array<out AMapServiceAreaInfo>?) {
    }

    override fun onInnerNaviInfoUpdate(info: InnerNaviInfo?) {
        Log.i("naviInfo: $info")
    }

    override fun onInnerNaviInfoUpdate(infos: Array<InnerNaviInfo>?) {
        Log.i("naviInfo list: $infos")
    }

    override fun updateIntervalCameraInfo(
        p0: AMapNaviCameraInfo?,
        p1: AMapNaviCameraInfo?,
        p2: Int
    ) {
    }

    override fun updateCameraInfo(p0: Array<out AMapNaviCameraInfo>?) {
    }

    override fun updateBackupPath(p0: Array<out NaviPath>?) {
    }

    override fun onSelectRouteId(p0: Int) {
    }
}
