/*
 * Activity that shows a drill-down list of sites, fed by the ILoadSiteInfoProxy registered under
 * the proxy id in its intent. initViews reads the extras, builds helpers, hides parts of the top
 * area by flag bits, wires listeners and asks the presenter for the first data. Results arrive in
 * updateView, which swaps a per-code RecyclerView into the container, rebuilds the tab path and
 * scrolls to the item matching the initial code. Choosing a leaf item, a history entry or the
 * location button saves the path, hands it to the proxy and finishes. Choosing a non-leaf item
 * loads its children.
 */
package com.alibaba.gov.android.sitemid;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.sitemid.adapter.SiteAdapter;
import com.alibaba.gov.android.sitemid.data.SiteInfo;
import com.alibaba.gov.android.sitemid.data.SiteParams;
import com.alibaba.gov.android.sitemid.helper.DistrictInfoController;
import com.alibaba.gov.android.sitemid.helper.SiteInfoHelper;
import com.alibaba.gov.android.sitemid.helper.SiteProxyCenter;
import com.alibaba.gov.android.sitemid.helper.SiteRecyclerViewHelper;
import com.alibaba.gov.android.sitemid.manager.ISiteInfoManager;
import com.alibaba.gov.android.sitemid.manager.SiteInfoSharedPreferences;
import com.alibaba.gov.android.sitemid.mvp.ISiteInfoPresenter;
import com.alibaba.gov.android.sitemid.mvp.IView;
import com.alibaba.gov.android.sitemid.mvp.SiteInfoPresenterImpl;
import com.alibaba.gov.android.sitemid.siteproxy.ILoadSiteInfoProxy;
import com.alibaba.gov.android.sitemid.view.HistoryView;
import com.alibaba.gov.android.sitemid.view.LocationView;
import com.alibaba.gov.android.sitemid.view.SiteTabView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SiteInfoActivity extends BaseActivity implements IView {

    /**
     * Page name passed to every click event sent to the monitor service.
     */
    private static final String PAGE_NAME = "sitelist";

    private SiteRecyclerViewHelper mSiteHelper;
    private ISiteInfoPresenter mPresenter;
    private DistrictInfoController mDistrictInfoController;

    private ImageView mBackImg;
    private HistoryView mHistoryView;
    private LocationView mLocationView;
    private SiteTabView mSiteTabView;
    private FrameLayout mSiteRecyclerViewContainer;
    private RelativeLayout mHeaderLayout;
    private LinearLayout mTopArea;

    private Disposable mPermissionsDisposable;
    /**
     * Holds the location button's path query, so it can be disposed before a new query and in
     * onDestroy.
     */
    private Disposable mQueryDisposable;

    private String mProxyId;
    private String mInitialCityCode;
    private int mFlag;
    private ISiteInfoManager mSiteInfoManager;
    /**
     * Index in the current list of the item matching mInitialCityCode. processSiteInfo writes it
     * and scrollToDefaultItem reads it.
     */
    private int mDefaultItemPos;

    /**
     * Any extra may be absent. mFlag then defaults to 0, which hides nothing, and checkInitialData
     * fills the id and code.
     */
    public void getIntentData() {
        if (getIntent() != null) {
            mProxyId = getIntent().getStringExtra("proxy_id");
            mInitialCityCode = getIntent().getStringExtra("initial_city_code");
            mFlag = getIntent().getIntExtra("flag", 0);
        }
        checkInitialData();
    }

    private void checkInitialData() {
        // A missing id falls back to SiteInfoHelper's current proxy id. The code comes from the
        // proxy only when the intent gave none. With no proxy registered, the code stays null.
        if (TextUtils.isEmpty(mProxyId)) {
            mProxyId = SiteInfoHelper.getCurrentSiteProxyId();
        }

        ILoadSiteInfoProxy proxy = SiteProxyCenter.getInstance().getProxy(mProxyId);
        if (proxy != null && TextUtils.isEmpty(mInitialCityCode)) {
            mInitialCityCode = proxy.initialCityCode();
        }
    }

    @Override
    public void initViews() {
        // Must run first, since the location view and requestOnCreate below read mInitialCityCode.
        getIntentData();

        // init
        mSiteHelper = new SiteRecyclerViewHelper(this);
        mPresenter = new SiteInfoPresenterImpl(this);
        mSiteInfoManager = SiteInfoSharedPreferences.getInstance();
        mDistrictInfoController = new DistrictInfoController();

        // update view
        mHistoryView.updateView(mSiteInfoManager.getSiteInfo());
        mLocationView.setInitialCityCode(mInitialCityCode);

        initTopArea();
        addListeners();
        requestOnCreate();
    }

    private void initTopArea() {
        // Flag bits: 2 hides history, 1 hides location and its divider, 4 hides the header and its
        // divider and shows the half-floating background. Example: flag 3 hides both history and
        // location. Bit 1 also stops onStart from asking for location permission.
        if ((mFlag & 2) == 2) {
            mHistoryView.setVisibility(View.GONE);
        }

        if ((mFlag & 1) == 1) {
            mLocationView.setVisibility(View.GONE);
            findViewById(R.id.line_location_bottom).setVisibility(View.GONE);
        }

        if ((mFlag & 4) == 4) {
            mHeaderLayout.setVisibility(View.GONE);
            findViewById(R.id.line_header_bottom).setVisibility(View.GONE);

            findViewById(R.id.sp_site_half_floating_bg).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ep_site_activity_info;
    }

    @Override
    public void findViews() {
        mTopArea = findViewById(R.id.top_area);
        mBackImg = findViewById(R.id.img_back);
        mHistoryView = findViewById(R.id.view_history);
        mLocationView = findViewById(R.id.view_location);
        mSiteTabView = findViewById(R.id.view_tab);
        mSiteRecyclerViewContainer = findViewById(R.id.recycler_view_site_container);
        mHeaderLayout = findViewById(R.id.rl_header);
    }

    /**
     * The initial code is always requested. When a last area code is saved, a second request is
     * made for the last saved city code.
     */
    protected void requestOnCreate() {
        SiteParams params = new SiteParams();
        params.code = mInitialCityCode;
        getSiteInfo(params);
        String lastSaveAreaCode = SiteInfoHelper.getLastSaveAreaCode();

        //优先获取该站点 作为默认选中城市
        if (!TextUtils.isEmpty(lastSaveAreaCode)) {
            params = new SiteParams();
            params.code = SiteInfoHelper.getLastSaveCityCode();
            getSiteInfo(params);
        }
    }



    private void processSiteInfo(List<SiteModel> list) {
        // Reset for each list so a position from an earlier list is not reused. When several items
        // match, the last match wins.
        mDefaultItemPos = 0;
        for (SiteModel model : list) {
            if (model != null) {
                // Only items whose code equals mInitialCityCode are marked. mDefaultItemPos is
                // reset for each list and written only on a match.
                model.isDefault = model.code != null && model.code.equals(mInitialCityCode);
                if (model.isDefault) {
                    mDefaultItemPos = list.indexOf(model);
                }
            }
        }
    }

    public void addListeners() {
        // Taking a history entry records a click, saves the path, then notifies the proxy and
        // closes. With no proxy, the path is saved but the activity stays open.
        mHistoryView.setListener(new HistoryView.OnHistoryViewEventLister() {
            @Override
            public void onItemClicked(List<SiteModel> sites) {
                //点击历史记录标记点击事件
                ((IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName())).getUserOperationApi().click(PAGE_NAME, "sitelist_history_clk", null);

                saveSiteInfo(sites);

                ILoadSiteInfoProxy proxy = SiteProxyCenter.getInstance().getProxy(mProxyId);
                if (proxy != null) {
                    proxy.onSiteSelected(sites);
                    finish();
                }
            }

            @Override
            public void clearHistoryData() {
                if (mSiteInfoManager != null) {
                    mSiteInfoManager.clearSiteInfo();
                }
            }
        });

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tab changes load through the proxy directly instead of the presenter, and the results
        // still go to updateView.
        mSiteTabView.setOnTabChangeLister(new SiteTabView.OnTabChangeLister() {
            @Override
            public void onTabSelected(String code) {
                ILoadSiteInfoProxy proxy = SiteProxyCenter.getInstance().getProxy(mProxyId);
                if (proxy != null) {
                    SiteParams params = new SiteParams();
                    params.code = code;
                    proxy.loadData(params, new ILoadSiteInfoProxy.OnDataLoadListener() {
                        @Override
                        public void onDataLoaded(List<SiteModel> parents, SiteInfo selected) {
                            updateView(parents, selected);
                        }
                    });
                }
            }
        });

        //点击市名进入
        mLocationView.setOnChangedBtnClickListener(new LocationView.OnChangedBtnClickListener() {
            @Override
            public void onClicked(String code, String name, String areaCode, String areaName) {
                //点击城市定位按钮 标记事件
                ((IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName())).getUserOperationApi().click(PAGE_NAME, "sitelist_history_clk", null);

                // Any earlier query still running is dropped, so only the latest click's result
                // saves and finishes.
                if (mQueryDisposable != null && !mQueryDisposable.isDisposed()) {
                    mQueryDisposable.dispose();
                }
                mQueryDisposable = mDistrictInfoController.queryDistrictPathById(code).subscribe(path -> {
                    // A non-array result is ignored and the activity stays open. The full path is
                    // passed on uncut, unlike the default API's fetchParentData.
                    if (path != null && path instanceof JSONArray) {
                        List<SiteModel> models = JSON.parseArray(path.toJSONString(), SiteModel.class);
                        saveSiteInfo(models);
                        ILoadSiteInfoProxy proxy = SiteProxyCenter.getInstance().getProxy(mProxyId);
                        if (proxy != null) {
                            proxy.onSiteSelected(models);
                            finish();
                        }
                    }
                }, throwable -> GLog.e(throwable.getLocalizedMessage()));
            }
        });
    }

    @Override
    public void getSiteInfo(SiteParams params) {
        if (mPresenter != null) {
            mPresenter.getData(mProxyId, params);
        }
    }

    @Override
    public void updateView(List<SiteModel> parents, SiteInfo selected) {
        updateViewInternal(parents, selected);
    }

    public void updateViewInternal(List<SiteModel> parents, SiteInfo selected) {
        // A null SiteInfo or a null or empty list leaves the current list shown and only toasts.
        if (selected == null || selected.list == null || selected.list.isEmpty()) {
            Tools.showToast("数据加载失败，请稍后重试");
            return;
        }
        processSiteInfo(selected.list);
        // The RecyclerView and adapter are looked up by the level's code, and the adapter is
        // reattached with the new data each time.
        RecyclerView recyclerView = mSiteHelper.getRecyclerView(selected.code);
        SiteAdapter adapter = mSiteHelper.getAdapter(selected.code);
        adapter.setData(selected.list);
        recyclerView.setAdapter(adapter);

        setOnItemLister(adapter);
        updateSiteRecyclerView(recyclerView);
        updateSiteTabView(parents, selected);
        scrollToDefaultItem(recyclerView);
    }

    /**
     * 自动滚动到默认位置
     * @param recyclerView
     */
    private void scrollToDefaultItem(RecyclerView recyclerView) {
        // Position 0 is skipped. The upper bound is the adapter's item count.
        if (mDefaultItemPos > 0 && recyclerView.getAdapter() != null
                && mDefaultItemPos < recyclerView.getAdapter().getItemCount()) {
            recyclerView.scrollToPosition(mDefaultItemPos);
        }
    }

    private void updateSiteRecyclerView(RecyclerView recyclerView) {
        // Removing first keeps one list in the container. It also detaches a reused RecyclerView
        // before it is added again, since Android rejects adding a view that already has a parent.
        mSiteRecyclerViewContainer.removeAllViews();
        mSiteRecyclerViewContainer.addView(recyclerView);
    }

    private void setOnItemLister(SiteAdapter adapter) {
        adapter.setOnItemListener(new SiteAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(SiteModel item) {
                // A leaf's path is the tab view's selected path plus the item. A null path becomes
                // a list holding only the item. The proxy is told before saving, and the activity
                // closes even with no proxy.
                if (item.isLeaf) {
                    // leaf
                    traceClickEvent(item);

                    List<SiteModel> sites = mSiteTabView.getSelectedSitePath();
                    if (sites == null) {
                        sites = new ArrayList<>();
                    }
                    sites.add(item);
                    ILoadSiteInfoProxy proxy = SiteProxyCenter.getInstance().getProxy(mProxyId);
                    if (proxy != null) {
                        proxy.onSiteSelected(sites);
                    }

                    saveSiteInfo(sites);
                    finish();
                } else {
                    SiteParams params = new SiteParams();
                    // A non-leaf item requests its own children through the presenter, using
                    // adCode when present.
                    params.code = !TextUtils.isEmpty(item.adCode) ? item.adCode : item.code;
                    getSiteInfo(params);
                }
            }
        });
    }

    private void traceClickEvent(SiteModel site) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("siteName", site.name);
        ((IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName())).getUserOperationApi().click(PAGE_NAME, "sitelist_all_clk", paramsMap);
    }

    private void saveSiteInfo(List<SiteModel> models) {
        // The same path goes to the history list and to the last-site entry, and then to the city
        // and area codes.
        mSiteInfoManager.saveSiteInfo(models);
        mSiteInfoManager.saveLastSiteInfo(models);
        saveLastSiteInfo(models);
    }

    /**
     * Takes the city from index 1 and the area from index 2. Size 2 gives city = models[1].code
     * and area null. Size 3 also gives area = models[2].code. Any other size saves empty strings.
     * Example: [province, city, district] saves the city and district codes.
     */
    private void saveLastSiteInfo(List<SiteModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }

        String lastCityCode = ""; //上次保存的市
        String lastAreaCode = ""; //上次保存的县区

        int size = models.size();
        if (size == 2) {
            for (int i = 0; i < models.size(); i++) {
                if (models.get(i) != null && i == 1) {
                    lastCityCode = models.get(i).code;
                }

                lastAreaCode = null;
            }
        }

        if (models.size() == 3) {
            for (int i = 0; i < models.size(); i++) {
                if (models.get(i) != null && i == 1) {
                    lastCityCode = models.get(i).code;
                }

                if (models.get(i) != null && i == 2) {
                    lastAreaCode = models.get(i).code;
                }
            }
        }

        SiteInfoHelper.saveLocationInfo(lastCityCode, lastAreaCode);
    }

    /**
     * Only the parent path rebuilds the tabs, and selected is not used.
     */
    private void updateSiteTabView(List<SiteModel> parents, SiteInfo selected) {
        mSiteTabView.initView(parents);
    }

    /**
     * The location view is enabled on grant and disabled on reject or when a rationale is needed.
     */
    private void checkLocationPermission() {
        IPermissionService permissionService = (IPermissionService) ServiceManager.getInstance().getService(IPermissionService.class.getName());
        permissionService.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                new IPermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        mLocationView.updateView(true);
                    }

                    @Override
                    public void onPermissionReject(String permission) {
                        mLocationView.updateView(false);
                    }


                    @Override
                    public void shouldShowRational(String permission) {
                        mLocationView.updateView(false);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPermissionsDisposable != null && mPermissionsDisposable.isDisposed()) {
            mPermissionsDisposable.dispose();
        }
        // Disposing a running location query keeps its callback from saving or calling finish
        // after destruction.
        if (mQueryDisposable != null && !mQueryDisposable.isDisposed()) {
            mQueryDisposable.dispose();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart while the location view shows, so the state follows permission
        // changes made outside the app.
        if (mLocationView.getVisibility() == View.VISIBLE) {
            checkLocationPermission();
        }
    }
}
