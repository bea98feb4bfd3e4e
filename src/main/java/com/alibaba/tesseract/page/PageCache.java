/*
 * Stores each page's data as a JSON string in a private SharedPreferences file keyed by page name,
 * and parses it back on read.
 */
package com.alibaba.tesseract.page;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The last page data that loaded well, kept per page name across restarts.
 */
public class PageCache {
    private static final String PREFS_NAME = "tesseract_page_cache";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The saved data, or null. */
    public JSONObject getCacheData(Context context, String pageName) {
        String saved = prefs(context).getString(pageName, null);
        // A missing key and unparsable text both give null, so callers need only one check for "no
        // cache".
        if (saved == null) {
            return null;
        }
        try {
            return JSON.parseObject(saved);
        } catch (Exception e) {
            return null;
        }
    }

    public void saveCache(Context context, String pageName, JSONObject data) {
        // apply writes in the background; data must not be null, since toJSONString is called on
        // it.
        prefs(context).edit().putString(pageName, data.toJSONString()).apply();
    }

    public void cleanCache(Context context, String pageName) {
        prefs(context).edit().remove(pageName).apply();
    }
}
