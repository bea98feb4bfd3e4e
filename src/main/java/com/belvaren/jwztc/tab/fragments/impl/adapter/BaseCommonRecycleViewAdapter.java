/*
 * Generic RecyclerView adapter for lists with a single layout. It keeps its own item list,
 * inflates one layout id for every row and lets subclasses fill each CommonViewHolder through
 * bindData. Every mutator changes the list and then calls notifyDataSetChanged, so all rows rebind
 * instead of animating.
 */
package com.belvaren.jwztc.tab.fragments.impl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCommonRecycleViewAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private List<T> dataList;
    private LayoutInflater layoutInflater;
    private int layoutId;

    BaseCommonRecycleViewAdapter(Context context, List<T> dataList, int layoutId) {
        this.layoutInflater = LayoutInflater.from(context);
        // Copies the caller's list, so later changes to that list do not reach the adapter. A null
        // list becomes an empty one.
        this.dataList = dataList == null ? new ArrayList<T>() : new ArrayList<T>(dataList);
        this.layoutId = layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, which gives every position the same type and fits the single
        // layoutId.
        return super.getItemViewType(position);
    }

    /**
     * Passes the parent so the row gets its layout params, but with attachToRoot false, because
     * RecyclerView attaches the row itself.
     */
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder create mHolder
        View v = layoutInflater.inflate(layoutId, parent, false);
        return new CommonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        bindData(holder, dataList.get(position));
    }

    /**
     * Package-private, so only adapters in this package can implement it. It is called on each
     * bind with the item at that position.
     */
    abstract void bindData(CommonViewHolder holder, T t);

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void addAll(List<T> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void add(T item) {
        dataList.add(item);
        notifyDataSetChanged();
    }

    public void addFirst(T item) {
        dataList.add(0, item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        dataList.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so changes made through it skip notifyDataSetChanged.
     */
    public List<T> getAllData() {
        return dataList;
    }

}
