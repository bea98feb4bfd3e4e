/*
 * Drives the home screen: it binds and sizes the header, identity area, menu grid, bottom banner
 * and the auto-scrolling XWZX list, then keeps them in step with the session user and with remote
 * configuration. onCreate fills the banner from a locally cached JSON file and the XWZX list from
 * a placeholder. onResume redraws the identity area from the user's status and registers a
 * connectivity receiver. onEnvStatusChg fires four guarded remote loads: banner, tooltip, app
 * version and XWZX. openActBaseOnNotify checks network, login and identity before opening a menu
 * target, and identity-area taps check login.
 */
package com.ali.hzplc.mbl.android.app;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.personal.GRZXAct;
import com.ali.hzplc.mbl.android.mdl.MenuMdl;
import com.ali.hzplc.mbl.android.mdl.NewsMdl;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.AccountHelper;
import com.ali.hzplc.mbl.android.sys.IdentityHelper;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.sys.SysPreferenceManager;
import com.ali.hzplc.mbl.android.util.ActStack;
import com.ali.hzplc.mbl.android.util.AuthReceiver;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.util.EnvStatusMonitor;
import com.ali.hzplc.mbl.android.util.SvcCallHelper;
import com.ali.hzplc.mbl.android.util.XMLParse;
import com.ali.hzplc.mbl.android.view.AmzGridView;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.adpt.HomeMenusAdpt;
import com.ali.hzplc.mbl.android.view.banner.SliderBanner;
import com.ali.hzplc.mbl.android.view.banner.btm_banner.BtmSliderBannerCtrl;
import com.ali.hzplc.mbl.android.view.dlg.CommDlg;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.ali.hzplc.mbl.android.view.dlg.ToolTipDlg;
import com.ali.hzplc.mbl.android.view.verticallistview.MainScrollUpAdvertisementView;
import com.ali.hzplc.mbl.android.view.verticallistview.base.BaseAutoScrollUpTextView;
import com.alibaba.sdk.android.AlibabaSDK;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvaren.jwztc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Besides being the home activity, it is the callback target for dialog buttons (OnBtnsClick) and
 * for ISV configuration arriving (onISVCfgLoaded). Other classes can reach it through the static
 * getInstance while it is alive.
 */
