/*
 * A generic RecyclerView adapter that inflates one data-binding layout per row and puts the row's
 * item into the binding variable varId. It uses the given data list directly, so changes to that
 * list need the adapter's notify calls.
 */
package com.alibaba.gov.android.library.demo.base

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

open class BaseAdapter<T : ViewDataBinding, V>(
    val data: MutableList<V>,
    val layout: Int,
    val varId: Int
) : RecyclerView.Adapter<MyViewHolder<T>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder<T> {
        return MyViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                layout,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder<T>, position: Int) {
        holder.dataBinding.setVariable(varId, data[position])
        // Binding at once rather than on the next frame keeps a recycled row from briefly showing
        // its old item.
        holder.dataBinding.executePendingBindings()
    }

    override fun getItemCount(): Int = data.size
}
