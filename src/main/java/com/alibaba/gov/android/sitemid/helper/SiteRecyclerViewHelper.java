/*
 * Keeps one RecyclerView and one SiteAdapter per proxy id, creating each on first request and
 * returning the same instance afterwards. The two caches are filled independently and nothing here
 * links them, so the caller attaches the adapter to the view.
 */
package com.alibaba.gov.android.sitemid.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.ViewGroup;

import com.alibaba.gov.android.sitemid.adapter.SiteAdapter;

import java.util.Map;

/**
 * 定位模块页面辅助类
 * 按proxyId缓存RecyclerView和adapter以便重用
 */
public class SiteRecyclerViewHelper {

    private Map<String, RecyclerView> mRecyclerViewMap;
    private Map<String, SiteAdapter> mAdapterMap;

    //容器上下文
    private Context mContext;

    public SiteRecyclerViewHelper(Context context) {
        this.mContext = context;
        mAdapterMap = new ArrayMap<>();
        mRecyclerViewMap = new ArrayMap<>();
    }

    /**
     * 获取RecyclerView
     */
    public RecyclerView getRecyclerView(String proxyId) {
        if(!mRecyclerViewMap.containsKey(proxyId)) {

            // New views use a vertical LinearLayoutManager, fill the parent's width and wrap their
            // content in height, built from the container context given to the constructor.
            RecyclerView recyclerView = new RecyclerView(mContext);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setLayoutParams(params);

            mRecyclerViewMap.put(proxyId, recyclerView);
        }


        return mRecyclerViewMap.get(proxyId);

    }


    /**
     * 获取adapter
     */
    public SiteAdapter getAdapter(String proxyId) {
        if(!mAdapterMap.containsKey(proxyId)) {
            // Starts with an empty list and shows no rows until setData receives a non-empty list.
            mAdapterMap.put(proxyId, new SiteAdapter());
        }
        return mAdapterMap.get(proxyId);
    }

}
