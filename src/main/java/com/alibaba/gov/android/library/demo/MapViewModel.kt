/*
 * The calls share state through these fields. preRecord builds its request from the observable
 * fields, the two locations and the stops in use. submit clears currentIndex and keeps its answer
 * in submitLiveData. submitPassRoad reads that answer back together with currentIndex and the
 * current coordinates, so it needs a submit answer and a picked index first. Every request goes
 * through call, and onCleared stops any that are still running.
 */
package com.alibaba.gov.android.library.demo

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.databinding.ObservableField
import com.alibaba.gov.android.library.demo.bean.ApplyBean
import com.alibaba.gov.android.library.demo.bean.CancelApplyBean
import com.alibaba.gov.android.library.demo.bean.CarRequestBean
import com.alibaba.gov.android.library.demo.bean.ExitNaviBean
import com.alibaba.gov.android.library.demo.bean.PassbyWay
import com.alibaba.gov.android.library.demo.bean.PreRecordResponse
import com.alibaba.gov.android.library.demo.bean.PreRecordedRequest
import com.alibaba.gov.android.library.demo.bean.SubmitPassRoadRequest
import com.alibaba.gov.android.library.demo.bean.SubmitPassRoadResponse
import com.alibaba.gov.android.library.demo.bean.SubmitRequest
import com.alibaba.gov.android.library.demo.bean.SubmitResponse
import com.alibaba.gov.android.library.demo.bean.Vehicle
import com.alibaba.gov.android.library.demo.bean.VehicleInfo
import com.alibaba.gov.android.library.demo.bean.VhcMainType
import com.alibaba.gov.android.library.demo.net.RetrofitManager
import com.alibaba.gov.android.library.demo.utils.Log
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The state of the pass screen (vehicle, start, end, stops, the picked route) and its calls to the
 * pass API; each answer goes to the screen through a LiveData, a failure through dialogAlertLiveData.
 */
class MapViewModel : ViewModel() {
    /**
     * MainScope runs on the main thread with a supervisor job, so results can be set on LiveData
     * directly and one failed request does not cancel the others.
     */
    private val scope = MainScope()
    val selectvhcl = ObservableField<VehicleInfo>()
    val startPoint = ObservableField<String>()
    val endPoint = ObservableField<String>()
    /**
     * Each stop row starts as an empty PassbyWay, so get() gives a value until the row is
     * replaced.
     */
    val passby1 = ObservableField<PassbyWay>(PassbyWay())
    val passby2 = ObservableField<PassbyWay>(PassbyWay())
    val passby3 = ObservableField<PassbyWay>(PassbyWay())
    val passby4 = ObservableField<PassbyWay>(PassbyWay())
    val passby5 = ObservableField<PassbyWay>(PassbyWay())
    /** How many stop rows are in use. */
    var passbyCount = 0
    /** The picked route of the submitted pass; -1 is none. */
    var currentIndex = -1
    /** Start and end as "lng,lat". */
    var startLocation = ""
    var endLocation = ""
    /**
     * submitPassRoad sends these as "lon,lat" with longitude first: currentLon 120.1 and
     * currentLat 30.2 give "120.1,30.2".
     */
    var currentLat = 0.0
    var currentLon = 0.0
    /** Navigation ended by arriving, not by leaving it. */
    var exitByArrive = false
    /**
     * Holds either call's fixed failure message or a server's msg when the code is not 0.
     */
    val dialogAlertLiveData = MutableLiveData<String>()
    val preRecordLiveData = MutableLiveData<PreRecordResponse>()
    val submitLiveData = MutableLiveData<SubmitResponse>()
    val submitPassRoadLiveData = MutableLiveData<SubmitPassRoadResponse>()
    val applyLiveData = MutableLiveData<List<ApplyBean>>()
    val carLiveData = MutableLiveData<List<Vehicle>>()

