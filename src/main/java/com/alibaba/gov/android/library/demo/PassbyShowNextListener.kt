/*
 * Reveals one more stop row, the first hidden child of the passby layout in index order, and
 * raises the stop count by one.
 */
package com.alibaba.gov.android.library.demo

import android.view.View

import com.alibaba.gov.android.library.demo.databinding.ActivityTransportBinding

internal class PassbyShowNextListener(private val binding: ActivityTransportBinding, private val activity: Map1Activity): View.OnClickListener {
    override fun onClick(p0: View?) {
        //显示第一个隐藏的途经地
        for (i in 0..(binding.llPassby.childCount - 1)) {
            if (binding.llPassby.getChildAt(i).visibility == View.GONE) {
                binding.llPassby.getChildAt(i).visibility = View.VISIBLE
                activity.viewModel.passbyCount++
                break
            }
        }
    }
}
