/*
 * Hosts a Tesseract-rendered page in a fragment with header, body and bottom slots, and wires
 * SmartRefreshLayout pull-to-refresh and load-more to network requests. Callers set things up
 * through setters such as setRequestUrl, setPageName, enableCache and setHeaderView before
 * initViews runs. initViews reads those values once to build, in order, monitoring info, the
 * header, the render instance, the list, the cache replay, the login receiver and the refresh
 * layout. Every reload passes through doRefresh into either a plain URL request or a parameter-map
 * request, and each ends in dealSuccess or dealError. Load-more posts the last received "global"
 * object to a separate URL and carries each response's global into the next page. EventBus events
 * tagged with this page's name, and login broadcasts, trigger field edits and refreshes.
 */
package com.alibaba.tesseract.page.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.instance.ITesseract;
import com.alibaba.android.tesseract.core.instance.ITesseractInstance;
import com.alibaba.android.tesseract.core.instance.TesseractInstanceConfig;
import com.alibaba.android.tesseract.core.request.IRequestCallback;
import com.alibaba.android.tesseract.core.request.Request;
import com.alibaba.android.tesseract.core.request.RequestBuilder;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.api.zwmonitor.IAppMonitorApi;
import com.alibaba.gov.android.api.zwmonitor.IUserOperationApi;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.base.fragment.BaseFragment;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.navigation.UniversalNavigationBar;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.tesseract.page.R;
import com.alibaba.tesseract.page.PageCache;
import com.alibaba.tesseract.page.events.ModifyDataEvent;
import com.alibaba.tesseract.page.events.RefreshPageEvent;
import com.alibaba.tesseract.page.inter.ILifecycleCallback;
import com.alibaba.tesseract.page.inter.ILoadMoreListener;
import com.alibaba.tesseract.page.inter.IRefreshListener;
import com.alibaba.tesseract.page.manager.TesseractPageManager;
import com.alibaba.tesseract.page.utils.BaseSubscribeUtil;
import com.alibaba.tesseract.page.utils.RVHeightUtils;
import com.alibaba.tesseract.page.utils.UrlParserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both SmartRefreshLayout listeners itself; the toggle methods attach this instance
 * only when the matching feature is enabled.
 */
