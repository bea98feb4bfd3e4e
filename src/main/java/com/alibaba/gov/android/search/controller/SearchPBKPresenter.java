/*
 * Runs a search page drawn from templates. The page has three states, held in pageStatus: history
 * with hot words, suggestions for the typed text, and paged search results. Each state asks
 * SearchPBKController for JSON, takes a template URL from mPageConfig and passes both to an
 * EPPBKitParser. The shared ParseCallback then either renders a fresh view or appends a further
 * page of results. Template events registered in initEvents lead back into this flow or open URLs
 * through the router, in some cases after asking the user to log in. Two SiteAPI classes supply
 * district lists to the site picker, and a login broadcast reloads the results.
 */
package com.alibaba.gov.android.search.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.location.ILocationListener;
import com.alibaba.gov.android.api.location.ILocationService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.search.ISearchService;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.api.site.SiteAPI;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.api.site.SiteSelectionCallback;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.search.LogUtil;
import com.alibaba.gov.android.search.activity.SearchPBKActivity;
import com.alibaba.gov.android.search.tevent.DXSearchClearHistoryEventHandler;
import com.alibaba.gov.android.search.tevent.DXSearchEventHandler;
import com.alibaba.gov.android.search.tevent.DXSearchHandleCategoryInteractionEventHandler;
import com.alibaba.gov.android.search.tevent.DXSearchOpenApplicationEventHandler;
import com.alibaba.gov.android.search.tevent.DXSearchOpenOnlineServiceEventHandler;
import com.alibaba.gov.android.search.tevent.DXSearchOpenOnlineServiceForCategoryEventHandler;
import com.alibaba.gov.android.search.tevent.DXSearchonSearchOrOpenUrlEventHandler;
import com.alibaba.gov.android.search.twidget.SelectCategoryDialog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Needs a context that is a SearchPBKActivity, because many methods cast mContext to it; the
 * dialog path also casts it to FragmentActivity and the login receiver casts it to Activity.
 */
public class SearchPBKPresenter extends EPPBKitBasePresenter {
    private static final String PAGE_NAME = "LicenseMyPresenter";
    public String recommendWord;
    public static String PAGE_LOAD_SUCCESS = "Page_Load_Success";
    public static String PAGE_LOAD_ERROR = "Page_Load_Error";
    /**
     * pageScheme returns this value as the route of the page.
     */
    private final String SEARCH_PAGE_SCHEME = "epgov://search/main";
    ////  =================页面状体=========================
    //历史界面
    private final static int PAGE_STATUS_HISTORY = 0;
    //推荐界面
    private final static int PAGE_STATUS_RECOMMEND = 1;
    //结果页面状体存储
    private final static int PAGE_STATUS_RESULT = 2;
    /**
     * 选择事项的入参
     */
    private final static int REQUEST_MATTER_CODE = 2;
    private final int SEARCH_REQUEST_CODE = 1;
    private final int SEARCH_VOICE_CODE = 2;
    ////   =================解析器=========================
    private IEPPBKitParseCallback mParseCallback = new ParseCallback();
    /**
     * Every EPPBKitParser in this class reports to this instance. It chooses between a full render
     * and an append from mCurrent and pageStatus.
     */
    IEPPBKitParseCallback parseCallback = new ParseCallback(); //模版加载回调


    /**
     * Holds the keyword of the current or last search. initResult sets it again from the input
     * box, or from the hint, before each request.
     */
    private String mWord;
    private BroadcastReceiver mLoginReceiver;

    /**
     * initData splits this on commas into typeCodeList, which multiSearch receives. When the
     * string is empty, typeCodeList keeps its current value, which may be null.
     */
    private String typeCodeListStr;
    private String[] typeCodeList;

    /**
     * 纬度
     */
    private double mLatitude;
    /**
     * 经度
     */
    private double mLongitude;
    // =============================埋点===============================
    private HashMap<String, String> mMonitorInfo = new HashMap<String, String>();
    String PAGE_SEARCH_HISTORY = "Page_Search_History";
    String PAGE_SEARCH_RECOMMEND = "Page_Search_Recommend";
    /**
     * Each site-selection call passes this value to the picker as its from parameter.
     */
    String PAGE_SEARCH_RESULT = "Page_Search_Result";

    ///===========================服务===========================
    //控制器
    SearchPBKController controller;

    //定位
    private ILocationService locationService;
    //站点选择
    private ISiteMidService siteMidService;

    //h5封装
    private IJupiterService h5Service;

    //埋点
    private IZWMonitor izwMonitor;


