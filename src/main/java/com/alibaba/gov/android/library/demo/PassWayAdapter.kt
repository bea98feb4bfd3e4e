/*
 * Binds each PassWay row of the recycler list and labels it as a numbered stop.
 */
package com.alibaba.gov.android.library.demo

import com.alibaba.gov.android.library.demo.base.BaseAdapter
import com.alibaba.gov.android.library.demo.base.MyViewHolder
import com.alibaba.gov.android.library.demo.bean.PassWay
import com.alibaba.gov.android.library.demo.databinding.ItemPassWayBinding

class PassWayAdapter(list: MutableList<PassWay>, layoutId: Int, variableId: Int, private val activity: Map1Activity): BaseAdapter<ItemPassWayBinding, PassWay>(list, layoutId, variableId) {
    override fun onBindViewHolder(holder: MyViewHolder<ItemPassWayBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val binding = holder.dataBinding
        // The name is read from the activity's passWayList, not the adapter's own list, so the two
        // lists must stay the same length and order.
        binding.tvName.setText(activity.passWayList[position].wayName)
        // Labels start at 1, so position 0 shows 途经地1：.
        binding.tvLabel.setText("途经地" + (position + 1) + "：")
    }
}
