/*
 * Loads a list of grouped page links from a remote endpoint and shows it as an expandable list,
 * with a customer-service entry and a search entry above it. initView wires the two fixed entries,
 * and initData fetches the JSON string and parses it with fastjson into ZLB. On the UI thread,
 * initValue then builds a ZLBExpandableAdapter over that data. Header and footer taps both toggle
 * a group open or closed, and a child tap routes to that child's URL. Each tap sends an analytics
 * event through ATMUtil, and resume and pause report the page's appearance to the tracker.
 */
package com.belvaren.jwztc.tab.fragments.impl.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.search.ISearchService;
import com.alibaba.gov.android.hometab.R;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.aliyun.atm.analytics.ATMPageTracker;
import com.belvaren.jwztc.network.http.HttpUtil;
import com.belvaren.jwztc.network.listener.WebCallbackListener;
import com.belvaren.jwztc.tab.bean.ZLB;
import com.belvaren.jwztc.tab.fragments.impl.adapter.BaseRecyclerViewAdapter;
import com.belvaren.jwztc.tab.fragments.impl.adapter.ZLBExpandableAdapter;
import com.belvaren.jwztc.tab.fragments.impl.adapter.holder.BaseViewHolder;
import com.belvaren.jwztc.utils.ATMUtil;

import okhttp3.Headers;

public class ParentZLBFragment extends BaseFragment {

    /**
     * Assigned in initView; initValue sets its layout manager and adapter once the data arrives.
     */
    private RecyclerView rv_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent_z_l_b, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }


    protected void initView(View view) {
        rv_list = view.findViewById(R.id.rv_list);

        //智能客服
        view.findViewById(R.id.kf_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent before the router lookup, so it is counted even when no router
                // service exists.
                ATMUtil.sendEvent("浙里办—智能客服", "2001003002002");
                //智能客服
                IRouterService routerService = ServiceManager.getInstance().getService(IRouterService.class.getName());
                if (null != routerService) {
                    routerService.goToUri(getActivity(), "https://mapi.example/web/mgop/gov-open/zj/200600702/reserved/index.html#/");
                }
            }
        });
        //搜索页面
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ATMUtil.sendEvent("浙里办—搜索", "2001003002001");
                // Search is started through the search service when one is registered; otherwise
                // the tap only sends the event.
                ISearchService searchService = ServiceManager.getInstance().getService(ISearchService.class.getName());
                if (null != searchService) {
                    searchService.start();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Asynchronous GET with the extra arguments passed as null; the callback may run off the
        // UI thread and after the fragment is detached.
        HttpUtil.getInstance().asyncGet("https://bops.example/bops/app/zlbPageList", null, null, null, String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object tag, int statusCode, final String response, Headers headers) {
                // A null or empty body shows a toast and stops before parsing.
                if (TextUtils.isEmpty(response)) {
                    showToast("数据空了");
                    return;
                }
                // Parsing happens on the callback thread; only the view work is posted to the UI
                // thread.
                final ZLB zlb = JSON.parseObject(response, ZLB.class);
                final Activity activity = getActivity();
                // Checked before posting and again in the Runnable, because the fragment can
                // detach in between.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            initValue(zlb);
                        }
                    }
                });
            }

            @Override
            public void onData(Object tag, int statusCode, String response) {
                // onData and onFailure only log; on failure the list stays empty and the user gets
                // no message.
                Log.i("---->>>", response);
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                Log.i("---->>>", e.toString());
            }
        });


    }

    private void initValue(ZLB zlb) {
        // The layout manager and adapter are set anew on each call, replacing any previous
        // adapter.
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        final ZLBExpandableAdapter expandableAdapter = new ZLBExpandableAdapter(getActivity(), zlb.getData());
        expandableAdapter.setOnHeaderClickListener(new BaseRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(BaseRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPos) {
                ZLBExpandableAdapter ex = (ZLBExpandableAdapter) adapter;
                if (ex.isExpand(groupPos)) {
                    ex.collapseGroup(groupPos);
                } else {
                    ex.expandGroup(groupPos);
                }
            }
        });
        expandableAdapter.setOnChildClickListener(new BaseRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(BaseRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPos, int childPos) {
                // groupPos indexes zlb.getData() and childPos indexes that group's page list, the
                // same data the adapter was built from, so the adapter's positions line up with
                // this lookup.
                ZLB.ZlbPageInfoList zlbPageInfoList = zlb.getData().get(groupPos).getZlbPageInfoList().get(childPos);
                // The event name is a fixed prefix plus the child's title, so every item is
                // reported under one code but with its own name.
                ATMUtil.sendEvent("浙里办—" + zlbPageInfoList.getTitle(), "2001003002003");
                IRouterService routerService = ServiceManager.getInstance().getService(IRouterService.class.getName());
                if (null != routerService) {
                    routerService.goToUri(getActivity(), zlbPageInfoList.getUrl());
                }
            }
        });
        expandableAdapter.setOnFooterClickListener(new BaseRecyclerViewAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick(BaseRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPos) {
                ZLBExpandableAdapter ex = (ZLBExpandableAdapter) adapter;
                if (ex.isExpand(groupPos)) {
                    ex.collapseGroup(groupPos);
                } else {
                    ex.expandGroup(groupPos);
                }
            }
        });
        rv_list.setAdapter(expandableAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        ATMPageTracker.getInstance().pageAppear(ParentZLBFragment.class);
        // Tags the resumed page with a label and a code; onPause sends the disappear event for the
        // same class.
        ATMUtil.updatePageProperties(this, "浙里办", "2001003002");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs under the Analytics tag before reporting the page as gone.
        Log.d("Analytics", "onPause");
        ATMPageTracker.getInstance().pageDisAppear(ParentZLBFragment.class);
    }
}
