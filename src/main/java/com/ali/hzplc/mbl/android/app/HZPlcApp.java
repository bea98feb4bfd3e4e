/*
 * Starts the app in a fixed order in onCreate: activity manager, app config from the asset JSON,
 * framework services registered by interface name, the manifest's modules, the older app's state,
 * then remote config and push. The order matters because later steps read what earlier ones made:
 * the push lookup finds a service registered earlier, and initOldApp reads the hzplc object from
 * the config loaded first. The rest of the class serves the older screens. It holds their menu
 * lists, the ISV menu config fetched over the network and the per-user action map, and it builds
 * ISV URLs from the config's isvPaths. GetInstance returns the instance stored at the start of
 * onCreate.
 */
package com.ali.hzplc.mbl.android.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ali.money.shield.uilib.frame.UILibConfig;
import com.ali.money.shield.uilib.util.UiLibDoor;
import com.ali.money.shield.utils.ApplicationInitialization;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.account.ZWUserManagerService;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.debug.IDebugService;
import com.alibaba.gov.android.api.debug.IDebugToolService;
import com.alibaba.gov.android.api.guide.IGuideService;
import com.alibaba.gov.android.api.location.ILocationService;
import com.alibaba.gov.android.api.location.IMapService;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.picLoader.IPictureLoaderService;
import com.alibaba.gov.android.api.picLoader.IZWPicLoader;
import com.ali.zw.foundation.picloader.PictureLoaderServiceImpl;
import com.ali.zw.foundation.picloader.ZWPicLoader;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.api.push.IPushService;
import com.alibaba.gov.android.api.wirelessportal.IConfigService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.api.splash.ISPlashService;
import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.config.service.ZWConfigService;
import com.alibaba.gov.android.debug.service.DebugServiceImpl;
import com.alibaba.gov.android.debugtool.DebugToolManager;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.foundation.utils.File2JsonUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.guide.service.GuideServiceImpl;
import com.alibaba.gov.android.launch.manager.ModulePriorityManager;
import com.alibaba.gov.android.privacy.service.permission.PermissionServiceImpl;
import com.alibaba.gov.android.location.service.ZWLocationService;
import com.alibaba.gov.android.location.service.ZWMapService;
import com.alibaba.gov.android.push.ZWPushServiceImpl;
import com.alibaba.gov.android.network.ZWHttpService;
import com.alibaba.gov.android.network.ZWRpcServiceImpl;
import com.alibaba.gov.android.router.GovRouterService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.taskbus.TaskDispatchService;
import com.alibaba.gov.android.welcome.service.SplashServiceImpl;

import android.os.Environment;

import com.ali.hzplc.mbl.android.mdl.MenuMdl;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.mdl.UsrActMdl;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.sys.SysPreferenceManager;
import com.ali.hzplc.mbl.android.util.SvcCallHelper;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecuritySignature;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taobao.tae.sdk.callback.InitResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's one Application. Its start sets up the framework: the application agent, the app
 * config, the framework's own services (dispatcher, splash, permission, guide), then every module named in the manifest, in the order of
 * their dependencies.
 */
public class HZPlcApp extends Application {
    private static final String TAG = "HZPlcApp";
    /** The asset holding "global_config" and "module_config". */
    public static final String APP_CONFIG_FILE = "alibaba_gov_app_config.json";
    /** Manifest meta-data whose value is this names a module class by its key. */
    public static final String MODULE_META_VALUE = "zw_module";
    /**
     * Its 13 characters are cut off a property name to give the config key, so jwztc.config.foo
     * overrides key foo.
     */
    private static final String CONFIG_PROPERTY_PREFIX = "jwztc.config.";

    /**
     * Null until onCreate runs, then set before any other start step.
     */
    private static HZPlcApp sInstance;

    /**
     * Holds only modules whose class was built and whose loadModule returned; only these get
     * loadModuleLazy.
     */
    private final List<IModuleService> mModules = new ArrayList<>();

