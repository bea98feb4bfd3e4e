/*
 * Persists the last located city and area codes and the currently chosen site proxy id in the
 * SharedPreferences supplied by SharedPreferencesUtil. Each getter returns null until the matching
 * save has run.
 */
package com.alibaba.gov.android.sitemid.helper;

import android.content.SharedPreferences;

import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;

/**
 * 站点信息辅助类
 */
public class SiteInfoHelper {


    /**
     * Keys are prefixed with this class's full name to keep them apart from other entries in the
     * same shared preferences.
     */
    private static final String SP_KEY = SiteInfoHelper.class.getName();

    private static final String LAST_CITY_CODE = SP_KEY + "last_city_code";
    private static final String LAST_AREA_CODE = SP_KEY + "last_area_code";
    private static final String CURRENT_SITE_PROXY_ID = SP_KEY + "site_proxy_id";
    private static final String FIRST_MAP_LOCATION_CODE = SP_KEY + "last_map_location_code";


    private static SharedPreferences getSharedPreferences() {
        return SharedPreferencesUtil.getSharedPreferences();
    }

    /**
     * 保存上次定位的城市和区域编码
     */
    public static void saveLocationInfo(String cityCode, String areaCode) {
        getSharedPreferences().edit().putString(LAST_CITY_CODE, cityCode).apply();
        getSharedPreferences().edit().putString(LAST_AREA_CODE, areaCode).apply();
    }


    /**
     * 获取上次保存的城市编码
     */
    public static String getLastSaveCityCode() {
        return getSharedPreferences().getString(LAST_CITY_CODE, null);
    }

    public static String getLastSaveAreaCode() {
        return getSharedPreferences().getString(LAST_AREA_CODE, null);
    }

    public static void clearSiteInfo() {
        // Clears every entry in that preferences instance, not only the keys defined here.
        getSharedPreferences().edit().clear().apply();
    }

    /**
     * 记录当前选择的proxy id
     */
    public static void saveSiteProxyId(String id) {
        getSharedPreferences().edit().putString(CURRENT_SITE_PROXY_ID, id).apply();
    }

    public static String getCurrentSiteProxyId() {
        return getSharedPreferences().getString(CURRENT_SITE_PROXY_ID, null);
    }
}
