/*
 * Keeps a row's data binding and uses the binding's root as the item view.
 */
package com.alibaba.gov.android.library.demo.base

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView

class MyViewHolder<out T : ViewDataBinding>(val dataBinding: T) :
    RecyclerView.ViewHolder(dataBinding.root)
