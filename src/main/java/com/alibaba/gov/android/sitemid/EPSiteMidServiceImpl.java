/*
 * Provides a site-picker service: show() registers a loader proxy under the fixed id
 * "SiteMidService" in SiteProxyCenter, then starts SiteInfoActivity with that id, the initial code
 * and the display flag. The proxy loads one level in two steps. It asks the SiteAPI for the parent
 * path of a code, then for the children of the deepest path entry. It reports a chosen path's last
 * item to the caller's callback. The global site is kept as JSON in shared preferences, and when
 * none is stored a default is built from module config plus fixed values. When no SiteAPI is
 * passed, an inner implementation backed by DistrictInfoController is used.
 */
package com.alibaba.gov.android.sitemid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.api.site.SiteAPI;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.api.site.SiteSelectionCallback;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.gov.android.sitemid.data.SiteInfo;
import com.alibaba.gov.android.sitemid.data.SiteParams;
import com.alibaba.gov.android.sitemid.helper.DistrictInfoController;
import com.alibaba.gov.android.sitemid.helper.SiteProxyCenter;
import com.alibaba.gov.android.sitemid.siteproxy.ILoadSiteInfoProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EPSiteMidServiceImpl implements ISiteMidService {

    /**
     * Each show() call overwrites this field, and the proxy's lambdas read the field when they
     * run, not when they are created, so a later show() also changes the API used by an earlier
     * registered proxy.
     */
    SiteAPI mSiteAPI = null;

    /**
     * Filled by getDefaultSite from AppConfig. If a later read returns a non-JSONObject, the
     * previous value is kept.
     */
    private JSONObject mConfig;
    public static final String MODULE_CONFIG_KEY = "EPSiteMid";

    public EPSiteMidServiceImpl() {
    }

    @Override
    public void show(
        Context pContext,
        String selectCode,
        SiteAPI pSiteAPI,
        int flag,
        Map pStyles,
        SiteSelectionCallback callback
    ) {
        // A null API is replaced here, so the non-null check below always passes.
        if (pSiteAPI == null) {
            pSiteAPI = new EPSiteMidDefaultSiteAPIImpl();
        }
        this.mSiteAPI = pSiteAPI;

        if (this.mSiteAPI != null) {
            // The proxy captures selectCode and callback from this call and is registered under
            // the same id each time, so each show() replaces the previous proxy's target.
            ILoadSiteInfoProxy proxy = new ILoadSiteInfoProxy() {
                @Override
                public void loadData(SiteParams params, OnDataLoadListener pListener) {
                    mSiteAPI.fetchParentData(
                        params.code,
                        (parents, parentMessage) -> {
                            // A failed or empty path goes to the listener with no SiteInfo.
                            // SiteInfoActivity.updateViewInternal treats that as a failed load and
                            // shows a toast.
                            if (parents == null || parents.isEmpty()) {
                                GLog.e(parentMessage);
                                pListener.onDataLoaded(parents, null);
                                return;
                            }
                            //查询到上一级，则向下进行一次查询
                            int parentsSize = parents.size();
                            // The deepest path entry is the node whose children are listed. Its
                            // adCode is preferred over its code for the query. Example: path [A
                            // level 1, B level 2] queries the children of B.
                            SiteModel parentItem = parents.get(parentsSize - 1);
                            mSiteAPI.fetchSiteData(
                                parentItem.adCode != null ?
                                    parentItem.adCode : parentItem.code,
                                    (children, childMessage) -> {
                                    SiteInfo siteInfo = new SiteInfo();
                                    siteInfo.code = parentItem.adCode != null ? parentItem.adCode : parentItem.code;
                                    siteInfo.name = parentItem.name;

                                    // With a one-entry path, parentCode is left unset.
                                    if (parentsSize > 1) {
                                        siteInfo.parentCode = parents.get(parentsSize - 2).code;
                                    }

                                    // When children are null or empty, isLeaf and list keep the
                                    // values SiteInfo starts with, and the activity shows its
                                    // load-failure toast for a null or empty list.
                                    if (children != null && !children.isEmpty()) {
                                        siteInfo.isLeaf = false;
                                        siteInfo.list = new ArrayList<>();
                                        for (SiteModel child : children) {
                                            siteInfo.list.add(child);
                                        }
                                    }
                                    pListener.onDataLoaded(parents, siteInfo);
                                }
                            );
                        }
                    );
                }

                @Override
                public void onSiteSelected(List<SiteModel> sites) {
                    // The last entry of the path is the chosen site. Its adCode is filled from
                    // code when empty, which changes the model inside the passed list before the
                    // callback sees it.
                    SiteModel last = sites.get(sites.size() - 1);
                    last.adCode = TextUtils.isEmpty(last.adCode) ? last.code : last.adCode;
                    callback.result(last, last.adCode);
                }

                @Override
                public String initialCityCode() {
                    return selectCode;
                }
            };
            SiteProxyCenter.getInstance().register("SiteMidService", proxy);
        }

        Intent intent = new Intent(pContext, SiteInfoActivity.class);
        intent.putExtra("proxy_id", "SiteMidService");
        intent.putExtra("initial_city_code", selectCode);
        intent.putExtra("flag", flag);
        pContext.startActivity(intent);
    }

    @Override
    public void setGlobalSite(SiteModel model) {
        // getGlobalSite reads the same key, so the two must stay in step.
        SharedPreferencesUtil.putString("com.alibaba.gov.android.site.local", JSON.toJSONString(model));
    }

    @Override
    public SiteModel getGlobalSite() {
        String jsonStr = SharedPreferencesUtil.getString("com.alibaba.gov.android.site.local", "");
        // A missing or empty entry falls back to the default site. A stored value that fails to
        // parse returns null instead.
        if (!TextUtils.isEmpty(jsonStr)) {
            SiteModel model;
            try {
                model = JSON.parseObject(jsonStr, SiteModel.class);
                model.adCode = TextUtils.isEmpty(model.adCode) ? model.code : model.adCode;
            } catch (Exception e) {
                e.printStackTrace();
                GLog.e(e.getLocalizedMessage());
                model = null;
            }
            return model;
        }
        return getDefaultSite();
    }

    @Override
    public SiteModel getDefaultSite() {
        // The module config is read on every call and is not cached ahead of time.
        Object moduleConfig = AppConfig.getConfig(
            MODULE_CONFIG_KEY, "module_config");
        if (moduleConfig != null && moduleConfig instanceof JSONObject) {
            this.mConfig = (JSONObject) moduleConfig;
        }

        //初始值 浙江
        SiteModel defaultSite = new SiteModel();

        if (mConfig != null) {
            try {
                // Expects params.default to be an object. If any step of that path is missing, the
                // exception is caught and defaultSite stays an empty model, so the fixed values
                // below fill it.
                defaultSite = JSON.parseObject(
                        mConfig.getJSONObject("params")
                                .get("default").toString(), SiteModel.class);
                // adCode is copied from code before the fixed values apply. A configured code
                // without an adCode therefore gets its own code as adCode, not the fixed adCode.
                defaultSite.adCode = TextUtils.isEmpty(defaultSite.adCode) ? defaultSite.code : defaultSite.adCode;
            } catch (Exception e) {
                e.printStackTrace();
                GLog.e(e.getLocalizedMessage());
            }
        }

        // Each empty field is filled independently, so a partly configured default keeps the
        // fields it does set.
        if (TextUtils.isEmpty(defaultSite.name)) {
            defaultSite.name = "省级";
        }
        if (TextUtils.isEmpty(defaultSite.code)) {
            defaultSite.code = "330000";
        }
        if (TextUtils.isEmpty(defaultSite.adCode)) {
            defaultSite.adCode = "339900";
        }
        return defaultSite;
    }

    @Override
    public SiteModel siteCodeForScene(String scene) {
        // Returns null for every scene.
        return null;
    }

    /**
     * Adapts DistrictInfoController's Rx results to SiteAPICallback. Each instance owns its own
     * controller.
     */
    class EPSiteMidDefaultSiteAPIImpl implements SiteAPI {
        DistrictInfoController controller = new DistrictInfoController();

        @Override
        public void fetchSiteData(String parentId, SiteAPICallback callback) {
            // A non-array result reports null with an error message. A thrown error is logged
            // and reported the same way.
            controller.queryChildDistrictById(parentId).subscribe(children -> {
                if (children != null && children instanceof JSONArray) {
                    // The JSONArray is serialised back to a string and parsed again to get typed
                    // SiteModel items.
                    callback.callback(JSON.parseArray(children.toJSONString(), SiteModel.class), null);
                } else {
                    callback.callback(null, "获取站点失败");
                }
            }, throwable -> {
                GLog.e(throwable.getLocalizedMessage());
                callback.callback(null, "获取站点失败");
            });
        }

        @Override
        public void fetchParentData(String siteCode, SiteAPICallback callback) {
            // Reports the path from the root down to siteCode, cut at level 2.
            controller.queryDistrictPathById(siteCode).subscribe(path -> {
                if (path != null && path instanceof JSONArray) {
                    List<SiteModel> models = JSON.parseArray(path.toJSONString(), SiteModel.class);
                    int size = models.size();
                    // Walks from the end and drops entries with a level above 2 until one at level
                    // 2 or lower is found, then reports the rest. Example: levels [1, 2, 3] drops
                    // the level-3 entry and reports [1, 2]. If every entry is above level 2 or the
                    // path is empty, null is reported with an error message.
                    for (int i = size -1 ; i >= 0; i--) {
                        SiteModel model = models.get(i);
                        if (model.level <= 2) {
                            callback.callback(models, null);
                            return;
                        } else {
                            models.remove(model);
                        }
                    }
                    callback.callback(null, "获取站点失败");

                } else {
                    // A non-array result and a thrown error both report null with the same
                    // message.
                    callback.callback(null, "获取站点失败");
                }
            }, throwable -> {
                GLog.e(throwable.getLocalizedMessage());
                callback.callback(null, "获取站点失败");
            });
        }
    }
}
