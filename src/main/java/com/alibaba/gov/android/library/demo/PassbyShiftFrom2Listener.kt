/*
 * Removes the second stop. The last visible row is hidden, passby3 through passby5 move down one
 * slot and passby5 is reset, while passby1 keeps its value.
 */
package com.alibaba.gov.android.library.demo

import android.view.View

import com.alibaba.gov.android.library.demo.bean.PassbyWay
import com.alibaba.gov.android.library.demo.databinding.ActivityTransportBinding

internal class PassbyShiftFrom2Listener(private val binding: ActivityTransportBinding, private val activity: Map1Activity): View.OnClickListener {
    override fun onClick(p0: View?) {
        //获取最后一个途经地的view，并隐藏view
        var lastChildView = binding.llPassby.getChildAt(activity.viewModel.passbyCount - 1)
        lastChildView.visibility = View.GONE
        //将途经地的state向前挪一位
        activity.viewModel.passby2.set((activity.viewModel.passby3.get()))
        activity.viewModel.passby3.set((activity.viewModel.passby4.get()))
        activity.viewModel.passby4.set((activity.viewModel.passby5.get()))
        activity.viewModel.passby5.set(PassbyWay())
        //途径点计数减1
        activity.viewModel.passbyCount--
    }
}