    /**
     * 当前请求的页码
     */
    private int mCurrent = 1;

    /**
     * 当前城市信息
     */
    private SiteModel mSiteModel;

    /**
     * 当前页面
     */
    private int pageStatus = PAGE_STATUS_HISTORY;

    private ILoginService loginService;
    private IUserManagerService iUserManagerService;

    private IRouterService routerService;

    //  =====================基础===============================//////////////////////////
    public SearchPBKPresenter(Context mContext) {
        // super runs first, then mContext is set again. The controller and searchService must
        // exist before initServices, because the login receiver it registers calls initResult.
        super(mContext);
        this.mContext = mContext;
        controller = new SearchPBKController(mContext);
        searchService = (ISearchService) ServiceManager.getInstance()
                .getService(ISearchService.class.getName());
        init(searchService);
        initServices();
    }

    /**
     * Each service is looked up from ServiceManager by its interface name. The lookups come before
     * startLocation and registerLoginReceiver, which use locationService and loginService at once.
     */
    void initServices(){
        //定位
        locationService = (ILocationService) ServiceManager.getInstance().getService(ILocationService.class.getName());
        //站点服务
        siteMidService = (ISiteMidService) ServiceManager.getInstance().getService(ISiteMidService.class.getName());


        h5Service = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
        //埋点
        izwMonitor = (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());

        //登陆
        loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        //登陆用户管理
        iUserManagerService =  (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());

        //路由
        routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());

