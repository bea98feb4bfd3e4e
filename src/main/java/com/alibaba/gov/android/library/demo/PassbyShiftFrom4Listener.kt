package com.alibaba.gov.android.library.demo

import android.view.View

import com.alibaba.gov.android.library.demo.bean.PassbyWay
import com.alibaba.gov.android.library.demo.databinding.ActivityTransportBinding

internal class PassbyShiftFrom4Listener(private val binding: ActivityTransportBinding, private val activity: Map1Activity): View.OnClickListener {
    /**
     * Removes stop 4: hides the last row and copies passby5 into passby4 and empties passby5; earlier stops stay.
     */
    override fun onClick(p0: View?) {
        //获取最后一个途经地的view，并隐藏view
        var lastChildView = binding.llPassby.getChildAt(activity.viewModel.passbyCount - 1)
        lastChildView.visibility = View.GONE
        //将途经地的state向前挪一位
        activity.viewModel.passby4.set((activity.viewModel.passby5.get()))
        activity.viewModel.passby5.set(PassbyWay())
        //途径点计数减1
        activity.viewModel.passbyCount--
    }
}
