/*
 * initView wires the map, the stop rows and the pass pager, and initData observes the
 * MapViewModel's LiveData and sets up the navigation callbacks. Pre-recording answers through
 * PreRecordObserver, which submits the pass on code 1; SubmitObserver then fills the route picker.
 * In the picker, a tapped row sets viewModel.currentIndex, fills the summary and calls drawLine
 * then drawPoint. A bound route arrives on submitPassRoadLiveData, and onRoadBound builds the
 * order and starts navigation through a DriverClientManager. startNaviListener sets isNavi and
 * starts the upload loop, and the SDK's end-of-navigation callback clears isNavi and calls
 * exitNavi for boundRoad.
 */
package com.alibaba.gov.android.library.demo

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.gov.android.library.demo.base.BaseActivity
import com.alibaba.gov.android.library.demo.base.BaseAdapter
import com.alibaba.gov.android.library.demo.base.MyViewHolder
import com.alibaba.gov.android.library.demo.bean.Data
import com.alibaba.gov.android.library.demo.bean.PassbyWay
import com.alibaba.gov.android.library.demo.bean.Path
import com.alibaba.gov.android.library.demo.bean.PreRecordResponse
import com.alibaba.gov.android.library.demo.bean.SpeakVoice
import com.alibaba.gov.android.library.demo.bean.SubmitPassRoadResponse
import com.alibaba.gov.android.library.demo.bean.SubmitResponse
import com.alibaba.gov.android.library.demo.bean.Vehicle
import com.alibaba.gov.android.library.demo.bean.VehicleInfo as PassVehicle
import com.alibaba.gov.android.library.demo.databinding.ActivityTransportBinding
import com.alibaba.gov.android.library.demo.databinding.ItemCarInfoBinding
import com.alibaba.gov.android.library.demo.databinding.ItemRoad1Binding
import com.alibaba.gov.android.library.demo.dialog.AlertDialog
import com.alibaba.gov.android.library.demo.dialog.ChooseCarDialog
import com.alibaba.gov.android.library.demo.map.CustomNaviListener
import com.alibaba.gov.android.library.demo.map.MyNaviInfoCallBack
import com.alibaba.gov.android.library.demo.net.RetrofitManager
import com.alibaba.gov.android.library.demo.utils.Log
import com.alibaba.gov.android.library.demo.utils.LogisticsUtil
import com.alibaba.gov.android.library.demo.utils.MapUtil
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.navi.AMapNavi
import com.amap.logistics.DriverClientManager
import com.amap.logistics.enums.OrderState
import com.amap.logistics.enums.OrderType
import com.amap.logistics.model.OrderInfo
import com.amap.logistics.model.VehicleInfo
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The truck-pass screen: the vehicle, start, end and up to five stops of a pass; pre-record and
 * submit it, pick one of its routes and bind it, then navigate the bound route while the position
 * is reported. The active passes show in a pager below. A pass to apply for again comes as the
 * extra "data" (the pass's JSON, as the H5 pages hand it over).
 */
class Map1Activity : BaseActivity<ActivityTransportBinding>() {
    /**
     * Cleared and refilled on each applyLiveData value, after which a new pager adapter is built.
     */
    val applyList: MutableList<Any> = mutableListOf()
    val applyTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    /**
     * The list handed to rvPassby's adapter; SubmitObserver clears and refills this same object,
     * and onRoadBound turns each entry's wayPoint text into a stop for the order.
     */
    val passWayList: MutableList<com.alibaba.gov.android.library.demo.bean.PassWay> = mutableListOf()
    lateinit var viewModel: MapViewModel
    /**
     * Set true by the navigation start callback, and set false by the SDK's isNavi callback and by
     * onDestroy; the upload loop ends once it reads false.
     */
    var isNavi = false
    /**
     * One manager per bound route; a new binding destroys the previous one first, and onDestroy
     * destroys the last one.
     */
    private var driverClientManager: DriverClientManager? = null
    private val naviListener = CustomNaviListener()
    private val naviInfoCallBack = MyNaviInfoCallBack()
    /**
     * Routes drawn by drawLine, kept so the next call can remove them from the map first.
     */
    private val lines = mutableListOf<Polyline>()
    /**
     * Start and end markers from drawPoint, removed the same way before new ones are added.
     */
    private val points = mutableListOf<Marker>()
    private lateinit var applyPager: ViewPager
    /**
     * The last route bound with code 0; only when it is set does the end of navigation call
     * exitNavi.
     */
    private var boundRoad: SubmitPassRoadResponse? = null
    /**
     * Loaded once in initData; it stays null if that call fails, so the turn voice is then logged
     * as null.
     */
    private var speakVoice: SpeakVoice? = null
    /**
     * Main-thread scope for the voice and user info calls, cancelled in onDestroy.
     */
    private val scope = MainScope()

    override fun getLayoutId(): Int = R.layout.activity_transport

    override fun initView() {
        // NewInstanceFactory creates MapViewModel through its no-argument constructor and keeps it
        // for this activity.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(MapViewModel::class.java)
        dataBinding.viewmodel = viewModel
        // The lifecycle owner lets LiveData bound in the layout refresh the views.
        dataBinding.setLifecycleOwner(this)
        // The map view needs the activity's lifecycle forwarded; null means no saved map state is
        // restored, and onResume, onPause and onDestroy below forward the rest.
        dataBinding.tmap.onCreate(null)
        dataBinding.tmap.map.setOnMyLocationChangeListener(MyLocationChangeListener)
        dataBinding.tvChooseCar.setOnClickListener { viewModel.loadCars() }
        dataBinding.cvConfirm.setOnClickListener(PreRecordClickListener(dataBinding, this))
        dataBinding.ivPlus.setOnClickListener(PassbyShowFirstListener(dataBinding, this))
        dataBinding.cvAddPass.setOnClickListener(PassbyShowNextListener(dataBinding, this))
        dataBinding.ivDelete1.setOnClickListener(PassbyShiftFrom1Listener(dataBinding, this))
        dataBinding.ivDelete2.setOnClickListener(PassbyShiftFrom2Listener(dataBinding, this))
        dataBinding.ivDelete3.setOnClickListener(PassbyShiftFrom3Listener(dataBinding, this))
        dataBinding.ivDelete4.setOnClickListener(PassbyShiftFrom4Listener(dataBinding, this))
        dataBinding.ivDelete5.setOnClickListener(PassbyRemoveLastListener(dataBinding, this))
        dataBinding.pickRoad.tvConfirm.setOnClickListener(PickRoadConfirmListener(dataBinding.pickRoad, this))
        dataBinding.rvPassby.layoutManager = LinearLayoutManager(this)
        dataBinding.rvPassby.adapter = PassWayAdapter(passWayList, R.layout.item_pass_way, 0, this)
        applyPager = ViewPager(this)
        applyPager.id = View.generateViewId()
        // The height is 160 dp in pixels, e.g. 480 at density 3.0; the cast truncates any
        // fraction.
        dataBinding.container.addView(applyPager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            (160 * resources.displayMetrics.density).toInt()))
        // The factory object is invoked as a function to build an adapter, and the same is done
        // again on every apply list update.
        applyPager.adapter = PagerAdapterFactory(this)()
    }

    override fun initData() {
        // Any alert ends the progress indicator first; a null message shows empty text.
        viewModel.dialogAlertLiveData.observe(this, Observer {
            hideProgress()
            AlertDialog(this, "系统提示", it ?: "").show()
        })
        // A null car list still opens the dialog, with no rows.
        viewModel.carLiveData.observe(this, Observer { showCars(it ?: emptyList()) })
        viewModel.preRecordLiveData.observe(this, PreRecordObserver(this))
        viewModel.submitLiveData.observe(this, SubmitObserver(this))
        // Null values are ignored; only a real response reaches onRoadBound.
        viewModel.submitPassRoadLiveData.observe(this, Observer { it?.let { road -> onRoadBound(road) } })
        // The adapter is rebuilt rather than notified, so the pager starts again from the refilled
        // list.
        viewModel.applyLiveData.observe(this, Observer {
            applyList.clear()
            applyList.addAll(it ?: emptyList())
            applyPager.adapter = PagerAdapterFactory(this)()
        })
        // startNaviListener only returns the callback; isNavi changes when the listener calls it.
        naviListener.startNavi = startNaviListener()
        // Both this listener and naviInfoCallBack mark the exit as caused by arrival; the start
        // callback resets the flag to false.
        naviListener.arriveDes = { viewModel.exitByArrive = true }
        naviListener.playVoice = { Log.i("voice: $it") }
        // The turn voice is logged only when play is true.
        naviListener.selfVoice = { play -> if (play) Log.i("voice: ${speakVoice?.paramValue?.turnRightVoice}") }
        // Added to the shared navigation instance and removed again in onDestroy.
        AMapNavi.getInstance(this).addAMapNaviListener(naviListener)
        // The coordinates saved here are the ones the upload loop sends; a null location or
        // coordinate keeps the previous values.
        naviInfoCallBack.updateLocation = { location ->
            location?.coord?.let {
                viewModel.currentLat = it.latitude
                viewModel.currentLon = it.longitude
            }
        }
        naviInfoCallBack.arriveDes = { viewModel.exitByArrive = true }
        // A report that navigation has ended calls exitNavi with the pass id and route id of the
        // bound route, and does nothing if none is bound.
        naviInfoCallBack.isNavi = { navi ->
            isNavi = navi
            if (!navi) {
                boundRoad?.let { road -> viewModel.exitNavi(passIdOf(road), road.routeID) }
            }
        }
        // The extra is parsed with Gson into Data and put on screen before the checks below.
        intent.getStringExtra("data")?.let { fill(Gson().fromJson(it, Data::class.java)) }
        // Runs after fill, so a vehicle that came with the extra is not replaced by the loaded
        // one.
        if (viewModel.selectvhcl.get() == null) viewModel.loadVehicle()
        viewModel.loadApply()
        getTokenAndPersonId()
        scope.launch {
            try {
                speakVoice = RetrofitManager.serverApi.getVoice()
            } catch (e: Throwable) {
                Log.i("getVoice: $e")
            }
        }
    }

    /** The driver's vehicles in the choose dialog; the one tapped becomes the selected vehicle. */
    private fun showCars(cars: List<Vehicle>) {
        // A new dialog is made on each call, and a row for each car is inflated into its ll_car
        // container.
        val dialog = ChooseCarDialog(this)
        val list = dialog.findViewById<ViewGroup>(R.id.ll_car)
        cars.forEach { car ->
            val row = ItemCarInfoBinding.inflate(layoutInflater, list, true)
            row.car = car
            // Binds the car right away so the rows are filled before the dialog shows.
            row.executePendingBindings()
            row.parentView.setOnClickListener {
                // Copies the car into the pass vehicle type; vhcLength becomes a string, plate
                // type is not set here, and the rest pass as they are.
                viewModel.selectvhcl.set(PassVehicle(vhcId = car.vhcId, vhcPlateNumber = car.vhcPlateNumber,
                    vhcType = car.vhcType, vhcMainType = car.vhcMainType, vhcLength = car.vhcLength.toString(),
                    vhcHeight = car.vhcHeight, vhcWidth = car.vhcWidth, vhcLoad = car.vhcLoad))
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /** Puts a pass's vehicle, start, end and stops on the screen. */
    private fun fill(data: Data) {
        // Only when vhcId is present, and only the id, plate, plate type and type are taken from
        // the pass.
        data.vhcId?.let { viewModel.selectvhcl.set(PassVehicle(vhcId = it, vhcPlateNumber = data.vhcPlateNumber,
            vhcPlateType = data.vhcPlateType, vhcType = data.vhcType)) }
        viewModel.startPoint.set(data.origin)
        // A missing point is stored as an empty string; the names go to the observable fields
        // unchanged.
        viewModel.startLocation = data.originPoint ?: ""
        viewModel.endPoint.set(data.destination)
        viewModel.endLocation = data.destinationPoint ?: ""
        val slots = listOf(viewModel.passby1, viewModel.passby2, viewModel.passby3, viewModel.passby4, viewModel.passby5)
        // At most five stops fit the five slots; a pass with seven stops keeps the first five.
        val ways = (data.wayList ?: emptyList<PassbyWay>()).take(slots.size)
        ways.forEachIndexed { index, way ->
            slots[index].set(way)
            // performClick runs the click listeners set in initView, ivPlus for the first stop and
            // cvAddPass for each later one, so restored stops take the same path as taps.
            if (index == 0) dataBinding.ivPlus.performClick() else dataBinding.cvAddPass.performClick()
        }
        dataBinding.edtStart.text = data.origin
        dataBinding.edtEnd.text = data.destination
    }

    /** Refreshes the app's token and person, then whether the safety video was watched. */
    private fun getTokenAndPersonId() {
        scope.launch {
            try {
                val user = RetrofitManager.serverApi.getUserInfo()
                // The token and the video check happen only for code 0; any other code stores
                // nothing.
                if (user.code == 0) {
                    // A null default MMKV throws here and is caught below, leaving the token
                    // unchanged and the video check skipped.
                    MMKV.defaultMMKV()!!.encode("token", user.token)
                    checkVideoWatched(user.personId)
                }
            } catch (e: Throwable) {
                Log.i("getUserInfo: $e")
            }
        }
    }

    /**
     * Prefers the submitted pass's id and falls back to the route's mpID when there is no submit
     * response.
     */
    private fun passIdOf(road: SubmitPassRoadResponse): String = viewModel.submitLiveData.value?.passId ?: road.mpID

    /** The picked route is bound: the order goes to the navigation SDK and navigation starts. */
    private fun onRoadBound(road: SubmitPassRoadResponse) {
        // The progress indicator ends whether or not binding succeeded.
        hideProgress()
        // On a nonzero code boundRoad stays as it was, and no navigation starts.
        if (road.code != 0) {
            AlertDialog(this, "系统提示", road.msg).show()
            return
        }
        disMissDialog(dataBinding.dialogContent)
        boundRoad = road
        // Stops whose text does not parse as lng,lat are dropped rather than failing the order.
        val ways = passWayList.mapNotNull { toLatLng(it.wayPoint) }
        // The origin and destination are parsed the same way and may be null if their text does
        // not parse.
        val order = OrderInfo(OrderType.LOGISTICS_ORDER_TYPE_NORMAL, road.orderId, toLatLng(road.originPoint),
            toLatLng(road.destinationPoint), ways)
        order.mpid = road.mpID
        order.vehicleInfo = VehicleInfo().apply {
            vehicleId = road.vhcId
            vehiclePlate = road.gdParams.plate
            vehicleType = road.gdParams.veh_type
            // Each text value is parsed on its own: an unparsable axle count becomes 2, size
            // becomes 1 and each measure becomes 0.0, so 3 gives 3 and an empty text gives 2.
            vehicleAxle = road.gdParams.axis.toIntOrNull() ?: 2
            vehicleHeight = road.gdParams.height.toDoubleOrNull() ?: 0.0
            vehicleLength = road.gdParams.length.toDoubleOrNull() ?: 0.0
            vehicleWidth = road.gdParams.width.toDoubleOrNull() ?: 0.0
            vehicleLoad = road.gdParams.load.toDoubleOrNull() ?: 0.0
            vehicleWeight = road.gdParams.weight.toDoubleOrNull() ?: 0.0
            vehicleSize = road.gdParams.size.toIntOrNull() ?: 1
        }
        // A second binding replaces the manager, and the old one is destroyed before the new one
        // is made on the same map.
        driverClientManager?.destroy()
        val manager = DriverClientManager(this, dataBinding.tmap.map, LogisticsUtil.createRouteOverlayOptions(this))
        manager.setDriverClientCallback(DriverRouteCallback())
        manager.setOrderInfo(order)
        // The order and its state are set before startNavi, which uses naviInfoCallBack as set up
        // in initData.
        manager.setOrderStatus(OrderState.ORDER_STATE_DELIVER)
        driverClientManager = manager
        manager.startNavi(this, naviInfoCallBack, DriverClientManager.NaviParams())
    }

    /** Reports the car's position and the traffic around it while navigating. */
    fun upLoadInfo(lon: Double, lat: Double) {
        // The coordinates are only logged; the traffic report is made without them.
        Log.i("upLoadInfo lon: $lon, lat: $lat")
        // Does nothing until a route is bound, since the manager is null before that.
        driverClientManager?.reportTrafficCongestionInfo()
    }

    /** Draws the picked route of the submitted pass. */
    fun drawLine() {
        // Old routes are removed from the map before anything else, so the map is cleared even
        // when nothing new is drawn.
        lines.forEach { it.remove() }
        lines.clear()
        // Returns with no route when there is no submit value, no paths, or currentIndex is out of
        // range; -1, meaning none picked, gives null from getOrNull.
        val path = viewModel.submitLiveData.value?.paths?.getOrNull(viewModel.currentIndex) ?: return
        // A null result from MapUtil adds nothing, and drawPoint will then mark nothing.
        MapUtil.drawLine(path, dataBinding.tmap.map, R.mipmap.ic_road_pick)?.let { lines.add(it) }
    }

    /** Marks the picked route's start and end. */
    fun drawPoint() {
        points.forEach { it.remove() }
        points.clear()
        // Reads the first route drawn by drawLine, so drawLine must run first; the markers go on
        // its first and last point.
        val line = lines.firstOrNull()?.points ?: return
        if (line.isEmpty()) return
        points.add(dataBinding.tmap.map.addMarker(MarkerOptions().position(line.first())
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start))))
        points.add(dataBinding.tmap.map.addMarker(MarkerOptions().position(line.last())
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_end))))
    }

    fun showDialog(content: FrameLayout) {
        content.visibility = View.VISIBLE
    }

    fun disMissDialog(content: FrameLayout) {
        content.visibility = View.GONE
    }

    /** Reads "lng,lat". */
    private fun toLatLng(text: String?): LatLng? {
        // Longitude comes first in the text but second in LatLng: 120.15,30.28 gives LatLng(30.28,
        // 120.15); parts after the second are ignored.
        val parts = text?.split(",") ?: return null
        // Fewer than two parts, or a part that is not a number, gives null.
        if (parts.size < 2) return null
        val lng = parts[0].trim().toDoubleOrNull() ?: return null
        val lat = parts[1].trim().toDoubleOrNull() ?: return null
        return LatLng(lat, lng)
    }

    override fun onResume() {
        super.onResume()
        dataBinding.tmap.onResume()
    }

    override fun onPause() {
        // The map pauses before the activity's own pause.
        dataBinding.tmap.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Cancelling stops any voice or user info call still running.
        scope.cancel()
        // Clearing isNavi is what ends the upload loop, which runs in its own MainScope that the
        // cancel above does not reach.
        isNavi = false
        AMapNavi.getInstance(this).removeAMapNaviListener(naviListener)
        driverClientManager?.destroy()
        // The map view is destroyed after the manager that draws on it, and before the activity
        // itself.
        dataBinding.tmap.onDestroy()
        super.onDestroy()
    }
}

