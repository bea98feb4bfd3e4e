/*
 * Switches the transport screen from its no-stops layout to showing the first stop row. The
 * container and child 0 become visible, the add and swap icons are replaced by the alternate pair
 * and the add card appears.
 */
package com.alibaba.gov.android.library.demo

import android.view.View

import com.alibaba.gov.android.library.demo.databinding.ActivityTransportBinding

internal class PassbyShowFirstListener(private val binding: ActivityTransportBinding, private val activity: Map1Activity) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        //显示第一个途经地
        activity.dataBinding.llPassby.visibility = View.VISIBLE
        binding.llPassby.getChildAt(0).visibility = View.VISIBLE
        binding.ivPlus.visibility = View.GONE
        binding.ivChange.visibility = View.GONE
        binding.ivChange1.visibility = View.VISIBLE
        binding.ivChange2.visibility = View.VISIBLE
        binding.cvAddPass.visibility = View.VISIBLE
        // The count goes from 0 to 1, which matches the single visible row that the remove
        // listeners hide by index.
        activity.viewModel.passbyCount++
    }
}