    /**
     * Launches block on the scope and catches any Throwable, whether a network error, a parse
     * failure or a null hit by !!. It logs the error and posts a fixed message to
     * dialogAlertLiveData, so callers never see an exception.
     */
    private fun call(block: suspend () -> Unit) {
        scope.launch {
            try {
                block()
            } catch (e: Throwable) {
                Log.i("pass api: $e")
                dialogAlertLiveData.value = "网络异常，请稍后重试"
            }
        }
    }

    /**
     * Takes the rows in order and keeps the first passbyCount of them. For example, a count of 2
     * gives passby1 and passby2, and a count above five gives all five. A row whose get() is null
     * is dropped.
     */
    fun passbyList(): List<PassbyWay> =
        listOf(passby1, passby2, passby3, passby4, passby5).take(passbyCount).mapNotNull { it.get() }

    /** The vehicle last used. */
    fun loadVehicle() = call {
        val history = RetrofitManager.serverApi.getHistoryVehicle(VhcMainType("1"))
        // A non-zero code leaves the selected vehicle unchanged and shows no dialog.
        if (history.code == 0) selectvhcl.set(history.vehicleInfo)
    }

    /** The driver's vehicles to choose from. */
    fun loadCars() = call {
        val data = RetrofitManager.serverApi.getCarList(CarRequestBean("true", "50", "0"))
        // A null rows list becomes an empty list, so on success observers always get a list.
        if (data.code == 0) carLiveData.value = data.rows ?: emptyList() else dialogAlertLiveData.value = data.msg
    }

    /** The passes that are active now. */
    fun loadApply() = call {
        val data = RetrofitManager.serverApi.getPassApply()
        if (data.code == 0) applyLiveData.value = data.list else dialogAlertLiveData.value = data.msg
    }

    fun preRecord() = call {
        // An unset field is sent as an empty string. The request takes endLocation before
        // startLocation.
        val request = PreRecordedRequest(startPoint.get() ?: "", endPoint.get() ?: "", selectvhcl.get()?.vhcId ?: "",
            endLocation, startLocation, "0", passbyList(), 1, 1)
        // The answer is posted as it comes, with no code check.
        preRecordLiveData.value = RetrofitManager.serverApi.preRecorded(request)
    }

    fun submit(passId: String) = call {
        // Clears the earlier pick before the new answer arrives, so an index chosen for old paths
        // is not applied to the new ones.
        currentIndex = -1
        submitLiveData.value = RetrofitManager.serverApi.submit(SubmitRequest(passId))
    }

    /** Binds the picked route to the submitted pass. */
    fun submitPassRoad() = call {
        // If there is no submit answer, no paths, or currentIndex is outside the paths (such as
        // -1), this throws, and call shows its failure message.
        val submit = submitLiveData.value!!
        val path = submit.paths!![currentIndex]
        submitPassRoadLiveData.value = RetrofitManager.serverApi.submitPassRoad(
            SubmitPassRoadRequest(submit.passId!!, path.roadId!!, "$currentLon,$currentLat"))
    }

    fun cancelApply(passId: String, cancelStatus: Int) = call {
        val data = RetrofitManager.serverApi.cancelApply(CancelApplyBean(passId, cancelStatus))
        // Writes to the same LiveData as loadApply, so the active list is refreshed from the
        // cancel answer.
        if (data.code == 0) applyLiveData.value = data.list else dialogAlertLiveData.value = data.msg
    }

    /** Tells the server the route's navigation ended: arrived (1) or left (0). */
    fun exitNavi(passId: String, roadId: String) = call {
        // The answer is ignored; only a thrown failure reaches the dialog.
        RetrofitManager.serverApi.updateArrivalStatus(ExitNaviBean(passId, if (exitByArrive) "1" else "0", roadId))
    }

    override fun onCleared() {
        // Stops unfinished requests so none of them sets LiveData after the ViewModel is gone.
        scope.cancel()
        super.onCleared()
    }
}