public class BaseTesseractFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Created in initTesseract from the ITesseract service and stays null when that service is
     * absent, which is why the event handlers and load-more paths test it before use.
     */
    public ITesseractInstance mTesseractInstance;
    protected FrameLayout mBody;
    protected SmartRefreshLayout mRefreshLayout;
    //页面详情独立请求连接
    protected String mSinglePageRequestUrl;
    /**
     * Target of load-more POSTs. initMultiReqUrl overwrites it during initViews, so a value from
     * setMultiPageRequestUrl only sticks when set afterwards.
     */
    protected String mMultiPageRequestUrl;
    /**
     * URL parsing can only turn mEnableLoadMore and mEnablePullRefresh off and mHideHeaderBar on;
     * it never reverses a value that a subclass or setter set first.
     */
    protected boolean mEnableLoadMore = true;
    protected boolean mEnablePullRefresh = true;
    protected boolean mDisableAllScroll = false;
    protected boolean mEnableScrollVertical = true;
    protected boolean mEnableLoginReceive = false;
    protected boolean mEnableResumeRefresh = false;
    protected boolean mMgopRequest = false;
    protected boolean mHideHeaderBar = false;
    protected boolean mHideLoading = false;
    protected boolean mMgopRequestNeedLogin = false;
    private UniversalNavigationBar mNavBar;
    /**
     * Passed to Color.parseColor in initTesseract, so it must be a colour string that method
     * accepts, e.g. "#ffffff".
     */
    private String mPageBgColor = "#ffffff";
    /**
     * The "global" object from the latest page response. loadMore sends it in the request body and
     * replaces it with each load-more response's global, so it serves as the cursor for the next
     * page.
     */
    private JSONObject mLastGlobal;
    private View mHeaderView;
    private FrameLayout mHeaderLayout;
    private View mBottomView;
    private FrameLayout mBottomLayout;
    private ILoadMoreListener loadMoreListener;
    private IRefreshListener refreshListener;
    private ILifecycleCallback mLifecycle;
    private LoginStateChangeReceiver mLoginBroadcast;
    private Map<String, ISubscriber> mEventSubscriber;
    private String mPageName;
    /**
     * Null unless enableCache was called; every cache read, write and clear checks for that.
     */
    private PageCache mPageCache;
    /**
     * Base monitor fields built once in initViews. Success and error reports copy this map before
     * adding their own keys, so it stays unchanged.
     */
    private HashMap<String, String> mMonitorInfo;
    private String mPageId;
    private String mSiteId;
    private String mUrlTitle;
    private Map<String, String> mRequestHeader;
    private ILoginService mLoginService;
    /**
     * True between onVisible and the next onInvisible; gates getDataIfVisible.
     */
    private boolean fragmentVisible = false;

    @Override
    public int getLayoutResId() {
        return R.layout.base_tesseract_fragment_layout;
    }

    /**
     * Looks up the four containers in base_tesseract_fragment_layout that the init steps fill and
     * toggle.
     */
    @Override
    public void findViews(View view) {
        mRefreshLayout = view.findViewById(R.id.tesseract_fragment_refreshlayout);
        mHeaderLayout = view.findViewById(R.id.tesseract_fragment_header);
        mBottomLayout = view.findViewById(R.id.tesseract_fragment_bottom);
        mBody = view.findViewById(R.id.tesseract_fragment_body);
    }

    /**
     * Order matters here. Monitor info and the header read fields set by setRequestUrl, and
     * initTesseract must run before initRecyclerView and loadCacheDataIfNeed because both use
     * mTesseractInstance. initMultiReqUrl also overwrites any earlier setMultiPageRequestUrl
     * value.
     */
    @Override
    public void initViews(View view) {
        initMonitorInfo();
        initHeaderView();
        initBottomView();
        initTesseract();
        initRecyclerView();
        initMultiReqUrl();
        loadCacheDataIfNeed();
        registerLoginReceive();
        initRefreshLayout();
    }

    /**
     * Over-scroll drag stays on only when both load-more and pull-refresh are enabled; for
     * example, _load_more_=false turns it off even with pull-refresh on.
     */
    private void initRefreshLayout() {
        toggleRefreshLayoutLoadMore(mEnableLoadMore);
        toggleRefreshLayoutPullRefresh(mEnablePullRefresh);
        mRefreshLayout.setEnableOverScrollDrag(mEnablePullRefresh && mEnableLoadMore);
    }


    private void initMultiReqUrl() {
        mMultiPageRequestUrl = AppConfig.getString("baseHost") + "/portal/athena/showMore";
    }

    /**
     * Renders the last saved response for this page name before any network request. This happens
     * only when enableCache was called before initViews and a non-empty cache entry exists.
     */
    private void loadCacheDataIfNeed() {
        if (mPageCache == null) {
            return;
        }
        if (mTesseractInstance == null) {
            return;
        }
        JSONObject cacheData = mPageCache.getCacheData(getContext(), pageName());
        if (cacheData == null || cacheData.isEmpty()) {
            return;
        }
        mTesseractInstance.renderData(cacheData);
    }

    public void registerLifecycle(ILifecycleCallback callback) {
        mLifecycle = callback;
    }

    /**
     * The receiver is always created but is registered only when the ILoginService is available;
     * onDestroy unregisters it under the same condition.
     */
    private void registerLoginReceive() {
        //注册登录态广播
        mLoginBroadcast = new LoginStateChangeReceiver();
        mLoginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        if (mLoginService != null) {
            mLoginService.registerLoginReceiver(mLoginBroadcast);
        }
    }

    /**
     * Serves as cache key, monitor page name, RecyclerView height key and EventBus tag filter. For
     * example, mPageName "home" gives "Page_Tesseract_home"; with no name but pageId "42" it gives
     * "Page_Tesseract_42"; with neither it falls back to the runtime class's simple name, so each
     * subclass gets its own name.
     */
    protected String pageName() {
        if (!TextUtils.isEmpty(mPageName)) {
            return "Page_Tesseract_" + mPageName;
        } else if (!TextUtils.isEmpty(mPageId)) {
            return "Page_Tesseract_" + mPageId;
        } else {
            return this.getClass().getSimpleName();
        }
    }

    //页面启动代表内容完成显示,现阶段默认完成即成功
    private void initMonitorInfo() {
        // Page_Load is committed as soon as views are initialised, before any data request; the
        // data outcome is reported separately as Page_Load_Complete.
        mMonitorInfo = new HashMap<>();
        mMonitorInfo.put("title", mUrlTitle);
        // Query parameters are added after "title", so a URL parameter literally named title
        // overwrites the _title_ value in the monitor info.
        mMonitorInfo.putAll(parseMonitorParamFromUrl(mSinglePageRequestUrl));
        IUserOperationApi userOperationApi = getUserMonitor();
        if (userOperationApi != null) {
            userOperationApi.pageIn(pageName(), null);
            userOperationApi.updatePageName(pageName());
        }
        IAppMonitorApi appMonitorApi = getAppMonitor();
        if (appMonitorApi != null) {
            appMonitorApi.commitSuccess(pageName(), "Page_Load", mMonitorInfo);
        }
    }

    /**
     * Reads the page's behaviour switches from the URL query, and an empty URL leaves every flag
     * untouched. Example: "...?_load_more_=false&_title_=News" disables load-more and sets the
     * title. Adding _forbidScroll_=true also switches off vertical scroll and pull-refresh,
     * whatever their own parameters say.
     */
    private void parseParamsFromUrl(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        Uri uri = Uri.parse(pageUrl);
        //登录成功后是否刷新页面,页面重新可见时是否自动刷新
        mEnableLoginReceive = uri.getBooleanQueryParameter("_login_receive_", false);
        mEnableResumeRefresh = uri.getBooleanQueryParameter("_appear_receive_", false);
        mEnableScrollVertical = uri.getBooleanQueryParameter("_vertical_scroll_", true);
        //若在初始化的时候禁止了 ,这里的开关不生效
        if (mEnableLoadMore) {
            mEnableLoadMore = uri.getBooleanQueryParameter("_load_more_", true);
        }
        if (mEnablePullRefresh) {
            mEnablePullRefresh = uri.getBooleanQueryParameter("_pull_refresh_", true);
        }
        if (!mHideHeaderBar) {
            mHideHeaderBar = uri.getBooleanQueryParameter("_hiddenBar_", false);
        }

        // Unlike the guarded flags above, these are overwritten on every call, so a refresh URL
        // without _hiddenLoading_ or _mgop_ switches them back off.
        mHideLoading = uri.getBooleanQueryParameter("_hiddenLoading_", false);

        mMgopRequest = uri.getBooleanQueryParameter("_mgop_", false);
        //设置Page id
        mPageId = getQueryParameterOrDefault(uri, "pageId", "");
        mUrlTitle = getQueryParameterOrDefault(uri, "_title_", "");
        mDisableAllScroll = uri.getBooleanQueryParameter("_forbidScroll_", false);
        if (mDisableAllScroll) {
            mEnableScrollVertical = false;
            mEnablePullRefresh = false;
            mEnableLoadMore = false;
        }
    }

    /**
     * Only a missing key gets the default; a key present with no value, such as "pageId=", yields
     * an empty string.
     */
    private String getQueryParameterOrDefault(Uri uri, String key, String defaultValue) {
        String value = uri.getQueryParameter(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Each query name maps to its first value, since Uri.getQueryParameter returns only the first
     * occurrence; a URL without a query gives an empty map.
     */
    protected Map<String, String> parseMonitorParamFromUrl(String pageUrl) {
        Map<String, String> monitorParam = new HashMap<>();
        if (TextUtils.isEmpty(pageUrl)) {
            return monitorParam;
        }
        Uri uri = Uri.parse(pageUrl);
        final Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames == null) {
            return monitorParam;
        }
        for (String queryParam : queryParameterNames) {
            monitorParam.put(queryParam, uri.getQueryParameter(queryParam));
        }
        return monitorParam;
    }

    private String parseAndSetSiteId(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return "";
        }
        Uri uri = Uri.parse(pageUrl);
        mSiteId = uri.getQueryParameter("siteId");
        if (TextUtils.isEmpty(mSiteId)) {//优先取url中的siteId,保持原地址的所见即所得
            ISiteMidService service = (ISiteMidService)
                    ServiceManager.getInstance().getService(ISiteMidService.class.getName());
            if (service != null) {
                SiteModel globalSite = service.getGlobalSite();
                globalSite = globalSite == null ? service.getDefaultSite() : globalSite;
                mSiteId = globalSite.code;
            }
        }
        if (pageUrl.contains("?")) {
            pageUrl += "&siteId=" + mSiteId;
        } else {
            pageUrl += "?siteId=" + mSiteId;
        }
        return pageUrl;
    }

    /**
     * A header supplied through setHeaderView takes the header slot; otherwise the default
     * navigation bar is built. When the header is hidden, no navigation bar is created, so later
     * setTitle and showShareBtn calls do nothing.
     */
    private void initHeaderView() {
        if (mHideHeaderBar) {
            mHeaderLayout.setVisibility(View.GONE);
            return;
        }
        if (mHeaderView == null) {//NO Header
            mHeaderView = initDefaultHeaderView();
        }
        mHeaderLayout.removeAllViews();
        mHeaderLayout.addView(mHeaderView);
        mHeaderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The bottom slot is shown only when setBottomView supplied a view before initViews.
     */
    private void initBottomView() {
        if (mBottomView == null) {//NO Bottom
            mBottomLayout.setVisibility(View.GONE);
            return;
        }
        mBottomLayout.removeAllViews();
        mBottomLayout.addView(mBottomView);
        mBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Creates mNavBar, which setTitle and showShareBtn need. The URL title is applied at once and
     * replaced later by a non-empty title from the response's global object.
     */
    private View initDefaultHeaderView() {
        mNavBar = new UniversalNavigationBar(getContext());
        setTitle(mUrlTitle);
        showShareBtn(mUrlTitle);
        return mNavBar.getUniversalNavigationBarView();
    }

    public void setPageBackgroundColor(String pageBgColor) {
        this.mPageBgColor = pageBgColor;
    }

    public void setMultiPageRequestUrl(String multiPageRequestUrl) {
        mMultiPageRequestUrl = multiPageRequestUrl;
    }

    /**
     * Stored by reference and merged into each request by makeHeaders, so later edits to the
     * passed map affect later requests.
     */
    public void setRequestHeader(Map<String, String> headers) {
        this.mRequestHeader = headers;
    }

    /**
     * Read only by initHeaderView, so it must be set before initViews.
     */
    public void setHeaderView(View view) {
        mHeaderView = view;
    }

    public void setBottomView(View view) {
        mBottomView = view;
    }

    /**
     * Builds the render instance with this page's name, login requirement and background colour,
     * so setPageName, mgopRequestNeedLogin, setPageBackgroundColor and setEventSubscriberMap take
     * effect only when called before initViews. The instance's root view replaces whatever the
     * body held. The page stays registered with TesseractPageManager until onDestroy.
     */
    private void initTesseract() {
        ITesseract tesseract = (ITesseract) ServiceManager.getInstance().getService(ITesseract.class.getName());
        if (tesseract == null) {
            return;
        }
        mTesseractInstance = tesseract.createInstance(getContext(), new TesseractInstanceConfig()
                .pageName(pageName())
                .requestNeedLogin(mMgopRequestNeedLogin)
                .backgroundColor(Color.parseColor(mPageBgColor))
                .setComponentDebugMark(1002));
        BaseSubscribeUtil.initEventSubscriber(mTesseractInstance, mEventSubscriber);
        mBody.removeAllViews();
        mBody.addView(mTesseractInstance.getRootView());
        TesseractPageManager.getInstance().registerTesseractPage(this);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Builds a fresh map for each request. Caller headers go in first, then the logged-in user's
     * token under "token", which overrides any caller-supplied "token". A missing user service,
     * user info or token leaves just the caller headers.
     */
    private HashMap<String, String> makeHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        if (mRequestHeader != null && !mRequestHeader.isEmpty()) {
            headers.putAll(mRequestHeader);
        }
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (userManagerService == null) {
            return headers;
        }
        UserInfo userInfo = userManagerService.getUserInfo();
        if (userInfo == null) {
            return headers;
        }
        String token = userInfo.getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        return headers;
    }

    /**
     * A hint of true counts as visible only when the fragment is also attached and shown
     * (isVisible); every other combination marks it invisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isVisible()) {
            onVisible();
        } else {
            onInvisible();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Resuming counts as becoming visible only when the user-visible hint is set and the fragment
     * isn't hidden, so off-screen pages in a pager don't reload on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    /**
     * When _appear_receive_ is set, every return to view reloads the page. requestData skips its
     * own first load in that mode, so the first appearance does the loading.
     */
    private void onVisible() {
        if (mEnableResumeRefresh) {
            doRefresh(mSinglePageRequestUrl, "request_resume");
        }
        if (mLifecycle != null) {
            mLifecycle.onResume();
        }
        fragmentVisible = true;
    }

    private void onInvisible() {
        fragmentVisible = false;
    }

    /**
     * Returns null when the page is not currently visible or has no instance.
     */
    public JSONObject getDataIfVisible() {
        if (fragmentVisible) {
            if (mTesseractInstance != null) {
                return mTesseractInstance.getRenderData();
            }
        }
        return null;
    }

    /**
     * Unregisters from the page manager and EventBus, destroys the render instance and drops the
     * login receiver, so none of them call back into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TesseractPageManager.getInstance().unRegisterTesseractPage(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mTesseractInstance != null) {
            mTesseractInstance.destroy();
        }
        if (mLoginService != null && mLoginBroadcast != null) {
            mLoginService.unregisterLoginReceiver(mLoginBroadcast);
        }
    }

    /**
     * Reports the page-out to user-operation monitoring and marks the page invisible.
     */
    @Override
    public void onPause() {
        super.onPause();
        IUserOperationApi userOperationApi = getUserMonitor();
        if (userOperationApi != null) {
            userOperationApi.pageOut(pageName(), null);
        }
        onInvisible();
    }

    /**
     * The layout manager reads mEnableScrollVertical on each scroll check, so flag changes made by
     * a later refresh URL apply without rebuilding it. The one-shot pre-draw listener stores the
     * list's height at its first pre-draw in RVHeightUtils under pageName().
     */
    protected void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return mEnableScrollVertical;
            }
        };
        RecyclerView recyclerView = mTesseractInstance.getRecyclerView();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //移除监听,防止多次回调
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                RVHeightUtils.putRVHeight(pageName(), recyclerView.getHeight());
                return true;
            }
        });
    }

    /**
     * Empty titles are ignored, so a response without a global title keeps the current one.
     */
    private void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (mNavBar != null) {
            mNavBar.setTitle(title);
        }
    }

    /**
     * The share button depends on the hosting activity's intent extras: "share" must equal "1".
     * The share title falls back to the page title when "shareTitle" is empty, the shared link is
     * the "url" extra, and no image is sent.
     */
    private void showShareBtn(String title) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Bundle extras = activity.getIntent().getExtras();
        if (mNavBar != null && extras != null) {
            boolean showShare = "1".equals(extras.getString("share"));
            if (showShare) {
                String shareTitle = extras.getString("shareTitle", "");
                shareTitle = TextUtils.isEmpty(shareTitle) ? title : shareTitle;
                String imageUrl = "";
                String shareUrl = extras.getString("url", "");
                mNavBar.showShareBtn(shareTitle, imageUrl, shareUrl);
            }
        }
    }

    /**
     * The refresh header is closed after a fixed 1000 ms delay, whatever happens to the request. A
     * refresh listener returning true handles the pull itself and suppresses the default reload.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mRefreshLayout.finishRefresh(1000);
        if (refreshListener != null && refreshListener.onRefresh()) {
            return;
        }
        doRefresh(mSinglePageRequestUrl, "request_pull_refresh");
    }

    /**
     * First-load entry point. It is skipped when resume refresh is on, because onVisible issues
     * that load.
     */
    @Override
    public void requestData() {
        if (mEnableResumeRefresh) {
            return;
        }
        doRefresh(mSinglePageRequestUrl, "request_load");
    }

    public void refresh() {
        doRefresh(mSinglePageRequestUrl, "request_normal_refresh");
    }

    /**
     * Common path for all reloads. The refresh listener is notified, but its return value is
     * ignored here. An empty URL stops before the loading indicator appears; otherwise the _mgop_
     * flag from the last parsed URL picks the request style.
     */
    public void doRefresh(String requestUrl, String requestType) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        if (!mHideLoading) {
            mTesseractInstance.showLoading("");
        }
        if (mMgopRequest) {
            doMgopRequest(requestUrl, requestType);
        } else {//普通请求
            doNormalRequest(requestUrl, requestType);
        }

    }

    //普通请求,直接请求URL
    private void doNormalRequest(String requestUrl, String requestType) {
        // The start time is captured before the call so both handlers can report elapsed time;
        // start 1000 with completion at 1350 gives interval "350".
        long start = System.currentTimeMillis();
        mTesseractInstance.renderRemoteData(requestUrl, makeHeaders(), new IRequestCallback() {
            @Override
            public void onError(String errorMessage, Map<String, ?> extra) {
                dealError(errorMessage, start);
            }

            @Override
            public void onSuccess(JSONObject data, Map<String, ?> extra) {
                dealSuccess(data, start, requestType);
            }
        });
    }

    //将Mgop接口参数直接配置在URL上
    private void doMgopRequest(String requestUrl, String requestType) {
        long start = System.currentTimeMillis();
        // Passes the URL's query parameters as a map instead of the URL itself; "h/p?api=x&v=1"
        // becomes {api=x, v=1}.
        mTesseractInstance.renderRemoteData(getRequestParameters(requestUrl), makeHeaders(), new IRequestCallback() {
            @Override
            public void onError(String errorMessage, Map<String, ?> extra) {
                dealError(errorMessage, start);
            }

            @Override
            public void onSuccess(JSONObject data, Map<String, ?> extra) {
                dealSuccess(data, start, requestType);
            }
        });
    }

    /**
     * Runs for every response, whether or not it reports success. It hides loading, refreshes the
     * header title and share button, and sets load-more and no-more-data from the instance's
     * canLoadMore. Parsing the title is also what stores the global object used by load-more.
     */
    private void dealSuccess(JSONObject data, long start, String requestType) {
        long interval = System.currentTimeMillis() - start;
        if (!mHideLoading) {
            mTesseractInstance.hideLoading();
        }
        //隐藏Header则不需要刷新Header
        if (!mHideHeaderBar) {
            String title = parseTitleFromGlobal(data);
            setTitle(title);
            showShareBtn(title);
        }
        //LoadMore标记
        toggleRefreshLayoutLoadMore(mEnableLoadMore && mTesseractInstance.canLoadMore());
        //无更多数据标记
        toggleRefreshLayoutMoreData(!mTesseractInstance.canLoadMore());

        //Monitor 监控页面加载完成事件
        if (data == null) {
            return;
        }
        // Only responses with success=true are cached. resultCode "3" is passed to the lifecycle
        // callback as a login-invalid signal. The completion report below still runs in both
        // cases, with isLoadSuccess Y.
        if (data.getBooleanValue("success")) {
            if (mPageCache != null) {
                mPageCache.saveCache(getContext(), pageName(), data);
            }
        } else if ("3".equals(data.getString("resultCode"))) {
            if (mLifecycle != null) {
                mLifecycle.onLoginInvaliad();
            }
        }

        // Copies the base monitor map so per-request keys don't pile up in mMonitorInfo.
        HashMap<String, String> finishInfo = new HashMap<>(mMonitorInfo);
        finishInfo.put("interval", interval + "");
        finishInfo.put("isLoadSuccess", "Y");
        IAppMonitorApi appMonitorApi = getAppMonitor();
        if (appMonitorApi != null) {
            appMonitorApi.commitSuccess(pageName(), "Page_Load_Complete", finishInfo);
        }
    }

    /**
     * Shows a fixed toast and emits two monitor events: a failure carrying ErrorCode
     * NETWORK_LOAD_FAIL, then a Page_Load_Complete with interval and isLoadSuccess N added to the
     * same map.
     */
    private void dealError(String errorMessage, long start) {
        long interval = System.currentTimeMillis() - start;
        if (!mHideLoading) {
            mTesseractInstance.hideLoading();
        }
        ToastUtil.showToast("服务器或网络异常，请稍后重试");
        HashMap<String, String> errorInfo = buildErrorParams(mMonitorInfo, "NETWORK_LOAD_FAIL", errorMessage);
        IAppMonitorApi appMonitorApi = getAppMonitor();
        if (appMonitorApi != null) {
            appMonitorApi.commitFail(pageName(), "Page_Load_Error", "Page_Load_Error",
                    errorMessage, errorInfo);
            errorInfo.put("interval", interval + "");
            errorInfo.put("isLoadSuccess", "N");
            appMonitorApi.commitSuccess(pageName(), "Page_Load_Complete", errorInfo);
        }
    }

    /**
     * Reads data.global.title from a response such as {"data":{"global":{"title":"News"}}} and
     * returns "" at the first missing level. When data is present, mLastGlobal is overwritten on
     * each call and becomes null if the response lacks a global.
     */
    private String parseTitleFromGlobal(JSONObject pageData) {
        if (pageData == null) {
            return "";
        }
        JSONObject data = pageData.getJSONObject("data");
        if (data == null) {
            return "";
        }
        //记录最后的全局配置信息,用于loadMore
        mLastGlobal = data.getJSONObject("global");
        if (mLastGlobal == null) {
            return "";
        }
        return mLastGlobal.getString("title");
    }

    //修改组件数据,并可选刷新
    @Subscribe
    public void modifyFieldsData(ModifyDataEvent modifyEvent) {
        // Handles only events whose tag equals pageName(). The value's keys are merged into the
        // named component's fields, overwriting keys that already exist: fields {a:1} with value
        // {a:2,b:3} become {a:2,b:3}. Any missing piece stops the handler without a change.
        if (mTesseractInstance == null) {
            return;
        }
        if (!TextUtils.equals(pageName(), modifyEvent.getTag())) {
            return;
        }
        String fieldId = modifyEvent.getFieldId();
        if (TextUtils.isEmpty(fieldId)) {
            return;
        }
        IDMComponent component = mTesseractInstance.getDataContext().getComponentByName(fieldId);
        if (component == null) {
            return;
        }
        JSONObject fields = component.getFields();
        if (fields == null) {
            return;
        }
        JSONObject value = modifyEvent.getValue();
        if (value == null) {
            return;
        }
        fields.putAll(value);
        if (modifyEvent.isRefreshAfterModify()) {
            mTesseractInstance.refresh(2);
        }
    }

    /**
     * Routes refresh events addressed to pageName(). A site change rewrites the stored URL, while
     * a normal refresh may use a one-off "url" from params without changing mSinglePageRequestUrl.
     */
    @Subscribe
    public void dealRefreshEvent(RefreshPageEvent refreshEvent) {
        if (mTesseractInstance == null) {
            return;
        }
        if (!TextUtils.equals(pageName(), refreshEvent.tag)) {
            return;
        }
        if ("request_site_change".equals(refreshEvent.refreshType)) {//地区切换
            refreshBySiteSwitch(refreshEvent.params);
        } else if ("request_normal_refresh".equals(refreshEvent.refreshType)) {
            String requestUrl = mSinglePageRequestUrl;
            if (refreshEvent.params != null && !TextUtils.isEmpty(refreshEvent.params.getString("url"))) {
                requestUrl = refreshEvent.params.getString("url");
            }
            // Re-parsing changes the request switches for this and later refreshes. Restoring
            // mPageId keeps pageName(), which keys events, cache and monitoring, stable.
            String savedPageId = mPageId;
            parseParamsFromUrl(requestUrl);
            mPageId = savedPageId;//重刷不需要重设置pageid
            // The current mSiteId is appended to the one-off URL; "h/p?x=1" with site "5" becomes
            // "h/p?x=1&siteId=5".
            if (requestUrl.contains("?")) {
                requestUrl += "&siteId=" + mSiteId;
            } else {
                requestUrl += "?siteId=" + mSiteId;
            }
            doRefresh(requestUrl, "request_normal_refresh");
        }
    }

    /**
     * Stores the new site both in mSiteId and in the stored URL, so later pull, resume and login
     * refreshes use it too.
     */
    private void refreshBySiteSwitch(JSONObject params) {
        if (params == null) {
            return;
        }
        String siteId = params.getString("siteId");
        if (TextUtils.isEmpty(siteId)) {
            return;
        }
        //替换页面URL
        mSiteId = siteId;
        mSinglePageRequestUrl = replaceUriParameter(mSinglePageRequestUrl, "siteId", siteId);
        doRefresh(mSinglePageRequestUrl, "request_site_change");
    }

    /**
     * Rebuilds the query and swaps only an existing key's value; a key absent from the URL is not
     * added. For example, "h/p?siteId=1&x=2" with siteId 9 gives "h/p?siteId=9&x=2". Repeated
     * names collapse into one entry holding their first value.
     */
    private String replaceUriParameter(String uriString, String key, String value) {
        if (TextUtils.isEmpty(uriString)) {
            return uriString;
        }
        Uri originUri = Uri.parse(uriString);
        final Set<String> queryParameterNames = originUri.getQueryParameterNames();
        Uri.Builder builder = originUri.buildUpon().clearQuery();
        for (String name : queryParameterNames) {
            if (name.equals(key)) {
                builder.appendQueryParameter(name, value);
            } else {
                builder.appendQueryParameter(name, originUri.getQueryParameter(name));
            }
        }
        return builder.build().toString();
    }

    /**
     * Renders page data supplied by the caller, with no request and no loading indicator. On
     * success only the no-more-data state is updated; errors are ignored.
     */
    public void refresh(JSONObject pageData) {
        if (pageData == null) {
            return;
        }
        mTesseractInstance.renderData(pageData, new IRequestCallback() {
            @Override
            public void onError(String errorMessage, Map<String, ?> extra) {}

            @Override
            public void onSuccess(JSONObject data, Map<String, ?> extra) {
                toggleRefreshLayoutMoreData(!mTesseractInstance.canLoadMore());
            }
        });
    }

    /**
     * A load-more listener returning true takes over, and this method then leaves the footer
     * unfinished; loadMore(JSONObject) is the public path that finishes it.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (loadMoreListener != null && loadMoreListener.onLoadMore()) {
            return;//loadMore被业务处理了
        }
        loadMore();
    }

    private void loadMore() {
        // With load-more off, no instance, or nothing left to load, the footer is finished and
        // marked no-more-data right away.
        if (!mEnableLoadMore || mTesseractInstance == null || !mTesseractInstance.canLoadMore()) {
            afterLoadMore(false);
        } else {
            // Posts to mMultiPageRequestUrl. A body is attached only once a global object is
            // known, built from the page URL's query plus that global.
            RequestBuilder requestBuilder = new RequestBuilder(mMultiPageRequestUrl);
            requestBuilder.setHeaders(makeHeaders());
            if (mLastGlobal != null) {
                requestBuilder.setBody(new ZWJSONObjectRequestBody(getLoadmoreParams(mSinglePageRequestUrl, mLastGlobal)));
            }
            Request request = new Request();
            request.execute(requestBuilder.requestPost(), new IRequestCallback() {
                @Override
                public void onError(String errorMessage, Map<String, ?> extra) {
                    // On failure, the no-more-data state follows canLoadMore, so the user can pull
                    // again while the instance still reports more.
                    afterLoadMore(mTesseractInstance.canLoadMore());
                }

                @Override
                public void onSuccess(JSONObject data, Map<String, ?> extra) {
                    // A response without a data object keeps the previous global. With a data
                    // object, its global (possibly null) becomes the cursor for the next page.
                    if (data != null) {
                        JSONObject dataObject = data.getJSONObject("data");
                        if (dataObject != null) {
                            mLastGlobal = dataObject.getJSONObject("global");
                        }
                    }
                    mTesseractInstance.loadMore(data);
                    afterLoadMore(mTesseractInstance.canLoadMore());
                }
            });
        }
    }

    /**
     * Returns "" only when both the URL and the global are empty, and an empty global is left out.
     * Example: url "h/p?pageId=7" with global {"cursor":2} gives an object holding pageId "7" and
     * global {"cursor":2}.
     */
    private String getLoadmoreParams(String url, JSONObject global) {
        if (TextUtils.isEmpty(url) && (global == null || global.isEmpty())) {
            return "";
        }
        // JSON.toJSON turns the parameter map into a JSONObject; the null check covers a null
        // conversion result.
        JSONObject request = (JSONObject) JSON.toJSON(getRequestParameters(url));
        if (request == null) {
            request = new JSONObject();
        }
        if (global != null && !global.isEmpty()) {
            request.put("global", global);
        }
        return request.toString();
    }

    /**
     * Appends data fetched elsewhere. When load-more isn't allowed, it only closes the footer and
     * marks no more data.
     */
    public void loadMore(JSONObject pageData) {
        if (mEnableLoadMore && mTesseractInstance != null && mTesseractInstance.canLoadMore()) {
            mTesseractInstance.loadMore(pageData);
            afterLoadMore(mTesseractInstance.canLoadMore());
        } else {
            afterLoadMore(false);
        }
    }

    /**
     * Runtime switch that also updates the refresh layout. A later URL parse can turn it back off
     * but never on.
     */
    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
        toggleRefreshLayoutLoadMore(enable);
    }

    /**
     * Enabling registers this fragment as the refresh listener; disabling only turns off the
     * gesture and leaves the registered listener in place. Before findViews the layout is null and
     * the call does nothing.
     */
    private void toggleRefreshLayoutPullRefresh(boolean enable) {
        if (mRefreshLayout == null) {
            return;
        }
        if (enable) {
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setEnableRefresh(true);
        } else {
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * Same pattern as pull-refresh: enabling attaches this fragment as the load-more listener;
     * disabling only stops the gesture.
     */
    private void toggleRefreshLayoutLoadMore(boolean enableLoadMore) {
        if (mRefreshLayout == null) {
            return;
        }
        if (enableLoadMore) {
            mRefreshLayout.setOnLoadMoreListener(this);
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * A true argument puts the footer into its no-more-data state.
     */
    private void toggleRefreshLayoutMoreData(boolean noMoreData) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setNoMoreData(noMoreData);
        }
    }

    /**
     * Read only by initTesseract, so it must be set before initViews.
     */
    public void mgopRequestNeedLogin(boolean needLogin) {
        mMgopRequestNeedLogin = needLogin;
    }

    /**
     * Changes only visibility. A header hidden during initViews was never built, so showing it
     * later reveals the slot without a navigation bar.
     */
    public void hideHeaderView(boolean isHide) {
        this.mHideHeaderBar = isHide;
        if (mHeaderLayout != null) {
            mHeaderLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    public void setEnablePullRefresh(boolean enable) {
        mEnablePullRefresh = enable;
        toggleRefreshLayoutPullRefresh(enable);
    }

    /**
     * True leaves more data available and false marks the list as having no more data; the
     * footer's loading state is finished either way.
     */
    private void afterLoadMore(boolean loadMoreSuccess) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            toggleRefreshLayoutMoreData(!loadMoreSuccess);
        }
    }

    public void setRefreshListener(IRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setLoadMoreListener(ILoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Handed to BaseSubscribeUtil when the instance is created, so it must be set before
     * initViews.
     */
    public void setEventSubscriberMap(Map<String, ISubscriber> subscriberMap) {
        mEventSubscriber = subscriberMap;
    }

    /**
     * Changes pageName(), which keys cache, monitoring and event tags; set it before initViews so
     * the instance and the monitor use the same name.
     */
    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    /**
     * Order: the flags, pageId and title come from the original URL, then a siteId is added, then
     * an embedded _tesseract_url_ may replace the request URL. This must precede initViews,
     * because monitoring, header and refresh setup read the parsed values.
     */
    public void setRequestUrl(String pageUrl) {
        parseParamsFromUrl(pageUrl);
        pageUrl = parseAndSetSiteId(pageUrl);
        mSinglePageRequestUrl = replaceRequestUrlIfNeed(pageUrl);
    }

    /**
     * Without _tesseract_url_, the page URL is the request URL. Otherwise the page URL, the
     * embedded URL and a deny list naming _tesseract_url_ go to UrlParserUtils.copyParameters, and
     * its result becomes the request URL.
     */
    private String replaceRequestUrlIfNeed(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return "";
        }
        Uri uri = Uri.parse(pageUrl);
        String tesseractUrl = getQueryParameterOrDefault(uri, "_tesseract_url_", "");
        if (TextUtils.isEmpty(tesseractUrl)) {
            return pageUrl;
        }
        List<String> denyKeys = new ArrayList<>();
        denyKeys.add("_tesseract_url_");
        return UrlParserUtils.copyParameters(pageUrl, tesseractUrl, denyKeys);
    }

    /**
     * An inner class so it can reach the fragment's fields. A login refreshes the page only when
     * _login_receive_ was set. A logout clears this page's cache when caching is on and leaves the
     * displayed data as it is.
     */
    public class LoginStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.alibaba.gov.sdk.login.broadcast":
                    if (mEnableLoginReceive) {
                        doRefresh(mSinglePageRequestUrl, "request_login");
                    }
                    break;
                case "com.alibaba.gov.sdk.logout.broadcast":
                    //清理缓存
                    if (mPageCache != null) {
                        mPageCache.cleanCache(getContext(), pageName());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Must be called before initViews for saved data to appear at startup; later calls still
     * enable saving and clearing.
     */
    public void enableCache() {
        mPageCache = new PageCache();
    }

    /**
     * Copies monitorInfo so the base map never gets error keys; ErrorMessage is added only when
     * non-empty.
     */
    private HashMap<String, String> buildErrorParams(Map<String, String> monitorInfo, String errorCode, String errorMessage) {
        HashMap<String, String> finishInfo = new HashMap<>(monitorInfo);
        finishInfo.put("ErrorCode", errorCode);
        if (!TextUtils.isEmpty(errorMessage)) {
            finishInfo.put("ErrorMessage", errorMessage);
        }
        return finishInfo;
    }

    /**
     * Looked up on each call; returns null when the monitor service is not registered, and every
     * caller checks for that.
     */
    private IUserOperationApi getUserMonitor() {
        IZWMonitor zwMonitor = (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());
        if (zwMonitor == null) {
            return null;
        }
        return zwMonitor.getUserOperationApi();
    }

    private IAppMonitorApi getAppMonitor() {
        IZWMonitor zwMonitor = (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());
        if (zwMonitor == null) {
            return null;
        }
        return zwMonitor.getAppMonitorApi();
    }

    /**
     * Builds a map from each query name to its first value and skips an empty name;
     * "h/p?pageId=7&=x&v=1" gives {pageId=7, v=1}. Used for the mgop request and for the load-more
     * body.
     */
    private Map<String, String> getRequestParameters(String url) {
        Map<String, String> params = new HashMap<>();
        Uri parseUri = Uri.parse(url);
        if (parseUri == null) {
            return params;
        }
        final Set<String> queryParameterNames = parseUri.getQueryParameterNames();
        if (queryParameterNames == null || queryParameterNames.isEmpty()) {
            return params;
        }
        for (String name : queryParameterNames) {
            if (TextUtils.equals(name, "")) {
                continue;
            }
            params.put(name, parseUri.getQueryParameter(name));
        }
        return params;
    }
}