/**
 * Runs inside getTokenAndPersonId's coroutine after the token is stored; personId is passed on
 * even if null, and the result is saved under isWatch in the default MMKV.
 */
suspend fun Map1Activity.checkVideoWatched(personId: String?) {
    //isWatch 查询
    try {
        val watchVideoBean =
                RetrofitManager.serverApi.checkVideo(personId, "1")
        // Any failure, such as a network error, is only printed, and the stored isWatch value
        // stays as it was.
        MMKV.defaultMMKV()!!.encode("isWatch", watchVideoBean.isView)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/**
 * This returns a callback; nothing changes until that callback is invoked.
 */
fun Map1Activity.startNaviListener(): () -> Unit = {
    isNavi = true
    viewModel.exitByArrive = false
    MainScope().launch {
        // Each start launches the loop in a fresh MainScope, so it runs independently of the
        // activity's scope.
        uploadWhileNavigating()
    }
}

/**
 * Uploads the latest viewModel position every six seconds while navigating; if navigation starts
 * at time 0, uploads come at about 7 s, 13 s, 19 s and so on.
 */
suspend fun Map1Activity.uploadWhileNavigating() {
    // A navigation that ends within this first second never uploads.
    delay(1000)
    if (!isNavi) {
        return
    }
    // isNavi is checked only after each upload, so one more upload can run after it clears.
    while (true) {
        // The wait comes before each upload, so nothing is sent at the very start.
        delay(6000)
        upLoadInfo(viewModel.currentLon, viewModel.currentLat)
        if (!isNavi) break
    }
}

/**
 * Handles preRecordLiveData; the submit it starts answers on submitLiveData, which SubmitObserver
 * handles.
 */
class PreRecordObserver(private val activity: Map1Activity): Observer<PreRecordResponse> {
    override fun onChanged(t: PreRecordResponse?) {
        // The dialog always appears, even for a null response. Only code 1 continues to submit the
        // pass.
        activity.hideProgress()
        AlertDialog(activity, "系统提示", t?.msg ?: "", listener = {
            if (t != null && t.code == 1) {
                // The progress started here is ended by SubmitObserver, or by the alert observer
                // on an error.
                activity.startProgress()
                activity.viewModel.submit(t.passId)
            }
        }).show()
    }

}

/**
 * Handles submitLiveData by filling the route picker with the returned paths and showing it;
 * tapping a row fills the pass summary and draws that route.
 */
class SubmitObserver(private val activity: Map1Activity) : Observer<SubmitResponse> {
    override fun onChanged(t: SubmitResponse?) {
        activity.hideProgress()
        // A null response is ignored. A nonzero code shows its message and leaves the route list
        // untouched.
        if (t == null) return
        if (t.code != 0) {
            AlertDialog(activity, "系统提示", t.msg!!).show()
            return
        }
        val pickRoadBinding = activity.dataBinding.pickRoad
        // -1 means no route is picked yet, so the start button looks disabled until a row is
        // tapped.
        if (activity.viewModel.currentIndex == -1) {
            activity.dataBinding.pickRoad.llStartGuide.setBackgroundResource(R.drawable.shape_disable)
        }
        // The routes are laid out side by side in a horizontal list.
        pickRoadBinding.rvRoad.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // The backing list stays empty. The item count and the items come straight from
            // t.paths.
            adapter = object : BaseAdapter<ItemRoad1Binding, Path>(mutableListOf(), R.layout.item_road1, 0) {
                override fun getItemCount() = t.paths!!.size
                override fun onBindViewHolder(holder: MyViewHolder<ItemRoad1Binding>, position: Int) {
                    val dataBinding = holder.dataBinding
                    val path = t.paths!![position]

                    // This holds minutes, e.g. a duration of 5400 gives 90, shown as 1小时30分钟.
                    // Under 60 minutes only minutes are shown.
                    val minutes = path.duration!!.toInt() / 60
                    if (minutes / 60 == 0) {
                        dataBinding.tvTime.text = "${minutes % 60}分钟"
                    } else {
                        dataBinding.tvTime.text = "${minutes / 60}小时${minutes % 60}分钟"
                    }
                    // The value is truncated to one decimal place, not rounded, e.g. 12345 becomes
                    // 12.3公里.
                    dataBinding.tvDistance.text = "${path.distance!!.toInt() / 1000}.${path.distance!!.toInt() % 1000 / 100}公里"
                    dataBinding.tvTrafficLight.text = path.trafficLights.toString()
                    dataBinding.tvTag.text = path.tag

                    // The row at position 2 hides its line view.
                    if (position == 2) dataBinding.line.visibility = View.GONE
                    // Both branches set every colour and icon, so a reused holder never keeps
                    // another row's highlight.
                    if (activity.viewModel.currentIndex == position) {
                        dataBinding.tvTag.setTextColor(0xFF2870ED.toInt())
                        dataBinding.tvDistance.setTextColor(0xFF2870ED.toInt())
                        dataBinding.tvTime.setTextColor(0xFF2870ED.toInt())
                        dataBinding.tvTrafficLight.setTextColor(0xFF2870ED.toInt())
                        dataBinding.ivPick.setImageResource(R.mipmap.ic_road_pick)
                        dataBinding.ivTrafficLight.setImageResource(R.mipmap.traffic_light_select)
                    } else {
                        dataBinding.tvTag.setTextColor(0xFF4F4F4F.toInt())
                        dataBinding.tvDistance.setTextColor(0xFF4F4F4F.toInt())
                        dataBinding.tvTrafficLight.setTextColor(0xFF4F4F4F.toInt())
                        dataBinding.tvTime.setTextColor(0xFF4F4F4F.toInt())
                        dataBinding.ivPick.setImageResource(R.mipmap.ic_road_unpick)
                        dataBinding.ivTrafficLight.setImageResource(R.mipmap.traffic_light_unselect)
                    }
                    dataBinding.root.setOnClickListener {
                        activity.dataBinding.pickRoad.llStartGuide
                                .setBackgroundResource(R.drawable.selector_enable_button)
                        // The index is stored before the refresh, so rebinding highlights only the
                        // tapped row.
                        activity.viewModel.currentIndex = position
                        val clickedPath = t.paths!![position]
                        // The summary panel becomes visible once a route is picked.
                        activity.dataBinding.clPassbyInfo.visibility = View.VISIBLE
                        activity.dataBinding.pickRoad.rvRoad.adapter?.notifyDataSetChanged()
                        activity.dataBinding.pickRoad.tvPassTime.text = clickedPath.passTime
                        // Route details come from submitLiveData, not from t, so it must already
                        // hold a value.
                        val submit = activity.viewModel.submitLiveData.value!!
                        activity.dataBinding.tvPlatnumber.text = submit.vhcPlateNumber
                        activity.dataBinding.tvStart.text = submit.originName
                        activity.dataBinding.tvEnd.text = submit.destinationnName
                        // currentIndex equals the tapped position here, so these read the same
                        // path from the stored submit response.
                        activity.dataBinding.tvPassName.text = submit.paths!![activity.viewModel.currentIndex].roadNames
                        activity.dataBinding.tvPassTime.text = submit.paths!![activity.viewModel.currentIndex].passTime
                        if (submit.wayList.isNullOrEmpty().not()) {
                            activity.dataBinding.rvPassby.visibility = View.VISIBLE
                            // The list is cleared and refilled in place, then rvPassby is
                            // notified.
                            activity.passWayList.clear()
                            activity.passWayList.addAll(submit.wayList!!)
                            activity.dataBinding.rvPassby.adapter?.notifyDataSetChanged()
                        } else {
                            activity.dataBinding.rvPassby.visibility = View.GONE
                        }
                        // drawPoint reads the line that drawLine has just added, so this order is
                        // required.
                        activity.drawLine()
                        activity.drawPoint()
                    }
                }
            }
        }

        // The picker shows only after its list is set; onRoadBound hides it again after a
        // successful binding.
        activity.showDialog(activity.dataBinding.dialogContent)
        // The my-location button is turned off once the route picker is shown.
        activity.dataBinding.tmap.map.uiSettings.run {
            isMyLocationButtonEnabled = false
        }
    }
}
