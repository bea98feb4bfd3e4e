/*
 * Uses two preference entries. The history is a JSON array of up to five site paths, read by
 * getSiteInfo and rewritten whole by saveSiteInfo; the other entry holds the last chosen path,
 * written by saveLastSiteInfo. A path is identified by the code of its last element. clearSiteInfo
 * removes only the history.
 */
package com.alibaba.gov.android.sitemid.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's history in the app's preferences, as a JSON array of site paths.
 */
public class SiteInfoSharedPreferences implements ISiteInfoManager {
    private static final String KEY_HISTORY = "com.alibaba.gov.android.sitemid.history";
    private static final String KEY_LAST = "com.alibaba.gov.android.sitemid.last";
    private static final int MAX_HISTORY = 5;
    private static final SiteInfoSharedPreferences INSTANCE = new SiteInfoSharedPreferences();

    public static SiteInfoSharedPreferences getInstance() {
        return INSTANCE;
    }

    @Override
    public List<List<SiteModel>> getSiteInfo() {
        List<List<SiteModel>> history = new ArrayList<>();
        String stored = SharedPreferencesUtil.getString(KEY_HISTORY, "");
        if (!TextUtils.isEmpty(stored)) {
            // Each stored path is serialised again and re-parsed to get a typed SiteModel list.
            for (Object path : JSON.parseArray(stored)) {
                history.add(JSON.parseArray(JSON.toJSONString(path), SiteModel.class));
            }
        }
        return history;
    }

    /** Puts the path first; an earlier entry for the same site goes. */
    @Override
    public void saveSiteInfo(List<SiteModel> sitePath) {
        if (sitePath == null || sitePath.isEmpty()) {
            return;
        }
        String code = sitePath.get(sitePath.size() - 1).code;
        JSONArray history = new JSONArray();
        history.add(sitePath);
        for (List<SiteModel> path : getSiteInfo()) {
            // The new path takes the first slot, so at most four older paths survive, and an older
            // path ending at the same code is dropped. For example, history [B,C,D,E,F] plus A
            // gives [A,B,C,D,E]; C added to [B,C,D] gives [C,B,D].
            if (history.size() < MAX_HISTORY && !TextUtils.equals(code, path.get(path.size() - 1).code)) {
                history.add(path);
            }
        }
        SharedPreferencesUtil.putString(KEY_HISTORY, JSON.toJSONString(history));
    }

    @Override
    public void saveLastSiteInfo(List<SiteModel> sitePath) {
        SharedPreferencesUtil.putString(KEY_LAST, JSON.toJSONString(sitePath));
    }

    @Override
    public void clearSiteInfo() {
        SharedPreferencesUtil.remove(KEY_HISTORY);
    }
}
