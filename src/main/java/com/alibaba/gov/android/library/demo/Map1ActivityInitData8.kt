package com.alibaba.gov.android.library.demo

import android.arch.lifecycle.Observer
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.gov.android.library.demo.base.BaseAdapter
import com.alibaba.gov.android.library.demo.base.MyViewHolder
import com.alibaba.gov.android.library.demo.bean.Path
import com.alibaba.gov.android.library.demo.bean.SubmitResponse
import com.alibaba.gov.android.library.demo.databinding.ItemRoad1Binding
import com.alibaba.gov.android.library.demo.dialog.AlertDialog

class Map1ActivityInitData8(private val activity: Map1Activity) : Observer<SubmitResponse> {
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
                        activity.dataBinding.clPassbyInfo.visibility = View.VISIBLE
                        activity.dataBinding.pickRoad.rvRoad.adapter?.notifyDataSetChanged()
                        activity.dataBinding.pickRoad.tvPassTime.text = clickedPath.passTime
                        // Route details come from submitLiveData, not from t, so it must already
                        // hold a value.
                        val submit = activity.viewModel.submitLiveData.value!!
                        activity.dataBinding.tvPlatnumber.text = submit.vhcPlateNumber
                        activity.dataBinding.tvStart.text = submit.originName
                        activity.dataBinding.tvEnd.text = submit.destinationnName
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
                        activity.drawLine()
                        activity.drawPoint()
                    }
                }
            }
        }

        activity.showDialog(activity.dataBinding.dialogContent)
        activity.dataBinding.tmap.map.uiSettings.run {
            isMyLocationButtonEnabled = false
        }
    }
}
