/*
 * Validates the transport form before a pre-record request. The vehicle, start and end must be
 * set, and then the newest stop is checked. The first check that fails posts its message to
 * dialogAlertLiveData and stops there. On success, the pick-road confirm label is set to 申请使用 and
 * preRecord runs behind a progress indicator.
 */
package com.alibaba.gov.android.library.demo

import android.view.View

import com.alibaba.gov.android.library.demo.bean.PassbyWay
import com.alibaba.gov.android.library.demo.databinding.ActivityTransportBinding

internal class PreRecordClickListener(private val binding: ActivityTransportBinding, private val activity: Map1Activity): View.OnClickListener {
    override fun onClick(p0: View?) {
        if (activity.viewModel.selectvhcl.get() == null) {
            activity.viewModel.dialogAlertLiveData.value = "未选择车辆"
        } else if (activity.viewModel.startLocation.isEmpty()) {
            activity.viewModel.dialogAlertLiveData.value = "未选择出发地"
        } else if (activity.viewModel.endLocation.isEmpty()){
            activity.viewModel.dialogAlertLiveData.value = "未选择到达地"
        } else {
            if (activity.viewModel.passbyCount != 0) {
                var passWay: PassbyWay
                // Only the slot matching the count is checked, which is the newest stop. For
                // example, a count of 2 reads passby2, and any count above 4 falls through to
                // passby5.
                when (activity.viewModel.passbyCount) {
                    // Each slot starts as an empty PassbyWay, so the check below reports an unfilled stop.
                    1 -> passWay = activity.viewModel.passby1.get()!!
                    2 -> passWay = activity.viewModel.passby2.get()!!
                    3 -> passWay = activity.viewModel.passby3.get()!!
                    4 -> passWay = activity.viewModel.passby4.get()!!
                    else -> passWay = activity.viewModel.passby5.get()!!
                }
                if (passWay.wayName.isNullOrEmpty() || passWay.stayTimeLong.isNullOrEmpty()) {
                    activity.viewModel.dialogAlertLiveData.value = "请填写途经点信息"
                }  else {
                    // Setting this label means PickRoadConfirmListener will submit the route
                    // instead of closing the dialog.
                    binding.pickRoad.tvConfirm.text = "申请使用"
                    activity.startProgress()
                    activity.viewModel.preRecord()
                }
            }  else {
                // With no stops, the form goes straight to the request.
                binding.pickRoad.tvConfirm.text = "申请使用"
                activity.startProgress()
                activity.viewModel.preRecord()
            }
        }
    }
}
