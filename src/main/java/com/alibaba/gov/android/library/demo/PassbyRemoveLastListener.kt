/*
 * Hides the last visible stop row and lowers the view model's stop count by one. The stored passby
 * values are left unchanged.
 */
package com.alibaba.gov.android.library.demo

import android.view.View

import com.alibaba.gov.android.library.demo.databinding.ActivityTransportBinding

internal class PassbyRemoveLastListener(private val binding: ActivityTransportBinding, private val activity: Map1Activity): View.OnClickListener {
    override fun onClick(p0: View?) {
        //获取最后一个途经地的view，并隐藏view
        var lastChildView = binding.llPassby.getChildAt(activity.viewModel.passbyCount - 1)
        lastChildView.visibility = View.GONE
        //途径点计数减1
        activity.viewModel.passbyCount--
    }
}