        //注册定位接受事件
        locationService.startLocation(new ILocationListener() {
            @Override
            public void onLocationServicesStatusChanged(boolean isOpen) {

            }

            @Override
            public void onLocationChanged(Map<String, Object> location) {
                // Location stops after the first fix, so the coordinates are read once per
                // presenter. Until then mLatitude and mLongitude keep their default 0.0, and
                // multiSearch receives those zeros.
                locationService.stopLocation();
                // The location map must hold BigDecimal values under these keys; any other type
                // throws ClassCastException on the cast.
                mLatitude = ((BigDecimal) location.get("latitude")).doubleValue();
                mLongitude = ((BigDecimal) location.get("longitude")).doubleValue();
            }
        });
        //注册登录成功接受事件
        loginService.registerLoginReceiver(mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.alibaba.gov.sdk.login.broadcast".equals(intent.getAction())) {
                    // The reload is skipped once the Activity is destroyed, because the broadcast
                    // can still arrive after the page has closed.
                    if (null != mContext && ((Activity) mContext).isDestroyed()) {
                        return;
                    }
                    //重新加载
                    initResult();
                }
            }
        });
    }

    /**
     * The page is gone: its login receiver goes with it.
     */
    public void onDestroy() {
        // Only mLoginReceiver is removed here. Receivers registered by openApplication clicks
        // remove themselves when their own login broadcast arrives.
        loginService.unregisterLoginReceiver(mLoginReceiver);
    }

    /**
     * 事件
     */
    protected void initEvents() {
        // Deletes each stored history entry by its text field, then rebuilds the history view.
        // Entries that are not JSONObject stay in storage.
        DXSearchClearHistoryEventHandler clearHistoryEventHandler = new DXSearchClearHistoryEventHandler();
        clearHistoryEventHandler.setSubscriberCallback(os -> {
            //清除本地缓存记录
            for (Object history : controller.getLocalHistories()) {
                if (history instanceof JSONObject) {
                    String text = ((JSONObject) history).getString("text");
                    controller.deleteLocalHistory(text);
                }
            }
            initHistory();
        });
        // The word must be the first value of the event. An empty array or a first value that is
        // not a String does nothing.
        DXSearchEventHandler onSearchEventHandler = new DXSearchEventHandler();
        onSearchEventHandler.setSubscriberCallback(os -> {
            if (null != os && os.length > 0 && os[0] instanceof String) {
                //结果展示
                mWord = (String) os[0];
                //重置当前请求页码
                mCurrent = 1;
                ((SearchPBKActivity) mContext).setText(mWord);
                // initResult sets this state again. Resetting mCurrent to 1 first makes
                // ParseCallback replace the view instead of appending to it.
                pageStatus = PAGE_STATUS_RESULT;
                //搜索结果界面
                initResult();
            }
        });

        //当事件被触发的时候
        DXSearchonSearchOrOpenUrlEventHandler openUrlEventHandler = new DXSearchonSearchOrOpenUrlEventHandler();
        // The first value picks the branch. An interaction event takes its word from the third
        // value, so it needs at least three values. A link event takes the URL from the second
        // value.
        openUrlEventHandler.setSubscriberCallback(os -> {
            if (null != os && os.length > 0 && os[0] instanceof String) {
                //点击的是互动标签
                if ("interaction".equals(os[0])) {
                    //结果展示
                    mWord = (String) os[2];
                    //重置当前请求页码
                    mCurrent = 1;
                    ((SearchPBKActivity) mContext).setText(mWord);
                    pageStatus = PAGE_STATUS_RESULT;
                    //搜索结果界面
                    initResult();
                    //点击的是超链接
                } else if ("link".equals(os[0])) {
                    //跳转
                    String url =(String)os[1];
                    routerService.goToUri(mContext,url);
                }
            }
        });


        //=============== 跳转应用列表事件 =========================
        DXSearchOpenApplicationEventHandler applicationEventHandler = new DXSearchOpenApplicationEventHandler();
        applicationEventHandler.setSubscriberCallback(mContext, os -> {
            // Login starts only when the first value is Boolean true. Each such click registers
            // another login receiver, which goes with the login.
            if (null != os && os.length > 0 && os[0] instanceof Boolean && (Boolean) os[0]) {
                loginService.login(mContext,null);
                //注册登录成功接受事件
                loginService.registerLoginReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("com.alibaba.gov.sdk.login.broadcast".equals(intent.getAction())) {
                            loginService.unregisterLoginReceiver(this);
                        }
                    }
                });
            }
        });
        //=============== 在线服务，需要时登录 =========================
        DXSearchOpenOnlineServiceEventHandler openOnlineServiceEventHandler = new DXSearchOpenOnlineServiceEventHandler();
        // Login starts only when the first value is Boolean true. Any other value leaves the click
        // without effect here.
        openOnlineServiceEventHandler.setSubscriberCallback(mContext, os -> {
            if (null != os && os.length > 0 && os[0] instanceof Boolean && (Boolean) os[0]) {
                loginService.login(mContext,null);
            }

        });
        // A one-element array holding a StringBuffer lets the lambdas below change the clicked
        // area, since captured locals must be effectively final. It is emptied and refilled on
        // each click, so the site callback reads the latest area.
        final StringBuffer[] typeCode = {new StringBuffer()};
        DXSearchHandleCategoryInteractionEventHandler handleCategoryInteractionEventHandler = new DXSearchHandleCategoryInteractionEventHandler();
        handleCategoryInteractionEventHandler.setSubscriberCallback(os -> {
            //事项分类编码, 点击区域
            if (null != os && os.length == 2 && os[0] instanceof String && os[1] instanceof String) {
                // Stored in a field because the site callback reads it later. A second click
                // before that callback runs replaces the value.
                mMatterCateCode = String.valueOf(os[0]);
                if (typeCode[0].length() > 0) {
                    typeCode[0].delete(0, typeCode[0].length());
                }
                typeCode[0].append(os[1]);
                // Runs after the user picks a site in the picker, with the site code that was
                // chosen.
                SiteSelectionCallback callback = (site, siteCode) -> {
                    //获取事项列表
                    controller.getStandardCategoryMatterListAPI(siteCode, mMatterCateCode).subscribe(results -> {
                        // A null reply, a reply that is not an array and an empty array all end in
                        // the same toast.
                        if (null == results || !(results instanceof JSONArray) || ((JSONArray) results).isEmpty() || ((JSONArray) results).size() < 1) {
                            //当前站点无可办理事项
                            ToastUtil.showToast("当前站点无可办理事项");
                            return;
                        }
                        JSONArray matters = (JSONArray) results;
                        // Only the first matter in the list is used.
                        JSONObject matter = matters.getJSONObject(0);

                        String target = null;
                        // Maps the clicked area to a URL field of the matter: consultArea gives
                        // consultUrl, guideArea and titleArea give guideUrl, and locationArea
                        // gives addressUrl. Any other area leaves target null, which leads to the
                        // toast.
                        switch (typeCode[0].toString()) {
                            case "consultArea":
                                target = matter.getString("consultUrl");
                                break;
                            case "guideArea":
                            case "titleArea":
                                target = matter.getString("guideUrl");
                                break;
                            case "locationArea":
                                target = matter.getString("addressUrl");
                                break;
                            default:
                                break;
                        }
                        if(!TextUtils.isEmpty(target)){
                            routerService.goToUri(mContext,target);
                        }else {
                            //当前站点无可办理事项
                            ToastUtil.showToast("当前站点无可办理事项");
                        }
                    }, err -> {
                        LogUtil.e(err.getLocalizedMessage());
                    });

                };
                //StartSiteMid
                startSiteMid(mMatterCateCode, callback);
            }
        });
        DXSearchOpenOnlineServiceForCategoryEventHandler openOnlineServiceForCategoryEventHandler = new DXSearchOpenOnlineServiceForCategoryEventHandler();
        openOnlineServiceForCategoryEventHandler.setSubscriberCallback(os -> {

            // Looked up again here instead of using the field. When no user is logged in, the
            // click only starts login, and the user has to click again afterwards.
            ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
            if (!loginService.isLogin()) {
                //1. 未登录，则登录
                loginService.login(mContext,null);
                return;
            }
            if (null != os && os.length == 1 && os[0] instanceof JSONObject) {
                JSONObject job = (JSONObject) os[0];
                // The JSON must contain qstb, because a missing key returns null and the if below
                // cannot unbox it. True opens tbUrl directly; false sends the user to the site
                // picker.
                Boolean qstb = job.getBoolean("qstb");
                String title = job.getString("title");
                mMatterCateCode = job.getString("matterCateCode");
                if (qstb) {
                    //1.1. 已登录，资格适办，则判断是否有url，有跳转到url
                    String tbUrl = job.getString("tbUrl");
                    if (!TextUtils.isEmpty(tbUrl)) {
                        routerService.goToUri(mContext,tbUrl);
                    }
                    return;
                }
                //1.2. 已登录，资格不适办，则到适办站点
                SiteSelectionCallback callback = (site, siteCode) -> {
                    //获取事项列表
                    controller.getStandardCategoryMatterListAPI(siteCode, mMatterCateCode).subscribe(json -> {
                        if (null == json || !(json instanceof JSONArray) || ((JSONArray) json).isEmpty()) {
                            //当前站点无可办理事项
                            ToastUtil.showToast("当前站点无可办理事项");
                            return;
                        }
                        JSONArray results = (JSONArray) json;
                        // With a single entry, a non-empty target is opened first. Otherwise
                        // buttonFlag decides: false shows errorMsg, true opens url. More than one
                        // entry opens a selection dialog, and zero entries show the toast.
                        if (results.size() == 1) {
                            //只有一个办理入口
                            JSONObject handleUrlInfo = results.getJSONObject(0).getJSONObject("handleUrlInfo");
                            String target = handleUrlInfo.getString("target");
                            if (!TextUtils.isEmpty(target)) {
                                //跳转的直接是当前流程
                                routerService.goToUri(mContext,target);
                                return;
                            }
                            // buttonFlag must be present here, for the same unboxing reason as
                            // qstb.
                            if (!handleUrlInfo.getBoolean("buttonFlag")) {
                                String errorMsg = handleUrlInfo.getString("errorMsg");
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    ToastUtil.showToast(errorMsg);
                                }
                                return;
                            }
                            String url = handleUrlInfo.getString("url");
                            if (!TextUtils.isEmpty(url)) {
                                routerService.goToUri(mContext,url);
                            }


                        } else if (results.size() > 1) {
                            //弹窗选择
                            //办理入口选择dialog
                            SelectCategoryDialog dialog = new SelectCategoryDialog();

                            List<Map<String, String>> sListMap = new ArrayList<>();
                            // The dialog rows are built in the same order as results, so the
                            // clicked position selects the matching entry.
                            for (int i = 0; i < results.size(); i++) {
                                JSONObject result = results.getJSONObject(i);
                                Map<String, String> map = new HashMap<>();
                                map.put("orgName", result.getString("orgName"));
                                sListMap.add(map);
                            }
                            dialog.setTitle(title);
                            dialog.setData(sListMap);
                            // position is the row index, which equals the index in results. Only
                            // buttonFlag and url are read here; target is not checked on this
                            // path.
                            dialog.setOnItemClickListener((adapterView, view, position, id) -> {
                                JSONObject result = results.getJSONObject(position).getJSONObject("handleUrlInfo");
                                if (!result.getBoolean("buttonFlag")) {
                                    String errorMsg = result.getString("errorMsg");
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        ToastUtil.showToast(errorMsg);
                                    }
                                    return;
                                }
                                String url = result.getString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    routerService.goToUri(mContext,url);
                                }
                            });
                            // Needs mContext to be a FragmentActivity so the dialog can get its
                            // fragment manager.
                            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "searchDialog");
                        } else {
                            //当前站点无可办理事项
                            ToastUtil.showToast("当前站点无可办理事项");
                        }
                    }, err -> {
                        LogUtil.e(err.getLocalizedMessage());
                    });

                };
                //StartSiteMid
                startSiteMid(mMatterCateCode, callback);
            }
        });


        // Binds each handler to the event name that the templates fire.
        registerEvent("clearCache", clearHistoryEventHandler);
        registerEvent("onSearch", onSearchEventHandler);
        registerEvent("onSearchOrOpenUrl", openUrlEventHandler);
        registerEvent("openApplication", applicationEventHandler);
        registerEvent("openOnlineService", openOnlineServiceEventHandler);
        registerEvent("handleCategoryInteraction", handleCategoryInteractionEventHandler);
        registerEvent("openOnlineServiceForCategory", openOnlineServiceForCategoryEventHandler);

    }


    /**
     * ================搜索逻辑=====================
     */
    private ISearchService searchService;

    /**
     * 处理更多
     *
     * @return boolean
     */
    @Override
    public boolean onLoadMore() {

        // Only the result state pages; history and recommend ignore load-more, and every state
        // returns true. Example: on result page 1, a load-more sets mCurrent to 2, and
        // ParseCallback then appends because mCurrent is greater than 1.
        switch (pageStatus) {
            case PAGE_STATUS_HISTORY:
            case PAGE_STATUS_RECOMMEND:
                break;
            case PAGE_STATUS_RESULT:
                //加载结果界面的
                mCurrent += 1;
                initResult();
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * 处理刷新
     *
     * @return boolean
     */
    @Override
    public boolean onRefresh() {
        // The state comes only from the input box: empty text gives history, and any text gives
        // recommend. A refresh therefore never runs the result branch below.
        if (TextUtils.isEmpty(((SearchPBKActivity) mContext).getText())) {
            pageStatus = PAGE_STATUS_HISTORY;
        } else {
            pageStatus = PAGE_STATUS_RECOMMEND;
        }
        switch (pageStatus) {
            case PAGE_STATUS_HISTORY:
                //显示历史记录界面
                initHistory();
                break;
            case PAGE_STATUS_RECOMMEND:
                //展示推荐界面
                initRecommend();
                break;
            case PAGE_STATUS_RESULT:
                //搜索结果
                initResult();
                break;
        }
        return true;
    }


    /**
     * 初始化页面
     */
    public void initData() {
        //设置定位站点
        setCityModel(getSiteModel());
        // The hint and typeCodeList are set only when searchService was found. The history view is
        // built in either case.
        if (null != searchService) {
            //搜索推荐词
            recommendWord = searchService.getOptionConfig("recommendWord");
            ((SearchPBKActivity) mContext).setHint(recommendWord);
            //搜索事项类型
            if (!TextUtils.isEmpty(typeCodeListStr)) {
                typeCodeList = typeCodeListStr.split(",");
            }
        }
        initHistory();
    }

    /**
     * 搜索历史记录 host 是 mTesseractFragmentService不为空
     * 页面配置history
     */
    private void initHistory() {
        // Load-more is turned off, because only the result state pages.
        pageStatus = PAGE_STATUS_HISTORY;//设置当前展示历史记录列表
        mTesseractFragmentService.setEnableLoadMore(false);
        // Hot words are fetched for the adCode of the site. If the request fails, the view still
        // renders with local histories and no hot words.
        controller.getSearchHotwordsAtgAPI(getSiteModel().adCode).subscribe(result -> {
            JSONObject json = mPageConfig.getJSONObject("history");
            String url = json.getString("templateUrl");
            // hotWordList is one comma-separated string, which buildHotWords turns into template
            // nodes.
            String hotword = ((JSONObject) result).getString("hotWordList");
            new EPPBKitParser(mContext, url)
                    .parse(buildMain(controller.getLocalHistories(), buildHotWords(hotword)), parseCallback);
        }, err -> {
            LogUtil.e(err.getLocalizedMessage());
            JSONObject json = mPageConfig.getJSONObject("history");
            new EPPBKitParser(mContext, json.getString("templateUrl"))
                    .parse(buildMain(controller.getLocalHistories(), new JSONArray()), parseCallback);
        });

    }

    /**
     * 把逗号分隔的热词转换为模板使用的节点列表
     */
    private JSONArray buildHotWords(String key){

        JSONArray hotWords = new JSONArray();
        if(TextUtils.isEmpty(key)){
            return hotWords;
        }
        // Example: "a,b" gives [{text:a},{text:b}]. String.split drops trailing empty strings, so
        // "a,b," also gives two nodes, while "a,,b" keeps an empty middle node.
        String words[]  = key.split(",");
        for (int i = 0; i < words.length; i++) {
            JSONObject hotWord =new JSONObject();
            hotWord.put("text",words[i]);
            hotWords.add(hotWord);
        }
        return hotWords;
    }


    /***
     * 融合历史和搜索词，得到模板的最外层的JSONObject数据结构
     * @param histories
     * @param hotWords
     * @return
     */
    private JSONObject buildMain(JSONArray histories, JSONArray hotWords) {
        // Builds
        // {list:[{type:search_history,id:"0",list:histories},{type:hot_words,id:"0",list:hotWords}]},
        // leaving out a group whose list is empty. With two histories and no hot words, only the
        // first group is present.
        JSONObject main = new JSONObject();
        JSONArray list = new JSONArray();
        if (null != histories && histories.size() > 0) {
            JSONObject userHistory = new JSONObject();
            userHistory.put("type", "search_history");
            userHistory.put("id", "0");
            userHistory.put("list", histories);
            list.add(userHistory);
        }
        if (null != histories && hotWords.size() > 0) {
            JSONObject userHotword = new JSONObject();
            userHotword.put("type", "hot_words");
            userHotword.put("id", "0");
            userHotword.put("list", hotWords);
            list.add(userHotword);
        }
        main.put("list", list);
        return main;
    }

    //===========================推荐界面===========================
    private void initRecommend() {
        // As in history, load-more stays off while suggestions are shown.
        pageStatus = PAGE_STATUS_RECOMMEND;
        mTesseractFragmentService.setEnableLoadMore(false);
        mWord = ((SearchPBKActivity) mContext).getText();
        // Asks for suggestions for the current input text. A null reply, or a missing or empty
        // suggest array, returns without rendering, so the previous view stays on screen.
        controller.recommend(mWord, getSiteModel().adCode).subscribe(json -> {
            if (json == null) {
                return;
            } else {
                JSONObject result = ((JSONObject) json);
                if (result.getJSONArray("suggest") == null) {

                    return;
                } else if (result.getJSONArray("suggest").size() == 0) {
                    return;
                }
            }
            JSONObject recommend = mPageConfig.getJSONObject("recommend");
            String url = recommend.getString("templateUrl");
            // The whole reply goes to the recommend template, not only the suggest array.
            new EPPBKitParser(mContext, url)
                    .parse(json, parseCallback);
        }, err -> {
            LogUtil.e(err.getLocalizedMessage());
        });
    }

    //===========================结果界面===========================
    private void initResult() {
        pageStatus = PAGE_STATUS_RESULT;
        // Load-more is on because results page. The soft keyboard is hidden when the input method
        // is active.
        mTesseractFragmentService.setEnableLoadMore(true);
        InputMethodManager imm;
        if ((imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)) != null) {
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(((SearchPBKActivity) mContext).etSearch.getApplicationWindowToken(), 0);
            }
        }

        // Empty input falls back to the hint, which is the recommend word. When both are empty
        // nothing is searched. The chosen word is written back into the box and saved to local
        // history.
        String text = ((SearchPBKActivity) mContext).getText();
        if (TextUtils.isEmpty(text)) {
            this.mWord = ((SearchPBKActivity) mContext).getHint();
        } else {
            this.mWord = text;
        }
        if(TextUtils.isEmpty(this.mWord)){
            return;
        }
        ((SearchPBKActivity) mContext).setText(this.mWord);
        controller.addLocalHistory(this.mWord);
        // The word is already saved to history when mPageConfig is null; in that case only the
        // request is skipped.
        if (null == mPageConfig) {
            return;
        }
        JSONObject result = mPageConfig.getJSONObject("result");
        String templateUrl = result.getString("templateUrl");
        String bizCode = result.getString("bizCode");

        String adCode = getSiteModel().adCode;

        // Sends the page number mCurrent, the coordinates (0.0 until the first fix) and
        // typeCodeList, which may be null.
        controller.multiSearch(bizCode, mWord, adCode, mCurrent, typeCodeList, mLatitude,
                mLongitude).subscribe(json -> {
            try {
                // When total is missing, getInteger returns null and unboxing throws. The catch
                // turns that into the empty view, just as total <= 0 does, and any failed cast
                // ends the same way.
                int total = ((JSONObject) json).getInteger("total");
                if (total <= 0) {
                    empty();
                } else {
                    EPPBKitParser parser = new EPPBKitParser(mContext, templateUrl);
                    Map<String,Object> params = new HashMap<String,Object>();
                    // keyword and regionCode are injected as global params, so the template can
                    // read them alongside the result JSON.
                    params.put("keyword",mWord);
                    params.put("regionCode",adCode);
                    parser.injectGlobalParams(params);
                    parser.parse(json, parseCallback);
                }
            } catch (Exception e) {
                empty();
            }
        }, err -> {
            // A failed request shows the empty view and logs the error.
            empty();
            LogUtil.e(err.getLocalizedMessage());
        });

    }

    private void empty() {
        // Renders emptyTemplateUrl with an empty object. Because this goes through ParseCallback,
        // on result page 2 or later the empty view is appended instead of replacing the list.
        String url = mPageConfig.getString("emptyTemplateUrl");
        new EPPBKitParser(mContext, url).parse(new JSONObject(), parseCallback);
    }


    //===========================站点切换===========================
    private String mMatterCateCode;

    /**
     * 站点选择
     *
     * @param matterCateCode 事项分类编码
     * @param callback  回调
     */
    private void startSiteMidByMatter(String matterCateCode, SiteSelectionCallback callback) {
        // Same picker arguments as startSiteMid, but called on the siteMidService field.
        Map<String, String> params = new HashMap<>();
        params.put("from", PAGE_SEARCH_RESULT);
        String adCode = getSiteModel().adCode;
        this.siteMidService.show(mContext, adCode, new SearchSiteAPIImpl(matterCateCode), 6, params, callback);
    }

    /**
     * This one shared instance backs the picker opened by startSiteMidBySearchResult.
     */
    SearchAllSiteAPIImpl searchAllSiteAPI = new SearchAllSiteAPIImpl();
    /**
     * Gives the picker the child districts of the current site as the site list, and the default
     * site as the only parent.
     */
    class SearchAllSiteAPIImpl implements SiteAPI {
        @Override
        public void fetchSiteData(String currentSiteCode, SiteAPICallback callback) {
            controller.queryChildDistrictByidtAPI(currentSiteCode)
                    .subscribe(results -> {
                        if (results != null && results instanceof JSONArray) {
                            // The district JSON is mapped straight onto SiteModel. A non-array
                            // response or a network error reports the failure text.
                            List<SiteModel> siteModels = JSON.parseArray(results.toJSONString(), SiteModel.class);
                            callback.callback(siteModels, null);
                        } else {
                            callback.callback(null, "获取站点失败");
                        }
                    }, err -> {
                        LogUtil.e(err.getLocalizedMessage());
                        callback.callback(null, "获取站点失败");
                    });
        }

        @Override
        public void fetchParentData(String currentSiteCode, SiteAPICallback callback) {
            // When siteMidService exists, the parent list holds only its default site. Otherwise
            // the picker receives the failure text instead.
            List<SiteModel> siteModels = new ArrayList<>();
            if (null != siteMidService) {
                SiteModel model = siteMidService.getDefaultSite();
                siteModels.add(model);
                callback.callback(siteModels, null);
            } else {
                callback.callback(null, "获取站点失败");
            }
        }
    }


    /**
     * Site source limited to districts that offer the matter category given at construction.
     */
    class SearchSiteAPIImpl implements SiteAPI {
        String mLocalCategoryCode;

        public SearchSiteAPIImpl(String localCategoryCode) {
            this.mLocalCategoryCode = localCategoryCode;
        }

        @Override
        public void fetchSiteData(String currentSiteCode, SiteAPICallback callback) {
            controller.getStandardCategoryDistrictList(currentSiteCode, mLocalCategoryCode)
                    .subscribe(results -> {
                        if (results != null && results instanceof JSONArray) {
                            List<SiteModel> siteModels = JSON.parseArray(results.toJSONString(), SiteModel.class);
                            // Sites with a level above 2 are marked as leaves. Example: level 3
                            // becomes a leaf, while level 2 keeps isLeaf as parsed.
                            for(SiteModel model:siteModels){
                                if(model.level>2){
                                    model.isLeaf = true;
                                }
                            }
                            callback.callback(siteModels, null);
                        } else {
                            callback.callback(null, "获取站点失败");
                        }
                    }, err -> {
                        LogUtil.e(err.getLocalizedMessage());
                        callback.callback(null, "获取站点失败");
                    });
        }

        @Override
        public void fetchParentData(String currentSiteCode, SiteAPICallback callback) {
            // Builds the parent path for the current site, trimmed by the loop below.
            controller.queryDistrictPathById(currentSiteCode).subscribe(results -> {
                if (results != null && results instanceof JSONArray) {
                    List<SiteModel> siteModels = JSON.parseArray(results.toJSONString(), SiteModel.class);
                    //从末尾移除级别大于2的站点，遇到级别不大于2的站点时回调
                    for(int index = siteModels.size()-1; index>=0; index--){
                        SiteModel model = siteModels.get(index);
                        // Example: levels [1,2,3,4] lose 4 and 3, and the callback gets [1,2]. If
                        // no entry has level 2 or lower, the list empties and no callback is made;
                        // request errors are only logged.
                        if(model.level<=2){
                            callback.callback(siteModels, null);
                            return;
                        }else {
                            siteModels.remove(model);
                        }
                    }
                } else {
                    callback.callback(null, "获取站点失败");
                }
            }, err -> {
                LogUtil.e(err.getLocalizedMessage());
            });
        }
    }


    /***
     * 站点选择
     * @param callback 回调
     */
    public void startSiteMidBySearchResult(SiteSelectionCallback callback) {
        // Opens the picker over all child districts, passing 0 as the fourth argument and the same
        // from value as the matter pickers.
        Map<String, String> params = new HashMap<>();
        params.put("from", PAGE_SEARCH_RESULT);
        String adCode = getSiteModel().adCode;
        this.siteMidService.show(mContext,adCode, searchAllSiteAPI
                ,0  , params, callback);
    }

    /**
     * 获取当前城市
     */
    public SiteModel getSiteModel() {
        // Fetches the global site on the first call. Later calls return the cached model until
        // setCityModel or onSearch replaces it.
        if (mSiteModel == null) {
            mSiteModel = this.siteMidService.getGlobalSite();
        }
        return mSiteModel;
    }

    /**
     * 设置当前城市
     *
     * @param model address
     */
    public void setCityModel(SiteModel model) {
        // Setting null makes the next getSiteModel fetch the global site again.
        mSiteModel = model;
    }


    /**
     * 搜索
     *
     * @param searchText
     * @param siteModel
     */
    public void onSearch(String searchText, SiteModel siteModel) {
        // initResult overwrites mWord from the input box or its hint, so the box text decides the
        // query, not searchText. The site and page reset do take effect.
        mWord = searchText;
        mSiteModel = siteModel;
        mCurrent = 1;

        // 获取搜索结果
        initResult();
    }

    private void startSiteMid(String matterCateCode, SiteSelectionCallback callback) {
        // Looks the site service up again on each call instead of using the field.
        ISiteMidService siteMidService = (ISiteMidService) ServiceManager.getInstance().getService(ISiteMidService.class.getName());
        Map<String, String> params = new HashMap<>();
        params.put("from", PAGE_SEARCH_RESULT);
        String adCode = getSiteModel().adCode;
        siteMidService.show(mContext, adCode, new SearchSiteAPIImpl(matterCateCode), 6, params, callback);
    }

    class ParseCallback implements IEPPBKitParseCallback {

        @Override
        public void onSuccess(JSONObject result) {
            if (null != result) {
                // Result pages 2 and later are appended. Any other parse, including the first
                // result page, replaces the view.
                if(mCurrent>1 && pageStatus==PAGE_STATUS_RESULT) {
                    renderMoreData(result);
                }else{
                    renderData(result);
                }
            } else {
                // A null parse result shows this toast instead of rendering.
                ToastUtil.showToast("未搜索到相关结果！");
            }
        }

        @Override
        public void onError(String errMsg) {
            // An empty error message is not shown.
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtil.showToast(errMsg);
            }
        }

    }


    /**
     * Shortens the global site name for display. A name that contains 本级 anywhere loses its last
     * two characters. A name still longer than 6 characters is cut to its first 5 characters plus
     * "...", so a 9-character name becomes 8 characters. Returns an empty string when the service
     * or site is missing, and null when the site has no name.
     */
    public String getAreaName() {
        if(siteMidService == null) {
            return "";
        }
        SiteModel model = siteMidService.getGlobalSite();
        if(model == null) {
            return "";
        }
        String areaName = model.name;
        if (null != areaName ) {
            if (areaName.contains("本级")) {
                areaName = areaName.substring(0, areaName.length() - 2);
            }

            if (areaName.length() > 6) {
                areaName = areaName.substring(0, 5) + "...";
            }

            // Compared after the trimming above; an exact match returns 省级 instead of the name.
            if("浙江省".equals(areaName)){
                return "省级";
            }

        }
        return areaName;
    }

    @Override
    public String pageScheme() {
        // Gives the base presenter the route of this page.
        return SEARCH_PAGE_SCHEME;
    }
}
