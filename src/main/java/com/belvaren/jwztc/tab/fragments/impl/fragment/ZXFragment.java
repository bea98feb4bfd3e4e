/*
 * Shows a paged news list filtered by category, with a horizontal category bar above it. On view
 * creation, initView builds the bar with a fixed "全部" entry, wires the content list into a
 * pull-to-refresh layout and starts an automatic refresh, while initData fetches the real
 * categories. Refresh, load-more and category taps all reset or advance the shared fields type,
 * pageNo and list, then call queryZXByType. Its callbacks run on the UI thread to append results,
 * switch the empty view and allow load-more only while pages remain. Tapping an item opens its URL
 * through a router service looked up at run time.
 */
package com.belvaren.jwztc.tab.fragments.impl.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.hometab.R;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.aliyun.atm.analytics.ATMPageTracker;
import com.belvaren.jwztc.tab.bean.ZX;
import com.belvaren.jwztc.tab.bean.ZXType;
import com.belvaren.jwztc.tab.fragments.impl.adapter.ZXContentAdapter;
import com.belvaren.jwztc.tab.fragments.impl.adapter.ZXTitleAdapter;
import com.belvaren.jwztc.tab.fragments.impl.adapter.interf.IClickRecycleListener;
import com.belvaren.jwztc.tab.fragments.impl.module.NetWorkProxy;
import com.belvaren.jwztc.tab.fragments.impl.module.common.RequestCallBack;
import com.belvaren.jwztc.tab.view.LoadingLayout;
import com.belvaren.jwztc.utils.ATMUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZXFragment extends BaseFragment {

    private ZXContentAdapter contentAdapter;
    private ZXTitleAdapter titleAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private LoadingLayout vLoading;
    /**
     * Index 0 is always the locally built "全部" placeholder, both here and after queryZXType
     * rebuilds it; titleListener relies on that to treat position 0 specially.
     */
    private List<ZXType.Data> titles = new ArrayList<>();
    /**
     * Given to contentAdapter in initView and changed only on the UI thread, each change followed
     * by notifyDataSetChanged.
     */
    private List<ZX.ZXItem> list = new ArrayList<>();

    /**
     * Category filter sent with every content request; set to the tapped title's id, or reset when
     * position 0 is tapped.
     */
    private String type = "";
    private int pageSize = 10;
    /**
     * One-based page index; raised before a load-more request and lowered again if that request
     * fails.
     */
    private int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_z_x, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Appearance is tracked on every resume and paired with pageDisAppear in onPause, so each
        // visible period is reported once.
        ATMPageTracker.getInstance().pageAppear(ZXFragment.class);
        ATMUtil.updatePageProperties(this, "资讯", "2001003001");
    }

    @Override
    public void onPause() {
        super.onPause();
        ATMPageTracker.getInstance().pageDisAppear(ZXFragment.class);
    }

    protected void initView(View view) {

        // Clearing before adding keeps exactly one placeholder even if the view is recreated, and
        // the bar has an "all" entry before the network answers.
        titles.clear();
        ZXType.Data item = new ZXType.Data();
        item.setName("全部");
        titles.add(item);
        RecyclerView rvTitle = (RecyclerView) view.findViewById(R.id.rv_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTitle.setLayoutManager(layoutManager);
        titleAdapter = new ZXTitleAdapter(getActivity(), titles, titleListener, R.layout.item_zx_title);
        rvTitle.setAdapter(titleAdapter);

        vLoading = (LoadingLayout) view.findViewById(R.id.loading);
        vLoading.setEmpty(R.layout._loading_layout_empty);
        vLoading.setEmptyImage(R.drawable.jcss_message_empty);
        vLoading.setEmptyText("暂无相关资讯");
        vLoading.showContent();

        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        contentAdapter = new ZXContentAdapter(getActivity(), list, listener);
        rv.setAdapter(contentAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset the page and drop old items before asking, otherwise the fresh first page
                // would be appended after stale results.
                pageNo = 1;
                list.clear();
                contentAdapter.notifyDataSetChanged();
                queryZXByType();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so queryZXByType sends the next page; onFail undoes
                // this.
                pageNo++;
                queryZXByType();
            }
        });

        // Triggers onRefresh, so the first page for the current type loads without a user gesture.
        smartRefreshLayout.autoRefresh();

    }

    @Override
    protected void initData() {
        queryZXType();
    }

    private void queryZXType() {
        NetWorkProxy.getInstance().getZXType(new RequestCallBack<List<ZXType.Data>>() {
            @Override
            public void onSuccess(List<ZXType.Data> result) {
                // The list is rebuilt from scratch so repeated calls keep the placeholder at index
                // 0 without duplicates.
                titles.clear();
                ZXType.Data item = new ZXType.Data();
                item.setName("全部");
                titles.add(item);
                Collections.sort(result, new Comparator<ZXType.Data>() {
                    @Override
                    public int compare(ZXType.Data o1, ZXType.Data o2) {
                        // Ascending by px, e.g. entries with px 3 and 1 end up as 1 then 3, after
                        // the placeholder.
                        return o1.getPx() - o2.getPx();
                    }
                });
                titles.addAll(result);
                // The response can arrive after the fragment has detached; with no activity there
                // is no UI thread to post to, so the update is skipped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAdapter.replaceAll(titles);
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取资讯类型失败：" + errMsg);
                    }
                });
            }
        });
    }

    private void queryZXByType() {
        // type, pageSize and pageNo are read when the request is made, so callers must set them
        // first.
        NetWorkProxy.getInstance().getZXByType(new RequestCallBack<ZX.Data>() {
            @Override
            public void onSuccess(ZX.Data result) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both are finished because this one method serves pull-to-refresh and
                        // load-more alike.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (result.getList() != null && result.getList().size() > 0) {
                            list.addAll(result.getList());
                            vLoading.showContent();
                        } else {
                            // Only an empty first page shows the empty view; an empty later page
                            // leaves the items already shown.
                            if (pageNo == 1) {
                                vLoading.showEmpty();
                            }
                        }
                        contentAdapter.notifyDataSetChanged();
                        // E.g. totalPages 3 with pageNo 2 keeps load-more on; at pageNo 3 it is
                        // turned off.
                        smartRefreshLayout.setEnableLoadMore(result.getTotalPages() > pageNo ? true : false);//暂无更多时
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取资讯失败：" + errMsg);
                        // Undoing the increment makes the next load-more retry the same page; page
                        // 1 is never lowered.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
            }
        }, type, pageSize, pageNo);
    }

    private IClickRecycleListener titleListener = new IClickRecycleListener() {
        @Override
        public void itemOnClick(int position) {
            pageNo = 1;
            // Position 0 is the placeholder, which is given no id.
            if (position == 0) {
                type = "";
            } else {
                type = String.valueOf(titles.get(position).getId());
            }
            // The list is cleared here as well as in onRefresh so old items vanish at once and the
            // empty view is hidden while loading.
            list.clear();
            contentAdapter.notifyDataSetChanged();
            vLoading.showContent();
            // Goes through onRefresh, which resets the page again and requests the first page with
            // the new type.
            smartRefreshLayout.autoRefresh();
        }
    };

    /**
     * 资讯详情
     */
    private IClickRecycleListener listener = new IClickRecycleListener() {
        @Override
        public void itemOnClick(int position) {
            ATMUtil.sendEvent("资讯—资讯详情", "2001003001001");
            // A null or empty URL stops here with a toast, before any router lookup.
            if (TextUtils.isEmpty(list.get(position).getDataJson().getUrl())) {
                showToast("跳转路径无效");
                return;
            }
            IRouterService service = ServiceManager.getInstance().getService(IRouterService.class.getName());
            // If no router service is registered, the tap does nothing after the analytics event.
            if (service != null) {
                service.goToUri(getActivity(), list.get(position).getDataJson().getUrl());
            }
        }
    };
}
