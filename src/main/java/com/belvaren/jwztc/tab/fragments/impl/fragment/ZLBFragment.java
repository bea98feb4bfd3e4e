/*
 * Fetches grouped page links as JSON and renders them in an expandable RecyclerView list,
 * alongside fixed entries for customer service and search. The flow runs initView and then
 * initData, whose network callback parses the body into ZLB. That callback then posts initValue to
 * the UI thread to build a ZLBExpandableAdapter. Tapping a group's header or footer opens or
 * closes it, and tapping a child sends an event named after its title and routes to its URL.
 * Resume and pause report the page's appearance to the tracker and tag it with a label and a code.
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
import android.widget.LinearLayout;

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

public class ZLBFragment extends BaseFragment {

    /**
     * Looked up in initView and filled by initValue after the response arrives.
     */
    private RecyclerView rv_list;
    private LinearLayout ll_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zlb_fragment_layout, container, false);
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
                // The event goes first, then the router lookup; without a registered router the
                // tap only records the event.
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
                // When no search service is registered, the tap does nothing beyond sending the
                // event.
                ISearchService searchService = ServiceManager.getInstance().getService(ISearchService.class.getName());
                if (null != searchService) {
                    searchService.start();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The request is asynchronous with null options; its callback can come on a background
        // thread after the fragment has left its activity.
        HttpUtil.getInstance().asyncGet("https://bops.example/bops/app/zlbPageList", null, null, null, String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object tag, int statusCode, final String response, Headers headers) {
                // For an empty body the code shows a toast and returns without parsing, leaving
                // the list without an adapter.
                if (TextUtils.isEmpty(response)) {
                    showToast("数据空了");
                    return;
                }
                // fastjson maps the body onto ZLB off the UI thread; only the adapter setup is
                // posted.
                final ZLB zlb = JSON.parseObject(response, ZLB.class);
                final Activity activity = getActivity();
                // The activity is checked before posting and once more inside the Runnable, since
                // detaching can happen in between.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        initValue(zlb);
                    }
                });
            }

            @Override
            public void onData(Object tag, int statusCode, String response) {
                // Both callbacks just log with a fixed tag; a failed request gives the user no
                // feedback and leaves the list empty.
                Log.i("---->>>", response);
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                Log.i("---->>>", e.toString());
            }
        });


    }

    private void initValue(ZLB zlb) {
        // Each call sets a fresh layout manager and adapter on the list.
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
                // Looks the item up in zlb by the adapter's group and child positions, which match
                // because the adapter was built over zlb.getData().
                ZLB.ZlbPageInfoList zlbPageInfoList = zlb.getData().get(groupPos).getZlbPageInfoList().get(childPos);
                // The event name joins a fixed prefix with the item title, and every child shares
                // the same code.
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
        // Reports the page as shown on every resume and tags it; onPause reports it gone.
        ATMPageTracker.getInstance().pageAppear(ZLBFragment.class);
        ATMUtil.updatePageProperties(this, "浙里办", "2001003002");
    }

    @Override
    public void onPause() {
        super.onPause();
        ATMPageTracker.getInstance().pageDisAppear(ZLBFragment.class);
    }
}