public class HomePageAct extends BaseAct implements View.OnClickListener, CommDlg.OnCommDlgListner,
        HZPlcApp.OnISVCfgLoadedListener {
    /**
     * The five action strings below form the IntentFilter built in onCreate. Because the receiver
     * is registered with LocalBroadcastManager, only broadcasts sent through that local manager
     * inside this process reach it.
     */
    public static final String AUTH_LOGIN_ACTION = "com.ali.hzplc.mbl.android.app.isv_login_success";
    public static final String AUTH_LOGOUT_ACTION = "com.ali.hzplc.mbl.android.app.isv_logout_success";
    public static final String AUTH_IDENTITY_STATUS_FETCHED_ACTION = "com.ali.hzplc.mbl.android.app.identity_status";
    public static final String AUTH_CANCEL_ACTION = "com.ali.hzplc.mbl.android.app.isv_cancel_success";
    public static final String AUTH_IDENTITY_INFO_FETCHED_ACTION = "com.ali.identity.verify.BROADCAST";
    /**
     * Wall-clock time of the last back press that only showed the exit hint. Starting at 0 means
     * the first press after launch is always treated as a hinting press.
     */
    private long currentBackPressTime = 0;
    /**
     * Window in milliseconds for the confirming press: after a hint at time t, a press at t+600
     * exits the process, while one at t+1500 shows the hint again.
     */
    private static final int BACK_PRESS_INTERVAL = 1000;
    private ImageView mIdentityNmlImgV, mIdentityPassedImgV, mPrivilegeEntryImgV, mFantomImgV;
    private TextView mIdentityInfoIITxtV, mIdentityInfoITxtV;
    private SliderBanner mBtmSliderBanner;
    private Animation mFantomAnima;
    private AmzGridView mMenuGrid;
    private HomeMenusAdpt mMenuAdpt;
    private RelativeLayout mRelatLay;
    /**
     * mCfgVsn is the "version" read from the cached banner file and sent as dataversion in the
     * banner and tooltip requests; it stays null when no file was read. mToolTipVsn is the tooltip
     * version kept in preferences, compared numerically against the server's.
     */
    private String mCfgVsn, mToolTipVsn;
    /**
     * Set in onCreate; onDestroy clears it only while it still refers to the activity being
     * destroyed.
     */
    private static HomePageAct Instance;
    /**
     * Each remote load has a loading flag, set when the request is issued, and a loaded flag, set
     * after a successful parse. The loader returns early if either is true, and failures clear
     * only the loading flag so the next trigger retries.
     */
    private boolean mBtmDataLoading = false, mBtmDataLoaded = false, mBtmToolTipDataLoading = false,
            mBtmToolTipDataLoaded = false, mXWZXDataLoading = false, mXWZXDataLoaded = false;
    private boolean mAppVsnChking = false, mAppVsnChked = false;
    /**
     * mAPKUpdURL holds the download link from the version check until the update button opens it,
     * and is emptied after use.
     */
    private String mMenuMdlKey, mAPKUpdURL = "";
    /**
     * mMenuMdlList is the home menu list taken from HZPlcApp and written back after ISV updates.
     * mBannerList backs the bottom banner and mToolTipList the tooltip dialog.
     */
    private List<MenuMdl> mMenuMdlList = new ArrayList<MenuMdl>(),
            mBannerList = new ArrayList<MenuMdl>(),
            mToolTipList = new ArrayList<MenuMdl>();
    private MainScrollUpAdvertisementView mXWZXVerticalPage;

    private RelativeLayout mXWZXVerticalPageRL;

    /**
     * Backs the XWZX scroller and its item click listener, which indexes into it by position. It
     * is cleared and refilled in place, then passed to setData again after each change.
     */
    private ArrayList<NewsMdl> mXWZXDataList = new ArrayList<NewsMdl>();

    private AuthReceiver mAuthReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_act_layout);
        // bindViews must run before resizeLayout and everything below, since they all dereference
        // the view fields it assigns.
        bindViews();
        // Heights are written into the existing layout params here, before the first layout pass,
        // so they take effect without a requestLayout call.
        resizeLayout();
        mHead.getNewFunIcon().setVisibility(View.GONE);
        // 动画
        mFantomAnima = AnimationUtils.loadAnimation(this, R.anim.home_circel_anim);
        // A linear interpolator makes the loaded animation run at a constant rate with no easing
        // at its start and end.
        LinearInterpolator lin = new LinearInterpolator();
        mFantomAnima.setInterpolator(lin);
        // 广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(AUTH_LOGIN_ACTION);
        filter.addAction(AUTH_LOGOUT_ACTION);
        filter.addAction(AUTH_CANCEL_ACTION);
        filter.addAction(AUTH_IDENTITY_STATUS_FETCHED_ACTION);
        filter.addAction(AUTH_IDENTITY_INFO_FETCHED_ACTION);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        mAuthReceiver = new AuthReceiver();
        // Unregistered in onDestroy; the local manager keeps the receiver registered until then.
        lbm.registerReceiver(mAuthReceiver, filter);
        // 事件监听器绑定
        mHead.setBackOnClickListner(this);
        // All three identity-area images share the same onClick case.
        mPrivilegeEntryImgV.setOnClickListener(this);
        mIdentityNmlImgV.setOnClickListener(this);
        mIdentityPassedImgV.setOnClickListener(this);
        // 加载本地的Banner数据
        loadLocBtmBanner();
        // 尝试上传实人认证信息
        mToolTipVsn = SysPreferenceManager.getInstance().getToolTipVision();
        // The identity info is posted only when at least one of TokenA, ID_card or IdentityName
        // has a non-empty value whose isUpload flag is false, and the identity status is anything
        // but IDENTITY_STATUS_NO. For example, an unuploaded ID_card value with status
        // IDENTITY_STATUS_ING triggers the post; the same value with IDENTITY_STATUS_NO does not.
        User user = SessionManager.getInstance().getUser();
        if (((user.getTokenA() != null && !user.getTokenA().isUpload() && user.getTokenA().getValue() != null && !user
                .getTokenA().getValue().equals(""))
                || (user.getID_card() != null && !user.getID_card().isUpload()
                        && user.getID_card().getValue() != null && !user.getID_card().getValue().equals("")) || (user
                .getIdentityName() != null
                && !user.getIdentityName().isUpload()
                && user.getIdentityName().getValue() != null && !user.getIdentityName().getValue().equals("")))
                && user.getIdentityStatus() != User.IDENTITY_STATUS_NO) {
            AccountHelper.GetInstance(this).postUserIdentityInfo2ISV();
        }
        // 显示全局系统消息
        if (!(getIntent().getStringExtra("MESSAGE") == null)) {
            // A MESSAGE extra on the launching intent is shown once as a global header message;
            // without it nothing pops up.
            mHead.popupGlobMsg(getIntent().getStringExtra("MESSAGE"), R.drawable.title_bar_sound, 0, null, true);
        }
        // 更新图片设置
        mImgOpt = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.hp_viewpage_img)
                .showImageOnLoading(R.drawable.hp_viewpage_img)
                .showImageOnFail(R.drawable.hp_viewpage_img).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        // 初始化首页导航块
        mMenuMdlList = HZPlcApp.GetInstance().getHomeMenuList();
        // onISVCfgLoaded later edits entries of mMenuMdlList and then refreshes this adapter;
        // onResume also refreshes it each time the page is shown.
        mMenuAdpt = new HomeMenusAdpt(this, mMenuMdlList, this);
        mMenuGrid.setAdapter(mMenuAdpt);
        // 添加ISV配置内容加载完成监听器
        HZPlcApp.GetInstance().setOnISVCfgLoadedlistener(this);
        // 设置Instance
        Instance = this;
        // This only shows a hint: startup continues offline, and the network loads wait for
        // onEnvStatusChg.
        if (!Comm.ChkNetworkStatus(this)) {
            Toast.makeText(this, R.string.start_err_msg_net_flr, Toast.LENGTH_SHORT).show();
        }
        // The placeholder keeps the scroller non-empty until loadXWZXdata replaces its content.
        loadXWZXdefaultData();
    }

    /**
     * Opens the entry registered in HZPlcApp.mExtMap under menuKey; an unknown key does nothing.
     * When chkStatus is true the activity starts directly. Otherwise the first matching gate
     * applies: no network shows a toast, and a login-required entry with a logged-out user starts
     * login, handing the prepared intent to AccountHelper for after logon. An identity-required
     * entry routes by trust and identity status. If no gate matches, nothing opens. Every
     * exception is caught and ignored, so a failure simply opens nothing.
     */
    public void openActBaseOnNotify(String menuKey) {
        try {
            MenuMdl md = HZPlcApp.GetInstance().mExtMap.get(menuKey);
            if (md != null) {
                Intent it = new Intent();
                // The H5 title-bar flag is true only for code "zxxx". A null code gives false
                // instead of throwing.
                it.putExtra("TTL_BAR_SUPPORTED_BY_H5", (md.getCode() == null) || (!md.getCode().equals("zxxx")) ? false
                        : true);
                it.putExtra("CLICK_TRACK_FLAG", md.isClkTrackReq());
                it.putExtra("EXTERNAL_URL", md.getExtURL());
                // The title comes from a string resource with line breaks removed, so a two-line
                // grid label becomes a one-line title.
                it.putExtra("MENU_TITLE", getResources().getString(md.getTextRscID()).replaceAll("\n", ""));
                it.putExtra("TRACE_REQ", md.getTraceReq());
                it.putExtra("FUN_KEY", md.getCode());
                it.setClass(this, md.getHandlerClazz());
                // Any other code is logged as "click_" plus the code; for example, code "abc" logs
                // click_abc.
                if (!md.getCode().equals("NULL"))// NULL不计UM统计
                    MobclickAgent.onEvent(this, "click_" + md.getCode());
                User user = SessionManager.getInstance().getUser();
                // 功能有效状态判断
                if (!md.chkStatus()) {
                    if (!Comm.ChkNetworkStatus(this)) {
                        Toast.makeText(this, R.string.start_err_msg_net_flr, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (md.isLogonReq() && (user.getLoginStatus() != User.LOGIN_STATUS_YES)) {
                        // Login needs the Alibaba SDK. If its init failed, init is retried behind
                        // a loading dialog and this call ends without starting login.
                        if (!AlibabaSDK.isInitSucceed()) {
                            HZPlcApp.GetInstance().setOnRetryAliSDKInitListener(this);
                            LoadingDlg dlg = new LoadingDlg(this);
                            dlg.setMsg(R.string.msg_init_ing_ali_plugin);
                            dlg.show();
                            HZPlcApp.GetInstance().retryAliSDKInit(dlg);
                            return;
                        }
                        // The extras record whether identity is also required ("1" or "0") and
                        // which activity class started the login.
                        it.putExtra("MENU_IDENTITY_FLAG", md.isIdentityReq() ? "1" : "0");
                        it.putExtra("MENU_FROM_WHERE", getClass().getName());
                        AccountHelper.GetInstance(this).setIntentAfterLogon(it);
                        AccountHelper.GetInstance(this).aliAccLogon();
                        // LOGIN_STATUS_ING makes a tap on the identity area show the in-progress
                        // toast instead of starting another login.
                        user.setLoginStatus(User.LOGIN_STATUS_ING);
                        return;
                    } else if (md.isIdentityReq() && (user.getIdentityStatus() != User.IDENTITY_STATUS_YES)) {
                        // For identity-required entries, a trusty user goes to IdentityGuideAct, a
                        // user with IDENTITY_STATUS_NO goes to PrivilegeAct, and any other status
                        // gets the status display from IdentityHelper.
                        if (user.isIsTrusty()) {
                            startActivity(new Intent(this, IdentityGuideAct.class));
                        } else if (user.getIdentityStatus() == User.IDENTITY_STATUS_NO) {
                            startActivity(new Intent(this, PrivilegeAct.class));
                        } else {
                            IdentityHelper.GetInstance(this).showIndentityStatus(user.getID(), user.getTelNum());
                        }
                        return;
                    }
                    return;
                }
                startActivity(it);
            }
        } catch (Exception ex) {
            // 直接出错啦
        }
    }

     /**
      * Puts one offline placeholder (online false, empty URL and empty time) into the XWZX list,
      * so the scroller has content before or without a successful load.
      */
     private void loadXWZXdefaultData()
     {
         NewsMdl mdl = new NewsMdl();
         mdl.setTitle("数据加载失败");
         mdl.setDetailUrl("");
         mdl.setShowTime("");
         mdl.setOnLine(false);
         mXWZXDataList.add(mdl);
         mXWZXVerticalPage.setData(mXWZXDataList);
     }

    /**
     * Starts or clears the animation on the Fantom image. A null animation, before onCreate loads
     * it, makes this a no-op.
     */
    public void ctrlFantomAnima(boolean isStart) {
        if (mFantomAnima != null) {
            if (isStart) {
                getFantomImgV().startAnimation(mFantomAnima);
            } else {
                getFantomImgV().clearAnimation();
            }
        }
    }

    /**
     * Posts an empty parameter map to the news URL and expects XML whose root's first child holds
     * JSON text with a "data" array. On success the XWZX list is rebuilt, and each item click
     * opens its DetailUrl in CommExtFunWebViewAct. The scroller is then started. Empty bodies,
     * JSON errors and request errors leave mXWZXDataLoaded false, so the next trigger retries.
     */
    private void loadXWZXdata() {
        if (mXWZXDataLoaded || mXWZXDataLoading) // 数据已载入
            return;
        // 加载成功响应体
        Response.Listener<String> scsLstn = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared first so every path through the parse ends with no request in flight,
                // including the null-document and missing-child cases, which have no else branch.
                mXWZXDataLoading = false;
                if (response != null && !response.equals(""))
                {
                    Document doc = XMLParse.parseFromString(response);
                    if (doc != null) {
                        Element docEle = doc.getDocumentElement();// 根节点
                        Node dataNode = docEle.getFirstChild();
                        if (dataNode != null) {
                            String dataContent = dataNode.getNodeValue();
                            try {
                                JSONObject json = new JSONObject(dataContent);
                                JSONArray array = json.getJSONArray("data");
                                // Cleared only after the data array was found, so a body without
                                // it keeps the previous items or the placeholder on screen.
                                mXWZXDataList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    json = array.getJSONObject(i);
                                    NewsMdl mdl = new NewsMdl();
                                    mdl.setTitle(json.opt("Title").toString());
                                    String url = json.opt("DetailUrl").toString().replace("&amp;", "&");
                                    if (url.toLowerCase().startsWith("www"))
                                        url = "http://" + url;
                                    mdl.setDetailUrl(url);
                                    if (json.opt("ShowTime") != null) {
                                        String time = json.opt("ShowTime").toString();
                                        time = time.replace("/", "-");
                                        // Keeps at most two characters after the last dash. For
                                        // example, "ab/cd/efgh" becomes "ab-cd-efgh"; the last
                                        // dash is at index 5, so the end index is 8 and the result
                                        // is "ab-cd-ef". With no dash the end index is -1+3=2, so
                                        // "xyz" gives "xy". Math.min keeps short strings in range:
                                        // a one-character string stays whole.
                                        time = time.substring(0, Math.min(time.length(), time.lastIndexOf("-") + 3)).trim();
                                        mdl.setShowTime(time);
                                    } else {
                                        mdl.setShowTime("");
                                    }
                                    mdl.setOnLine(true);
                                    mXWZXDataList.add(mdl);
                                }
                                // setData receives the same list object again after it has been
                                // refilled.
                                mXWZXVerticalPage.setData(mXWZXDataList);
                                mXWZXVerticalPage.setOnItemClickListener(new BaseAutoScrollUpTextView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        Intent it = new Intent();
                                        it.putExtra("EXTERNAL_URL", mXWZXDataList.get(position).getDetailUrl());
                                        it.setClass(HomePageAct.this, CommExtFunWebViewAct.class);
                                        startActivity(it);
                                    }
                                });
                                // The scroller is started here with an interval of 5000; the
                                // loaded flag set below stops later triggers from starting it
                                // again.
                                mXWZXVerticalPage.setTimer(5000);
                                mXWZXVerticalPage.start();
                                // Set only after the list is filled and the scroller started.
                                mXWZXDataLoaded = true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mXWZXDataLoaded = false;
                                mXWZXDataLoading = false;
                            }
                        }
                    }
                } else {
                    mXWZXDataLoaded = false;
                    mXWZXDataLoading = false;
                }
            }
        };
        // 加载失败响应体
        Response.ErrorListener flrLstn = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mXWZXDataLoaded = false;
                mXWZXDataLoading = false;
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        // The flag is set before posting; the listeners above clear it.
        mXWZXDataLoading = true;
        SvcCallHelper.GetInstance(this).postStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLNews(), scsLstn,
                flrLstn, params);
    }

    /**
     * Requests banner data with the app's version name, the platform "android" and the cached
     * mCfgVsn. A non-empty data array is saved as banner_cfg.json, parsed into mBannerList with
     * full image URLs, and shown in the bottom slider. A missing or empty array, a parse error or
     * a failed request clears only the loading flag, so the local banners built in onCreate stay
     * in place.
     */
    private void loadISVBtmBanner() {
        if (mBtmDataLoading || mBtmDataLoaded) // 数据已载入
            return;
        // 加载成功响应体
        Response.Listener<String> scsLstn = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Comparing the text with "[]" catches an empty array; a missing key gives
                    // null from opt.
                    if (jsonObj.opt("data") == null || jsonObj.opt("data").toString().equals("[]")) {
                        mBtmDataLoading = false;
                    } else {
                        // The response is saved before its items are parsed, so the file is
                        // written even if a later item fails.
                        JSONArray banners = jsonObj.getJSONArray("data");
                        // 存储接口返回配置内容为json文件
                        HZPlcApp.GetInstance().crtDftCfgFile(jsonObj.toString(), "banner_cfg.json");
                        // 解析输入流
                        mBannerList.clear();
                        for (int i = 0; i < banners.length(); i++) {
                            JSONObject banner = banners.getJSONObject(i);
                            // 获取各个标签，并检验有效性
                            MenuMdl mdl = new MenuMdl();
                            mdl.setClkTrackReq(true); // 所有的banner的点击效果都需要进行统计
                            // Remote banners keep the full image URL in the text field, while
                            // local ones carry a drawable resource ID instead.
                            mdl.setText(banner.optString("image")); // 完全URL路径
                            // getString throws when url is missing, which lands in the outer catch
                            // and drops the whole response, not just that item.
                            mdl.setExtURL(banner.getString("url"));
                            mdl.setCode(banner.opt("flowCode") == null ? "" : banner.optString("flowCode"));
                            mdl.setTraceReq(banner.opt("trace_req") == null ? "" : banner.optString("trace_req"));
                            // ability maps to the gates: 3 or more requires login and identity, 2
                            // requires login only, and 1, 0 or a missing key (optInt gives 0)
                            // requires neither.
                            if (banner.optInt("ability") > 2) {
                                mdl.setIdentityReq(true);
                                mdl.setLogonReq(true);
                            } else if (banner.optInt("ability") == 2) {
                                mdl.setIdentityReq(false);
                                mdl.setLogonReq(true);
                            } else {
                                mdl.setIdentityReq(false);
                                mdl.setLogonReq(false);
                            }
                            mBannerList.add(mdl);
                        }
                        if (mBannerList != null && mBannerList.size() > 0) {
                            // With a second GetScreenPix value of 1296, the banner height is
                            // 1296*82/648 = 164. Multiplying before dividing keeps integer
                            // truncation to a single step.
                            new BtmSliderBannerCtrl(HomePageAct.this, mBannerList, mBtmSliderBanner,
                                    Comm.GetScreenPix(HomePageAct.this)[1] * 82 / 648,
                                    false, HomePageAct.this);
                        }
                        mBtmDataLoaded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mBtmDataLoading = false;
                }
            }
        };
        // 加载失败响应体
        Response.ErrorListener flrLstn = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mBtmDataLoading = false;
            }
        };
        PackageManager manager;
        PackageInfo info = null;
        manager = getPackageManager();
        try {
            // If the own-package lookup throws NameNotFoundException, no request is sent and
            // mBtmDataLoading stays false.
            info = manager.getPackageInfo(getPackageName(), 0);
            String vs = info.versionName;
            Map<String, String> params = new HashMap<String, String>();
            params.put("appversion", vs);
            params.put("type", "android");
            // mCfgVsn is null when no cached file was read, so dataversion is then put as null.
            params.put("dataversion", this.mCfgVsn);
            SvcCallHelper.GetInstance(this).getStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLGetHomePageBottomDataURL(), scsLstn,
                    flrLstn, params);
            // Set only after the request was handed to SvcCallHelper without an exception.
            mBtmDataLoading = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the first bottom banner from <external storage>/<package name>/banner_cfg.json, when
     * external storage is mounted and the file exists. Lines are appended without separators. The
     * JSON must hold a "version", stored in mCfgVsn, and a "data" array of entries whose image
     * names a drawable.
     */
    private void loadLocBtmBanner() {
        String sdcardPath = null;
        boolean sdcardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // 加载配置文件
        StringBuffer bannerCfgSB = null;
        if (sdcardPath != null) {
            File bannerCfgFile = new File(sdcardPath + "/" + getApplicationContext().getPackageName()
                    + "/banner_cfg.json");
            if ((bannerCfgFile != null) && bannerCfgFile.exists()) {
                try {
                    BufferedReader br = new BufferedReader(new FileReader(bannerCfgFile));
                    bannerCfgSB = new StringBuffer();
                    String readline = "";
                    while ((readline = br.readLine()) != null) {
                        bannerCfgSB.append(readline);
                    }
                    br.close();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
        // No storage, no file, a read error or an empty file all end here, with mCfgVsn still null
        // and the slider untouched.
        if ((bannerCfgSB == null) || (bannerCfgSB.toString().equals(""))) {
            return;
        }
        //  解析输入流
        try {
            JSONObject json = new JSONObject(bannerCfgSB.toString());
            if (json != null) {
                // version is read first, so it is kept even when parsing data fails afterwards.
                mCfgVsn = json.getString("version");
                JSONArray tmpBanners = json.getJSONArray("data");

                // 刷新各个Banner状态件
                for (int i = 0; i < tmpBanners.length(); i++) {
                    JSONObject tmpBanner = tmpBanners.getJSONObject(i);
                    // 获取各个标签，并检验有效性
                    String imgKey = tmpBanner.getString("image");
                    // getIdentifier returns 0 when the package has no drawable with that name.
                    int imgRscID = getResources().getIdentifier(imgKey, "drawable", getPackageName());
                    MenuMdl mdl = new MenuMdl();
                    mdl.setClkTrackReq(true); // 所有的banner的点击效果都需要进行统计
                    mdl.setIconRscID(imgRscID);
                    mdl.setExtURL(tmpBanner.getString("url"));
                    mdl.setCode(tmpBanner.opt("flowCode") == null ? "" : tmpBanner.optString("flowCode"));
                    mdl.setTraceReq(tmpBanner.opt("trace_req") == null ? "" : tmpBanner.optString("trace_req"));
                    if (tmpBanner.optInt("ability") > 2) {
                        mdl.setIdentityReq(true);
                        mdl.setLogonReq(true);
                    } else if (tmpBanner.optInt("ability") == 2) {
                        mdl.setIdentityReq(false);
                        mdl.setLogonReq(true);
                    } else {
                        mdl.setIdentityReq(false);
                        mdl.setLogonReq(false);
                    }

                    // The list is not cleared first: this runs once from onCreate while the list
                    // is still empty, and the remote load clears it before refilling.
                    mBannerList.add(mdl);
                }

                // 依据解析结果，刷新轮播Banner
                if (mBannerList != null && mBannerList.size() > 0) {
                    new BtmSliderBannerCtrl(this, mBannerList, mBtmSliderBanner,
                            Comm.GetScreenPix(this)[1] * 82 / 648,
                            true, this);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests tooltip data with the same parameters as the banner request. It fills mToolTipList
     * with the background, into and close images plus the URL and ability. The dialog is shown
     * only on a fresh install, after an update, or when the response's version is numerically
     * greater than the stored one; that version is then saved. After a non-empty response is
     * handled, the load counts as done even if no tip was shown.
     */
    private void loadISVBtmToolTip() {
        if (mBtmToolTipDataLoading || mBtmToolTipDataLoaded) // 数据已载入
            return;
        // 加载成功响应体
        Response.Listener<String> scsLstn = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.opt("data") == null || jsonObj.opt("data").toString().equals("[]")) {
                        mBtmToolTipDataLoading = false;
                    } else {
                        JSONArray tips = jsonObj.getJSONArray("data");
                        // 解析输入流
                        mToolTipList.clear();
                        for (int i = 0; i < tips.length(); i++) {
                            JSONObject tip = tips.getJSONObject(i);
                            // 获取各个标签，并检验有效性
                            MenuMdl mdl = new MenuMdl();
                            mdl.setClkTrackReq(true); // ToolTip图片的点击效果都需要进行统计
                            mdl.setText(tip.optString("image_bg")); // 完全URL路径
                            mdl.setIntoImgUrl(tip.optString("image_into"));
                            mdl.setCloseImgKey(tip.optString("image_close"));
                            mdl.setExtURL(tip.getString("url"));
                            if (tip.optInt("ability") > 2) {
                                mdl.setIdentityReq(true);
                                mdl.setLogonReq(true);
                            } else if (tip.optInt("ability") == 2) {
                                mdl.setIdentityReq(false);
                                mdl.setLogonReq(true);
                            } else {
                                mdl.setIdentityReq(false);
                                mdl.setLogonReq(false);
                            }
                            mToolTipList.add(mdl);
                        }
                        if (mToolTipList != null && mToolTipList.size() > 0) {
                            // 根据APP的启动方式或ToolTip版本，展示ToolTip图片
                            SysPreferenceManager sp = SysPreferenceManager.getInstance();
                            // Checks run left to right and stop at the first true one, so the
                            // integer parse happens only on a normal launch. For example, stored
                            // "3" and response "4" shows the tip, while "3" and "3" does not. A
                            // missing response version just skips the tip. A non-numeric one, or a
                            // stored version that is null or non-numeric, throws into the catch,
                            // which clears the loading flag so a later trigger refetches.
                            if (sp.getLaunchMode() == SysPreferenceManager.LMODE_NEW_INSTALL
                                    || sp.getLaunchMode() == SysPreferenceManager.LMODE_UPDATE
                                    || (jsonObj.opt("version") != null && Integer.parseInt(jsonObj.optString("version")) > Integer
                                            .parseInt(mToolTipVsn))) {
                                // Stored before the dialog appears, so the same version is not
                                // shown again on later normal launches.
                                sp.setToolTipVision(jsonObj.optString("version"));
                                // code becomes the message's what value. A missing code gives "0",
                                // which the handler ignores; only 200 shows the dialog.
                                showTip(jsonObj.opt("code") == null ? "0" : jsonObj.opt("code").toString());
                            }
                        }
                        // Set even when no tip qualified, so after one non-empty reply the tooltip
                        // is not fetched again by this activity instance.
                        mBtmToolTipDataLoaded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mBtmToolTipDataLoading = false;
                }
            }
        };
        // 加载失败响应体
        Response.ErrorListener flrLstn = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mBtmToolTipDataLoading = false;
            }
        };
        PackageManager manager;
        PackageInfo info = null;
        manager = getPackageManager();
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            String vs = info.versionName;
            Map<String, String> params = new HashMap<String, String>();
            params.put("appversion", vs);
            params.put("type", "android");
            params.put("dataversion", this.mCfgVsn);
            SvcCallHelper.GetInstance(this).getStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLToolTip(), scsLstn, flrLstn, params);
            mBtmToolTipDataLoading = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the no-argument Handler constructor while the activity is being constructed on
     * the main thread, so its messages run there and can touch the window. Case 200 shows the
     * tooltip dialog centered and dims the activity window to 0.6 alpha and dim amount. Both are
     * restored to 1 when the dialog is dismissed. Any other what value does nothing.
     */
    private Handler mDlgHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            case 200:// 普通图片ToolTip展示
                ToolTipDlg dlg = new ToolTipDlg(HomePageAct.this, mToolTipList, HomePageAct.this);
                Window w = dlg.getWindow();
                w.setGravity(Gravity.CENTER);
                w.setWindowAnimations(R.style.comm_dlg_anim);
                dlg.show();
                // The dismiss listener captures this same params object and changes it back.
                // setAttributes must be called after each change for it to apply.
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        lp.alpha = 1f;
                        lp.dimAmount = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                lp.alpha = 0.6f;
                lp.dimAmount = 0.6f;
                getWindow().setAttributes(lp);
                break;
            }
        }
    };

    /**
     * Sleeps 500 milliseconds on a background thread, then posts to mDlgHandler, so the dialog
     * appears shortly after the response rather than at once. The code string is parsed into
     * msg.what.
     */
    private void showTip(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                Message msg = mDlgHandler.obtainMessage();
                msg.what = Integer.parseInt(code);
                mDlgHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts the version name and the UMENG_CHANNEL meta value to the version URL. When update is
     * "true" and downloadAPPURL is non-empty, the URL is saved and a two-button CommDlg shows the
     * reply's msg, with this activity as its button listener. The window is dimmed as for the
     * tooltip. A missing key makes getString throw, which clears only the checking flag.
     */
    private void chkAppVsn() {
        if (mAppVsnChking || mAppVsnChked) // 处理中
            return;
        // 加载成功响应体
        Response.Listener<String> scsLstn = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null && !response.equals("")) {
                        JSONObject jsonObj = new JSONObject(response);
                        if (jsonObj != null && jsonObj.getString("update") != null
                                && jsonObj.getString("update").equals("true")
                                && jsonObj.getString("downloadAPPURL") != null
                                && !jsonObj.getString("downloadAPPURL").equals("")) {
                            // Saved for OnBtnsClick, which opens it when the update button is
                            // pressed.
                            mAPKUpdURL = jsonObj.getString("downloadAPPURL");
                            CommDlg commDlg = new CommDlg(HomePageAct.this, getResources()
                                    .getString(R.string.dlg_qrts), getResources().getString(
                                    R.string.dlg_apk_update_ttl), jsonObj.getString("msg"),
                                    R.string.dlg_apk_update_can, R.string.dlg_apk_update_upd);
                            commDlg.setCanceledOnTouchOutside(true);
                            Window w = commDlg.getWindow();
                            w.setGravity(Gravity.CENTER);
                            w.setWindowAnimations(R.style.comm_dlg_anim);
                            commDlg.setCommDlgListner(HomePageAct.this);
                            commDlg.show();
                            final WindowManager.LayoutParams lp = getWindow().getAttributes();
                            commDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    lp.alpha = 1f;
                                    lp.dimAmount = 1f;
                                    getWindow().setAttributes(lp);
                                }
                            });
                            lp.alpha = 0.6f;
                            lp.dimAmount = 0.6f;
                            getWindow().setAttributes(lp);

                        }
                    }
                    // Also reached for an empty body or when no update is offered, so the check
                    // runs once per activity instance and these outcomes are not retried.
                    mAppVsnChked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    mAppVsnChking = false;
                }
            }
        };
        // 加载失败响应体
        Response.ErrorListener flrLstn = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mAppVsnChking = false;
            }
        };
        PackageManager manager;
        PackageInfo info = null;
        // 提交参数
        try {
            Map<String, String> params = new HashMap<String, String>();

            manager = getPackageManager();
            info = manager.getPackageInfo(getPackageName(), 0);
            String vs = info.versionName;
            params.put("appVersion", vs);
            params.put("channel", Comm.GetMetaByName(HomePageAct.this, "UMENG_CHANNEL"));
            SvcCallHelper.GetInstance(this).postStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLAppVersion(), scsLstn,
                    flrLstn, params);
            mAppVsnChking = true;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles CommDlg buttons; only btn_one acts, and other ids do nothing. It opens mAPKUpdURL
     * with ACTION_VIEW, then clears it so a stale link is not reused.
     */
    @Override
    public void OnBtnsClick(View v) {
        switch (v.getId()) {
        case R.id.btn_one:
            // 提示：APK更新
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(mAPKUpdURL);
            intent.setData(content_url);
            startActivity(intent);
            mAPKUpdURL = "";
            break;
        }
    }

    /**
     * Scales views from the second GetScreenPix value on a base of 648. With 1296, the header is
     * 88 tall and the identity area 372. The normal identity and Fantom images are 240 square, and
     * the passed image is 200 square. The privilege entry is 286 wide by 76 tall, and the banner
     * is 160 tall.
     */
    private void resizeLayout() {
        mHead.getLayoutParams().height = Comm.GetScreenPix(this)[1] * 44 / 648;
        // The global message bar copies the header's new height, so this line must follow the one
        // above.
        mHead.getGlobMsg().getLayoutParams().height = mHead.getLayoutParams().height;
        mRelatLay.getLayoutParams().height = Comm.GetScreenPix(this)[1] * 186 / 648;
        mIdentityNmlImgV.getLayoutParams().height = Comm.GetScreenPix(this)[1] * 120 / 648;
        mIdentityNmlImgV.getLayoutParams().width = mIdentityNmlImgV.getLayoutParams().height;
        mFantomImgV.getLayoutParams().height = Comm.GetScreenPix(this)[1] * 120 / 648;
        mFantomImgV.getLayoutParams().width = mFantomImgV.getLayoutParams().height;

        mIdentityPassedImgV.getLayoutParams().height = Comm.GetScreenPix(this)[1] * 100 / 648;
        mIdentityPassedImgV.getLayoutParams().width = mIdentityPassedImgV.getLayoutParams().height;
        mPrivilegeEntryImgV.getLayoutParams().height = Comm.GetScreenPix(this)[1] * 38 / 648;
        mPrivilegeEntryImgV.getLayoutParams().width = Comm.GetScreenPix(this)[1] * 143 / 648;
        mBtmSliderBanner.getLayoutParams().height = Comm.GetScreenPix(this)[1] * 80 / 648;
    }

    /**
     * Looks up every view field in homepage_act_layout, including mHead. An id the layout lacks
     * leaves its field null, and the first later use of that field throws.
     */
    private void bindViews() {
        // 标题头
        mHead = (HeadView) findViewById(R.id.headView);
        // 认证状态
        mRelatLay = (RelativeLayout) findViewById(R.id.identityRL);
        mIdentityNmlImgV = (ImageView) findViewById(R.id.identityNmlImgV);
        mFantomImgV = (ImageView) findViewById(R.id.ghostImgV);
        mIdentityPassedImgV = (ImageView) findViewById(R.id.identityPassedImgV);
        mIdentityInfoITxtV = (TextView) findViewById(R.id.identityInfoITxtV);
        mIdentityInfoIITxtV = (TextView) findViewById(R.id.identityInfoIITxtV);
        mPrivilegeEntryImgV = (ImageView) findViewById(R.id.privilegeEntryImgV);
        mMenuGrid = (AmzGridView) findViewById(R.id.menuGrid);
        mBtmSliderBanner = (SliderBanner) findViewById(R.id.btmSliderBanner);
        mXWZXVerticalPage = (MainScrollUpAdvertisementView) findViewById(R.id.XWZXVerticalPage);
        mXWZXVerticalPageRL = (RelativeLayout) findViewById(R.id.XWZXVerticalPageRL);
    }

    /**
     * The header's left text opens GRZXAct with a slide-in transition. The three identity-area
     * images open PrivilegeAct for a logged-in user and show a wait toast while login is in
     * progress. Otherwise they start login with PrivilegeAct as the intent to open after logon,
     * retrying SDK init first if needed. Offline users get a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.leftTxtV:
            // 个人中心
            Intent it = new Intent();
            it.setClass(HomePageAct.this, GRZXAct.class);
            startActivity(it);
            overridePendingTransition(R.anim.activity_left_to_now, R.anim.activity_out_keep);
            break;
        case R.id.identityNmlImgV:
        case R.id.identityPassedImgV:
        case R.id.privilegeEntryImgV:
            User user = SessionManager.getInstance().getUser();
            if (user.getLoginStatus() == User.LOGIN_STATUS_YES) { // 已经登陆
                startActivity(new Intent(this, PrivilegeAct.class));
            } else if (user.getLoginStatus() == User.LOGIN_STATUS_ING) { // 登录认证中
                Toast.makeText(this, R.string.menu_hint_txt_zzdl, Toast.LENGTH_SHORT).show();
            } else { // 未登陆的情况
                if (Comm.ChkNetworkStatus(this)) {
                    if (!AlibabaSDK.isInitSucceed()) {
                        HZPlcApp.GetInstance().setOnRetryAliSDKInitListener(this);
                        LoadingDlg dlg = new LoadingDlg(this);
                        dlg.show();
                        HZPlcApp.GetInstance().retryAliSDKInit(dlg);
                        return;
                    }
                    AccountHelper.GetInstance(this).setIntentAfterLogon(
                            new Intent(this, PrivilegeAct.class));
                    AccountHelper.GetInstance(this).aliAccLogon();
                    // Set so a second tap during login hits the LOGIN_STATUS_ING toast instead of
                    // starting login again.
                    user.setLoginStatus(User.LOGIN_STATUS_ING);
                } else {
                    Toast.makeText(this, R.string.start_err_msg_net_flr, Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * Stops the Fantom animation when it is visible. It also unregisters the connectivity receiver
     * that onResume registers, so there is one registration per resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (getFantomImgV().getVisibility() == View.VISIBLE) {
            ctrlFantomAnima(false);
        }
        // 注销网络环境监听器
        unregisterReceiver(mEnvStatusMonitor);
    }

    /**
     * Unregisters the local receiver from onCreate. Only if Instance is still this activity does
     * it clear Instance and remove this as the ISV config listener, so a newer instance keeps
     * both.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mAuthReceiver);
        if (Instance == this) {
            Instance = null;
            HZPlcApp.GetInstance().setOnISVCfgLoadedlistener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the menu grid each time the page is shown.
        mMenuAdpt.notifyDataSetChanged();
        // 处理闪屏界面
        if (StartFlashAct.getInstance() != null) {
            // If a StartFlashAct instance is still alive, it is finished from here.
            StartFlashAct subAct = StartFlashAct.getInstance();
            subAct.finish();
        }
        // 尝试异步同步用户认证信息以及用户状态
        User user = SessionManager.getInstance().getUser();
        // Only a logged-in user whose identity check is in progress, with network available,
        // triggers the status query. The query runs behind a loading dialog that is handed to
        // IdentityHelper.
        if ((user.getLoginStatus() == User.LOGIN_STATUS_YES) && (user.getIdentityStatus() == User.IDENTITY_STATUS_ING) && Comm.ChkNetworkStatus(this)) {
            LoadingDlg dlg = new LoadingDlg(this);
            dlg.show();
            IdentityHelper.GetInstance(this).qryIdentityStatus(user.getID(), user.getTelNum(), dlg, IdentityHelper.QUERY_IDENTTIY_STATUS_AFTER_LOGON_FOR_NORMAL);
        }
        // 隐私保护图标设定
        Drawable leftIc = getResources().getDrawable(R.drawable.hp_grzx_login);
        // STATUS_NORMAL and STATUS_LOGON show the normal identity image with the animated Fantom
        // image and the status text. STATUS_IDENTITY swaps in the passed image and the privilege
        // entry and stops the animation. For STATUS_LOGON, the text follows identity status NO,
        // ING or STOP; any other identity status keeps the previous text.
        switch (user.getUserStatus()) {
        case User.STATUS_NORMAL:
            mIdentityNmlImgV.setVisibility(View.VISIBLE);
            mIdentityPassedImgV.setVisibility(View.GONE);
            mIdentityInfoIITxtV.setVisibility(View.VISIBLE);
            mPrivilegeEntryImgV.setVisibility(View.GONE);
            mIdentityInfoITxtV.setVisibility(View.VISIBLE);
            mIdentityInfoITxtV.setText(R.string.text_status_no);
            getFantomImgV().setVisibility(View.VISIBLE);
            ctrlFantomAnima(true);
            break;
        case User.STATUS_LOGON:
            mIdentityNmlImgV.setVisibility(View.VISIBLE);
            mIdentityPassedImgV.setVisibility(View.GONE);
            mIdentityInfoIITxtV.setVisibility(View.VISIBLE);
            mPrivilegeEntryImgV.setVisibility(View.GONE);
            mIdentityInfoITxtV.setVisibility(View.VISIBLE);
            getFantomImgV().setVisibility(View.VISIBLE);
            ctrlFantomAnima(true);
            if (user.getIdentityStatus() == User.IDENTITY_STATUS_NO) {
                mIdentityInfoITxtV.setText(R.string.text_status_no);
            } else if (user.getIdentityStatus() == User.IDENTITY_STATUS_ING) {
                mIdentityInfoITxtV.setText(R.string.text_status_ing);
            } else if (user.getIdentityStatus() == User.IDENTITY_STATUS_STOP) {
                mIdentityInfoITxtV.setText(R.string.text_status_stop);
            }
            break;
        case User.STATUS_IDENTITY:
            mIdentityNmlImgV.setVisibility(View.GONE);
            mIdentityPassedImgV.setVisibility(View.VISIBLE);
            mIdentityInfoIITxtV.setVisibility(View.GONE);
            mPrivilegeEntryImgV.setVisibility(View.VISIBLE);
            mIdentityInfoITxtV.setVisibility(View.GONE);
            ctrlFantomAnima(false);
            getFantomImgV().setVisibility(View.GONE);
            break;
        default:
            break;
        }
        initHeader(leftIc);
        // 注册一个网络环境监听器
        mEnvStatusMonitor = new EnvStatusMonitor(this, this);
        IntentFilter itnFlt = new IntentFilter();
        itnFlt.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(mEnvStatusMonitor, itnFlt);
        // 手工触发一次
        mEnvStatusMonitor.onReceive(this, null);

        // Resets the XWZX scroller to its first item each time the page is shown.
        mXWZXVerticalPage.setSelection(0);
    }

    /**
     * Sets the header title, puts the given icon on the left text view and makes that view
     * visible; onResume calls it on each resume.
     */
    public void initHeader(Drawable drawable) {
        mHead.setTitleContent(getString(R.string.app_name));
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
        // intrinsic size first; without this the icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mHead.getLeftTxtV().setCompoundDrawables(drawable, null, null, null);
        mHead.getLeftTxtV().setTag("0");
        mHead.setLeftVisible(true);
    }

    /**
     * Handles back on key up. The first press shows a hint. A second press within
     * BACK_PRESS_INTERVAL flushes analytics, signs the analytics profile off and clears WebView
     * cookies. It then marks a logged-in user as logged out and saves that state, exits the
     * activity stack and kills the process. Other keys go to the superclass.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean res = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if ((System.currentTimeMillis() - currentBackPressTime) > BACK_PRESS_INTERVAL) {
                // Recorded only on the hinting press, so the window always counts from the last
                // hint.
                currentBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            } else {
                MobclickAgent.onKillProcess(this); // 退出某个Activity的同时保存数据
                // 程序功能统计
                MobclickAgent.onProfileSignOff();
                // 解除Cookie残留
                CookieSyncManager.createInstance(this);
                // CookieSyncManager.getInstance requires the createInstance call just above, and
                // sync flushes the removal before the process is killed.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
                // 程序退出
                User user = SessionManager.getInstance().getUser();
                if (user.getLoginStatus() == User.LOGIN_STATUS_YES) { // 已经登陆
                    user.setLoginStatus(User.LOGIN_STATUS_NO);
                    // Written before the process is killed, since no code runs after killProcess.
                    User.WriteUser(user, this);
                    ActStack.getInstance().exit();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } else {
                    ActStack.getInstance().exit();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
            // Back is always consumed, so the superclass never finishes this activity on its own.
            res = true;
        } else {
            res = super.onKeyUp(keyCode, event);
        }
        return res;
    }

    /**
     * Returns the live home page, or null before onCreate and after that instance's onDestroy;
     * callers must check for null.
     */
    public static HomePageAct getInstance() {
        return (Instance == null) ? null : Instance;
    }

    public ImageView getIdentityNmlImgV() {
        return mIdentityNmlImgV;
    }

    public void setIdentityNmlImgV(ImageView identityNmlImgV) {
        this.mIdentityNmlImgV = identityNmlImgV;
    }

    public ImageView getIdentityPassedImgV() {
        return mIdentityPassedImgV;
    }

    public void setIdentityPassedImgV(ImageView iIdentityPassedImgV) {
        this.mIdentityPassedImgV = iIdentityPassedImgV;
    }

    public ImageView getPrivilegeEntryImgV() {
        return mPrivilegeEntryImgV;
    }

    public void setPrivilegeEntryImgV(ImageView pPrivilegeEntryImgV) {
        this.mPrivilegeEntryImgV = pPrivilegeEntryImgV;
    }

    public TextView getIdentityInfoIITxtV() {
        return mIdentityInfoIITxtV;
    }

    public void setIdentityInfoIITxtV(TextView identityInfoIITxtV) {
        this.mIdentityInfoIITxtV = identityInfoIITxtV;
    }

    public TextView getIdentityInfoITxtV() {
        return mIdentityInfoITxtV;
    }

    public void setIdentityInfoITxtV(TextView identityInfoITxtV) {
        this.mIdentityInfoITxtV = identityInfoITxtV;
    }

    public ImageView getFantomImgV() {
        return mFantomImgV;
    }

    public void setFantomImgV(ImageView ghostImgV) {
        this.mFantomImgV = ghostImgV;
    }

    public String getMenuMdlKey() {
        return mMenuMdlKey;
    }

    public void setMenuMdlKey(String menuMdlKey) {
        this.mMenuMdlKey = menuMdlKey;
    }

    /**
     * 网络环境发生变化时，需要加载的数据内容
     */
    @Override
    public void onEnvStatusChg() {
        // 底部Banner数据加载
        loadISVBtmBanner();
        // 底部ToolTip数据加载
        loadISVBtmToolTip();
        // 程序版本升级校验
        chkAppVsn();
        // 主页面新闻数据更新检测
        loadXWZXdata();
    }

    /**
     * Merges ISV configuration into the home menu by code. For each menu item, the first config
     * entry with a matching code decides the URL; entries whose code is null, empty or "null" are
     * skipped. The URL replaces the item's only when it is non-empty and not "null", and the
     * search stops at that first match either way. For example, entries [A with "null", A with u2]
     * leave item A unchanged. The list is then stored back, the grid refreshed and the app
     * flagged.
     */
    @Override
    public void onISVCfgLoaded() {
        List<MenuMdl> isvCfgList = HZPlcApp.GetInstance().getISVCfgList();
        // A null or empty list ends here without setting the updated flag.
        if (isvCfgList == null || isvCfgList.size() <= 0 || isvCfgList.toString().equals("[]"))
            return;
        // 对首页的menu项进行一次扫描比对
        for (int i = 0; i < mMenuMdlList.size(); i++) {
            for (int j = 0; j < isvCfgList.size(); j++) {
                if (isvCfgList.get(j).getCode() == null || isvCfgList.get(j).getCode().equals("")
                        || isvCfgList.get(j).getCode().equalsIgnoreCase("null")) // 无Code项
                {
                    continue;
                } else {
                    // Codes are compared case-sensitively here, while the "null" skip above
                    // ignores case.
                    if (mMenuMdlList.get(i).getCode().equals(isvCfgList.get(j).getCode())) { // 更新URI
                        if ((isvCfgList.get(j).getExtURL() == null)
                                || (isvCfgList.get(j).getExtURL().equals(""))
                                || (isvCfgList.get(j).getExtURL().equalsIgnoreCase("null"))) { // 不更新URI
                        } else {
                            mMenuMdlList.get(i).setExtURL(isvCfgList.get(j).getExtURL());
                        }
                        break;
                    }
                }
            }
        }
        HZPlcApp.GetInstance().setHomeMenuList(mMenuMdlList);
        mMenuAdpt.notifyDataSetChanged();
        HZPlcApp.GetInstance().setHomePageMenuUpdByISVCfg(true);
    }

    /**
     * Pages a fixed list of views; each position's page object is the view itself, which is why
     * isViewFromObject is an identity check.
     */
    class ViewPagerAdapter extends PagerAdapter {

        // 界面列表
        private List<View> pageViews;

        /**
         * Keeps the passed list itself, and getCount reads its size on each call.
         */
        public ViewPagerAdapter(List<View> Views) {
            pageViews = Views;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // The base implementation reports every page as unchanged, so notifyDataSetChanged
            // does not remove or reposition existing pages.
            return super.getItemPosition(object);
        }

        /**
         * Uses the View-container overloads and casts the container to ViewPager. It removes the
         * page stored at that position, which is the same view as the passed object.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            // Returning the view makes it the key object that isViewFromObject later compares.
            return pageViews.get(position);
        }
    }
}
