/*
 * Removes the first stop. The last visible row is hidden, and each later stop's saved value moves
 * down one slot, so the rows still visible show the remaining stops in order.
 */
package com.alibaba.gov.android.library.demo

import android.view.View

import com.alibaba.gov.android.library.demo.bean.PassbyWay
import com.alibaba.gov.android.library.demo.databinding.ActivityTransportBinding

internal class PassbyShiftFrom1Listener(private val binding: ActivityTransportBinding, private val activity: Map1Activity): View.OnClickListener {
    override fun onClick(p0: View?) {
        //获取最后一个途经地的view，并隐藏view
        var lastChildView = binding.llPassby.getChildAt(activity.viewModel.passbyCount - 1)
        lastChildView.visibility = View.GONE
        //将途经地的state向前挪一位
        activity.viewModel.passby1.set((activity.viewModel.passby2.get()))
        activity.viewModel.passby2.set((activity.viewModel.passby3.get()))
        activity.viewModel.passby3.set((activity.viewModel.passby4.get()))
        // passby5 is cleared so a newly added stop starts empty.
        activity.viewModel.passby4.set((activity.viewModel.passby5.get()))
        activity.viewModel.passby5.set(PassbyWay())
        //途径点计数减1
        activity.viewModel.passbyCount--

        //如果余下的途径点数为0，则将途经地view隐藏，更换View换成添加途径点
        if (activity.viewModel.passbyCount == 0) {
            binding.ivPlus.visibility = View.VISIBLE
            binding.ivChange.visibility = View.VISIBLE
            binding.ivChange1.visibility = View.GONE
            binding.ivChange2.visibility = View.GONE
            binding.cvAddPass.visibility = View.GONE
            activity.dataBinding.llPassby.visibility = View.GONE
        }
    }
}