    public static HZPlcApp GetInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so code reached from the steps below can already use GetInstance.
        sInstance = this;
        ApplicationAgent.setApplication(this);
        ActivityManager.getInstance().init(this);
        // Has to come before initOldApp, which reads the hzplc object from the global config.
        loadAppConfig();
        // Registered before the push lookup further down, which finds IPushService by its class
        // name here.
        registerFrameworkServices();
        loadModules();
        // The older app's start (StartAct's launch entry): session, menus, account SDK, ISV config.
        initOldApp();
        // The config centre's remote config and the push channel start with the app.
        ZWConfigService.getInstance().loadConfig();
        // The explicit type argument makes getService return an IPushService.
        ServiceManager.getInstance().<IPushService>getService(IPushService.class.getName()).initPush(this);
        // identity verification: keeps the app and starts the account SDK with its plugins; ui lib context
        ApplicationInitialization.init(this);
        UiLibDoor.setUilibContext(this);
        UILibConfig.initUILib();
    }

    private void loadAppConfig() {
        // Both sections are taken as strings from the top-level object of the asset JSON.
        JSONObject config = JSONObject.parseObject(File2JsonUtil.convertAssetJsonFile2Json(APP_CONFIG_FILE));
        AppConfig.setGlobalConfig(config.getString(AppConfig.GLOBAL_CONFIG));
        AppConfig.setModuleConfig(config.getString(AppConfig.MODULE_CONFIG));
        // A system property "jwztc.config.<key>" replaces that global config value (runs and tests
        // point the hosts at this machine with it).
        for (String name : System.getProperties().stringPropertyNames()) {
            // Runs after setGlobalConfig, so a property wins over the asset's value for the same
            // key.
            if (name.startsWith(CONFIG_PROPERTY_PREFIX)) {
                // Example: a property jwztc.config.hzplcIsvHost with value X sets global key
                // hzplcIsvHost to X.
                AppConfig.getGlobalConfig().put(name.substring(CONFIG_PROPERTY_PREFIX.length()), System.getProperty(name));
            }
        }
    }

    /**
     * Each service goes under its interface's class name, the key that ServiceManager lookups use.
     * Some are new instances and others the classes' own getInstance objects.
     */
    private void registerFrameworkServices() {
        ServiceManager manager = ServiceManager.getInstance();
        manager.registerService(ITaskDispatchService.class.getName(), new TaskDispatchService());
        manager.registerService(ISPlashService.class.getName(), new SplashServiceImpl());
        manager.registerService(IGuideService.class.getName(), new GuideServiceImpl());
        manager.registerService(IPermissionService.class.getName(), new PermissionServiceImpl());
        manager.registerService(IZWHttpService.class.getName(), new ZWHttpService());
        manager.registerService(ZWRpcService.class.getName(), new ZWRpcServiceImpl());
        manager.registerService(IRouterService.class.getName(), new GovRouterService());
        manager.registerService(IUserManagerService.class.getName(), new ZWUserManagerService(this));
        manager.registerService(IConfigService.class.getName(), ZWConfigService.getInstance());
        manager.registerService(ILocationService.class.getName(), ZWLocationService.getInstance());
        manager.registerService(IMapService.class.getName(), ZWMapService.getInstance());
        manager.registerService(IPushService.class.getName(), new ZWPushServiceImpl());
        manager.registerService(IDebugService.class.getName(), new DebugServiceImpl());
        manager.registerService(IDebugToolService.class.getName(), DebugToolManager.getInstance());
        manager.registerService(IPictureLoaderService.class.getName(), PictureLoaderServiceImpl.getInstance());
        manager.registerService(IZWPicLoader.class.getName(), ZWPicLoader.getInstance());
    }

    /**
     * Loads each module that the manifest names, dependencies first, then lets each finish its
     * lazy part once all are loaded.
     */
    private void loadModules() {
        // LinkedHashSet keeps the order of insertion and holds each name once; the set goes to
        // ModulePriorityManager before the loading loop.
        Set<String> moduleNames = new LinkedHashSet<>();
        try {
            // GET_META_DATA is needed, or info.metaData is not filled.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // With no meta-data no names are collected, and both loops below do nothing.
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    // Only keys whose value is exactly zw_module count, and each key is then
                    // loaded as a class name.
                    if (MODULE_META_VALUE.equals(metaData.getString(key))) {
                        moduleNames.add(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
        ModulePriorityManager.parseModuleWithPriority(moduleNames);
        for (String name : moduleNames) {
            try {
                // Needs a public no-argument constructor. A class that cannot be found, built or
                // cast, or whose loadModule throws, is logged and left out of mModules, so it gets
                // no lazy load.
                IModuleService module = (IModuleService) Class.forName(name).newInstance();
                module.loadModule();
                mModules.add(module);
            } catch (Exception e) {
                GLog.e(TAG, "module " + name + " failed to load", e);
            }
        }
        // Lazy loads start only after every eager loadModule has run, and one failing lazy load
        // does not stop the rest.
        for (IModuleService module : mModules) {
            try {
                module.loadModuleLazy();
            } catch (Exception e) {
                GLog.e(TAG, "module " + module.getClass().getName() + " failed its lazy load", e);
            }
        }
    }


    // ---------------------------------------------------------------------------------------
    // The older police app (com.ali.hzplc): what its screens call on the Application.
    // Its settings are the "hzplc" object of the app config; "hzplcIsvHost" (a global key, so
    // "jwztc.config.hzplcIsvHost" points it elsewhere) is the ISV server.
    // ---------------------------------------------------------------------------------------

    public interface OnRetryAliSDKInitListener {
        /**
         * Exactly one of these two runs per retryAliSDKInit, after its dialog is dismissed.
         */
        void onSuccess();

        void onFailure();
    }

    public interface OnISVCfgLoadedListener {
        /**
         * Called once the ISV menu list is set, and at once by setOnISVCfgLoadedlistener when the
         * list is already there.
         */
        void onISVCfgLoaded();
    }

    /** Menus by code: every menu of the three lists, for push keys and H5 "startNativeModule". */
    public Map<String, MenuMdl> mExtMap = new LinkedHashMap<String, MenuMdl>();

    /**
     * The hzplc object of the global config. When it is absent, initOldApp returns early and the
     * menu lists and ISV list stay null.
     */
    private JSONObject mOldCfg;
    /**
     * Built once by readMenus; screens may later replace the home and more lists through their
     * setters.
     */
    private List<MenuMdl> mHomeMenuList, mMoreMenuList, mPrivileMenuList;
    /**
     * Null until an ISV response parses, then replaced whole by each parsed response.
     */
    private List<MenuMdl> mISVCfgList;
    /**
     * Filled by screens through getUsrActMap and emptied by destory.
     */
    private final Map<String, UsrActMdl> mUsrActMap = new HashMap<String, UsrActMdl>();
    /**
     * One slot per listener; setting a new one replaces the old.
     */
    private OnISVCfgLoadedListener mOnISVCfgLoadedListener;
    private OnRetryAliSDKInitListener mOnRetryAliSDKInitListener;
    private boolean mHomePageMenuUpdByISVCfg, mMoreMenuUpdByISVCfg, mPrivilegeMenuUpdByISVCfg;

    /**
     * Runs only when the config has an hzplc object. It puts the saved user, or a reset new one,
     * into SessionManager, builds the three menu lists, starts the account SDK asynchronously and
     * requests the ISV menu config. Neither the SDK start nor the ISV request waits for the other,
     * and an SDK failure here is only logged.
     */
    private void initOldApp() {
        mOldCfg = AppConfig.getGlobalConfig().getJSONObject("hzplc");
        if (mOldCfg == null) {
            return;
        }
        SysPreferenceManager.getInstance().markOpenApp();
        // A user written by destory is read back here; with none saved, a reset User is used, so
        // the session is given a non-null user.
        User user = User.ReadUser(this);
        if (user == null) {
            user = new User();
            user.resetUser();
        }
        SessionManager.getInstance().setUser(user);
        JSONObject menus = mOldCfg.getJSONObject("menus");
        // Order matters for mExtMap: a code first seen in home keeps that entry even when more or
        // privilege repeat it.
        mHomeMenuList = readMenus(menus.getJSONArray("home"));
        mMoreMenuList = readMenus(menus.getJSONArray("more"));
        mPrivileMenuList = readMenus(menus.getJSONArray("privilege"));
        AlibabaSDK.asyncInit(this, new InitResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {
                GLog.e(TAG, "account SDK init failed: " + code + " " + msg);
            }
        });
        loadISVCfg();
    }

    /** One menu per entry of the config's table; an entry whose screen is not in this build is skipped. */
    private List<MenuMdl> readMenus(JSONArray table) {
        List<MenuMdl> list = new ArrayList<MenuMdl>();
        // A null table gives an empty list.
        for (int i = 0; table != null && i < table.size(); i++) {
            JSONObject e = table.getJSONObject(i);
            MenuMdl mdl = new MenuMdl();
            try {
                // The handler is resolved before any field is set, so an entry without its screen
                // is skipped and never reaches the list or mExtMap.
                mdl.setHandlerClazz(Class.forName(e.getString("handler")));
            } catch (ClassNotFoundException ex) {
                GLog.e(TAG, "menu " + e.getString("code") + ": no screen " + e.getString("handler"));
                continue;
            }
            mdl.setCode(e.getString("code"));
            mdl.setType(e.getString("type"));
            // getIdentifier returns 0 when no resource has that name, so a wrong text or icon name
            // gives id 0 instead of an error.
            mdl.setTextRscID(getResources().getIdentifier(e.getString("text"), "string", getPackageName()));
            mdl.setIconRscID(getResources().getIdentifier(e.getString("icon"), "drawable", getPackageName()));
            // The normal-state icon starts as the same id.
            mdl.setIconRscIdNor(mdl.getIconRscID());
            mdl.setExtURL(e.getString("url"));
            // getBooleanValue gives false for a missing key, so logon, identity, clickTrack and
            // newFun are off unless the entry sets them.
            mdl.setLogonReq(e.getBooleanValue("logon"));
            mdl.setIdentityReq(e.getBooleanValue("identity"));
            // A missing trace becomes an empty string, not null.
            mdl.setTraceReq(e.containsKey("trace") ? e.getString("trace") : "");
            mdl.setClkTrackReq(e.getBooleanValue("clickTrack"));
            mdl.setNewFun(e.getBooleanValue("newFun"));
            mdl.setEnable(true);
            list.add(mdl);
            // The first menu seen with a code keeps the mExtMap entry for it.
            if (!mExtMap.containsKey(mdl.getCode())) {
                mExtMap.put(mdl.getCode(), mdl);
            }
        }
        return list;
    }

    /** The ISV's menu config: a code and URL per menu; the screens put the URLs on their menus. */
    private void loadISVCfg() {
        // Both listeners run when the request completes, after initOldApp has returned.
        SvcCallHelper.GetInstance(this).getStringRequest(isvURL("MenuCfg"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects a JSON object whose data array holds code and url per item. A body
                    // that cannot be parsed or has no data array ends in the catch and leaves
                    // mISVCfgList as it was.
                    JSONArray data = JSONObject.parseObject(response).getJSONArray("data");
                    List<MenuMdl> list = new ArrayList<MenuMdl>();
                    for (int i = 0; i < data.size(); i++) {
                        MenuMdl mdl = new MenuMdl();
                        mdl.setCode(data.getJSONObject(i).getString("code"));
                        mdl.setExtURL(data.getJSONObject(i).getString("url"));
                        list.add(mdl);
                    }
                    // The new list replaces the old one whole, and then any set listener is told.
                    mISVCfgList = list;
                    if (mOnISVCfgLoadedListener != null) {
                        mOnISVCfgLoadedListener.onISVCfgLoaded();
                    }
                } catch (Exception e) {
                    GLog.e(TAG, "ISV config unreadable", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the list stays as it was, and a log line is the only trace.
                GLog.e(TAG, "ISV config not loaded: " + error);
            }
        }, new HashMap<String, String>());
    }

    /**
     * Joins the global hzplcIsvHost with the named entry of hzplc.isvPaths, with no separator
     * added. For example, host h and path p give hp, so one side must carry the slash. It needs
     * mOldCfg, so it only works when the config has an hzplc object.
     */
    private String isvURL(String name) {
        return AppConfig.getGlobalConfig().getString("hzplcIsvHost") + mOldCfg.getJSONObject("isvPaths").getString(name);
    }

    /**
     * Read from the hzplc config on each call; it is the key that genSecurityURL signs with.
     */
    public String getJAQSecurityKey() {
        return mOldCfg.getString("jaqKey");
    }

    public String getCityCode() {
        return mOldCfg.getString("cityCode");
    }

    /** The signature of the service URL with the request id, made with the app's JAQ key. */
    public String genSecurityURL(String url, String id) throws JAQException {
        // Example: url u and id 7 sign the text u?id=7.
        return new SecuritySignature(this).sign(url + "?id=" + id, getJAQSecurityKey());
    }

    /** Writes a file of the app's folder on the SD card (banner config, e-certificate messages). */
    public void crtDftCfgFile(String json, String name) {
        // The folder is the package name under the external storage root; mkdirs does nothing when
        // it already exists, and write failures are only logged.
        File dir = new File(Environment.getExternalStorageDirectory(), getPackageName());
        dir.mkdirs();
        // try-with-resources closes the stream, and opening it this way overwrites any earlier
        // file of that name instead of appending.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            GLog.e(TAG, "cannot write " + name, e);
        }
    }

    /** The e-certificate messages kept in dzzj_msglist.json; empty when there are none. */
    public org.json.JSONArray getDZZJMsgJson() {
        File file = new File(new File(Environment.getExternalStorageDirectory(), getPackageName()), "dzzj_msglist.json");
        try {
            // Reads the folder that crtDftCfgFile writes. A missing file, a read error or text
            // that is not a JSON array all give an empty array.
            byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
            return new org.json.JSONArray(new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new org.json.JSONArray();
        }
    }

    /**
     * Returns the live map, not a copy, so callers' changes show here and destory clears them.
     */
    public Map<String, UsrActMdl> getUsrActMap() {
        return mUsrActMap;
    }

    /** The last screen closed: the user's actions are forgotten and the user is kept on disk. */
    public void destory() {
        mUsrActMap.clear();
        // With no user in the session nothing is written.
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            User.WriteUser(user, this);
        }
    }

    public List<MenuMdl> getHomeMenuList() {
        return mHomeMenuList;
    }

    /**
     * Replaces the list only; mExtMap keeps the entries that readMenus made.
     */
    public void setHomeMenuList(List<MenuMdl> list) {
        mHomeMenuList = list;
    }

    public List<MenuMdl> getMoreMenuList() {
        return mMoreMenuList;
    }

    public void setMoreMenuList(List<MenuMdl> list) {
        mMoreMenuList = list;
    }

    public List<MenuMdl> getPrivileMenuList() {
        return mPrivileMenuList;
    }

    /**
     * Null until an ISV response has been parsed.
     */
    public List<MenuMdl> getISVCfgList() {
        return mISVCfgList;
    }

    public void setHomePageMenuUpdByISVCfg(boolean upd) {
        mHomePageMenuUpdByISVCfg = upd;
    }

    public void setMoreMenuUpdByISVCfg(boolean upd) {
        mMoreMenuUpdByISVCfg = upd;
    }

    public void setPrivilegeMenuUpdByISVCfg(boolean upd) {
        mPrivilegeMenuUpdByISVCfg = upd;
    }

    /** The screen that wants the ISV config; told at once when the config is already here. */
    public void setOnISVCfgLoadedlistener(OnISVCfgLoadedListener listener) {
        mOnISVCfgLoadedListener = listener;
        // A listener set after the response has arrived is called now; one set before is called
        // when the response parses. A later response calls the current listener again.
        if (listener != null && mISVCfgList != null) {
            listener.onISVCfgLoaded();
        }
    }

    public void setOnRetryAliSDKInitListener(OnRetryAliSDKInitListener listener) {
        // The retry callbacks read this field when they fire, so the listener set at that moment
        // is the one told.
        mOnRetryAliSDKInitListener = listener;
    }

    /** Starts the account SDK again; the dialog closes and the listener hears how it went. */
    public void retryAliSDKInit(final LoadingDlg dlg) {
        AlibabaSDK.asyncInit(this, new InitResultCallback() {
            @Override
            public void onSuccess() {
                // On either outcome the dialog is dismissed before the listener runs; the failure
                // code and message are not passed to the listener.
                dlg.dismiss();
                if (mOnRetryAliSDKInitListener != null) mOnRetryAliSDKInitListener.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                dlg.dismiss();
                if (mOnRetryAliSDKInitListener != null) mOnRetryAliSDKInitListener.onFailure();
            }
        });
    }

    /**
     * Each of these getters joins hzplcIsvHost with the isvPaths entry named in its call; this one
     * reads isvPaths.StartFlash.
     */
    public String getISVSvcCallURLStartFlash() {
        return isvURL("StartFlash");
    }

    public String getISVSvcCallURLTraceClick() {
        return isvURL("TraceClick");
    }

    public String getISVSvcCallURLAppVersion() {
        return isvURL("AppVersion");
    }

    public String getISVSvcCallURLNews() {
        return isvURL("News");
    }

    public String getISVSvcCallURLGetHomePageBottomDataURL() {
        return isvURL("GetHomePageBottomDataURL");
    }

    public String getISVSvcCallURLToolTip() {
        return isvURL("ToolTip");
    }

    public String getISVSvcCallURLRegist() {
        return isvURL("Regist");
    }

    public String getISVSvcCallURLGetDigest() {
        return isvURL("GetDigest");
    }

    public String getISVSvcCallURLLogon() {
        return isvURL("Logon");
    }

    public String getISVSvcCallURLAuthToken() {
        return isvURL("AuthToken");
    }

    public String getISVSvcCallURLCredibleUser() {
        return isvURL("CredibleUser");
    }

    public String getISVSvcCallURLPostUserInfo() {
        return isvURL("PostUserInfo");
    }

    public String getISVSvcCallURLCancel() {
        return isvURL("Cancel");
    }

    public String getISVSvcCallURLLoadDZZJInfo() {
        return isvURL("LoadDZZJInfo");
    }

    public String getISVSvcCallURLLoadBankCard() {
        return isvURL("LoadBankCard");
    }

    public String getISVSvcCallURLPostBankCard() {
        return isvURL("PostBankCard");
    }

    public String getISVSvcCallURLReportList() {
        return isvURL("ReportList");
    }

    public String getISVSvcCallURLReportGetDetail() {
        return isvURL("ReportGetDetail");
    }

    public String getISVSvcCallURLPostReport() {
        return isvURL("PostReport");
    }

    public String getISVSvcCallURLLoadZNJTEventInMap() {
        return isvURL("LoadZNJTEventInMap");
    }

    public String getISVSvcCallURLBiTrafficPostLoc() {
        return isvURL("BiTrafficPostLoc");
    }

    public String getISVSvcCallURLBiTrafficPushList() {
        return isvURL("BiTrafficPushList");
    }

    public String getmISVSvcCallURLBiTrafficInsDevice() {
        return isvURL("BiTrafficInsDevice");
    }
}
