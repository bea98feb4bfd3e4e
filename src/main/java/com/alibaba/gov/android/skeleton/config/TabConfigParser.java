/*
 * Holds the process-wide list of tab configurations and turns tab URIs into fragments.
 * parseTabConfig clears the list and fills it from the JSON array stored under the mainTabConfig
 * app setting. A non-empty array from the dynamic resource service replaces that list. getFragment
 * resolves a tab's fragment first from a route-to-service provider, then from the Tesseract page
 * service, and falls back to an empty Fragment.
 */
package com.alibaba.gov.android.skeleton.config;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.dynamicres.IDynamicResourceService;
import com.alibaba.gov.android.api.tab.IFragmentProviderService;
import com.alibaba.gov.android.api.tab.TabConfig;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.routetoservice.RouteToServiceManager;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.skeleton.util.CoordinateHelper;
import com.alibaba.gov.android.skeleton.util.UrlTypeUtil;
import com.alibaba.tesseract.page.inter.ITesseractPage;

import java.util.ArrayList;
import java.util.List;

public class TabConfigParser {

    private static final String TAG = "TabConfigParser";
    /**
     * Static list shared by all callers; an entry's index in it is the tab position.
     */
    private static List<TabConfig> sTabConfigs = new ArrayList<>();

    public static int getTabNumber() {
        return sTabConfigs.size();
    }

    public static TabConfig getTabConfig(int position) {
        // Positions at or past the end give null. A negative position is passed to get, which
        // throws IndexOutOfBoundsException.
        if (position >= sTabConfigs.size()) {
            return null;
        }
        return sTabConfigs.get(position);
    }

    public static void parseTabConfig() {
        try {
            // Cleared first so that parsing again does not append to an earlier list.
            sTabConfigs.clear();
            String mainTabConfig = AppConfig.getString("mainTabConfig");
            // If the setting is missing, fastjson returns null and the size call below throws. If
            // it is not a JSON array, parsing throws. Either way the catch logs it and the list
            // keeps whatever entries were added before the failure.
            JSONArray array = JSONArray.parseArray(mainTabConfig);
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                TabConfig tabConfig = new TabConfig();
                tabConfig.setSelectedText(jsonObject.getString("selectedText"));
                tabConfig.setUnSelectedText(jsonObject.getString("unSelectedText"));
                tabConfig.setSelectedIconUrl(jsonObject.getString("selectedIconUrl"));
                tabConfig.setUnSelectedIconUrl(jsonObject.getString("unSelectedIconUrl"));
                tabConfig.setSelectedTextColorStr(jsonObject.getString("selectedTextColor"));
                tabConfig.setUnSelectedTextColorStr(jsonObject.getString("unSelectedTextColor"));
                tabConfig.setSelectedDrawableName(jsonObject.getString("selectedDrawableName"));
                tabConfig.setUnSelectedDrawableName(jsonObject.getString("unSelectedDrawableName"));
                tabConfig.setPageUri(jsonObject.getString("pageUri"));
                String stringBoolean = jsonObject.getString("needLogin");
                // needLogin is true only when the value reads back as exactly "true" (a JSON true
                // or the string "true"); "TRUE", a missing key or any other value gives false.
                tabConfig.setNeedLogin("true".equals(stringBoolean));
                sTabConfigs.add(tabConfig);
                // Runs after each local entry is added, so an empty local array never consults the
                // dynamic resource. Otherwise, if the dynamic resource holds a non-empty array,
                // every check rebuilds the list from it, and the last check leaves exactly the
                // dynamic entries.
                checkDynamicResForMainTab();
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * 动态资源中有tab配置时，用它替换本地配置
     */
    private static void checkDynamicResForMainTab() {
        try {
            IDynamicResourceService dynamicResourceService = (IDynamicResourceService)ServiceManager.getInstance()
                    .getService(IDynamicResourceService.class.getName());
            // Without the dynamic resource service, the local list is kept.
            if (dynamicResourceService != null) {
                JSONObject bundleInfoJSON = dynamicResourceService.getDynamicResource(CoordinateHelper.tabCoordinate());

                // The resource is looked up under the coordinate and key that CoordinateHelper
                // provides; a null result or missing key leaves the local list untouched.
                if (bundleInfoJSON != null && bundleInfoJSON.containsKey(CoordinateHelper.mainTabConfigResId)) {
                    JSONArray array = JSONArray.parseArray(bundleInfoJSON.getString(CoordinateHelper.mainTabConfigResId));
                    // An empty array is ignored so it cannot wipe the local tabs; the list is
                    // cleared only once a replacement array with entries exists.
                    if (!array.isEmpty()) {
                        sTabConfigs.clear();
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            TabConfig tabConfig = new TabConfig();
                            // Fields are read with the same keys and the same needLogin rule as in
                            // parseTabConfig.
                            tabConfig.setSelectedText(jsonObject.getString("selectedText"));
                            tabConfig.setUnSelectedText(jsonObject.getString("unSelectedText"));
                            tabConfig.setSelectedIconUrl(jsonObject.getString("selectedIconUrl"));
                            tabConfig.setUnSelectedIconUrl(jsonObject.getString("unSelectedIconUrl"));
                            tabConfig.setSelectedTextColorStr(jsonObject.getString("selectedTextColor"));
                            tabConfig.setUnSelectedTextColorStr(jsonObject.getString("unSelectedTextColor"));
                            tabConfig.setSelectedDrawableName(jsonObject.getString("selectedDrawableName"));
                            tabConfig.setUnSelectedDrawableName(jsonObject.getString("unSelectedDrawableName"));
                            tabConfig.setPageUri(jsonObject.getString("pageUri"));
                            String stringBoolean = jsonObject.getString("needLogin");
                            tabConfig.setNeedLogin("true".equals(stringBoolean));
                            sTabConfigs.add(tabConfig);
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any failure here is logged and swallowed, so parseTabConfig's loop continues.
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    static Fragment getFragment(int position) {
        // Unlike getTabConfig there is no bounds check here, so the position must be valid or get
        // throws.
        TabConfig tabConfig = sTabConfigs.get(position);
        String pageUri = tabConfig.getPageUri();
        if (!TextUtils.isEmpty(pageUri)) {
            // A provider registered for this exact route takes priority over Tesseract; the cast
            // throws if the service under that route is not an IFragmentProviderService.
            IFragmentProviderService fragmentProvider = (IFragmentProviderService)RouteToServiceManager.getInstance()
                    .getServiceByRoute(pageUri);
            if (fragmentProvider != null) {
                return fragmentProvider.getFragment();
            }
            // Tesseract URIs are turned into fragments by the fragment manager of the registered
            // Tesseract page service.
            if (UrlTypeUtil.isTesseract(pageUri)) {
                ITesseractPage tesseractPage = (ITesseractPage)ServiceManager.getInstance()
                        .getService(ITesseractPage.class.getName());
                if (tesseractPage != null) {
                    return tesseractPage.getFragmentManager().createFragment(null, pageUri, null);
                }
            }
        }

        // An empty URI, or one that neither lookup resolves, still yields a blank Fragment, so a
        // tab slot is never left without a page.
        GLog.e(TAG, "can not find fragment for pageUri: " + tabConfig.getPageUri());
        return new Fragment();
    }
}
