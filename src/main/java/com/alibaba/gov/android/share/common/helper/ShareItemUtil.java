/*
 * Parses the share items once from the app config key "share" and caches them statically for every
 * later lookup.
 */
package com.alibaba.gov.android.share.common.helper;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.share.common.data.ShareItem;
import com.alibaba.gov.android.share.service.ShareCons;

import java.util.ArrayList;
import java.util.List;

public class ShareItemUtil {
    private static List<ShareItem> sShareItemList;

    public static List<ShareItem> getShareItems() {
        GLog.i(ShareCons.TAG, "ShareItemUtil.getShareItems, sShareItemList = " + sShareItemList);
        // Only the first call parses. The list exists before parsing starts, so after a failure it
        // stays cached empty and parsing is not retried.
        if (sShareItemList == null) {
            sShareItemList = new ArrayList<>();
            try {
                String shareItemsStr = AppConfig.getString("share");
                JSONObject shareConfigJson = JSONObject.parseObject(shareItemsStr);
                // Expects an object whose shareItems entry holds an array of objects with desc,
                // type, shareKey, shareSecret and implClass; a missing or malformed entry throws
                // and ends in the catch.
                String shareItems = shareConfigJson.getString("shareItems");
                JSONArray list = JSONArray.parseArray(shareItems);
                for (int i = 0; i < list.size(); i++) {
                    JSONObject object = (JSONObject) list.get(i);
                    ShareItem shareItem = new ShareItem();
                    shareItem.setDesc(object.getString("desc"));
                    shareItem.setType(object.getString("type"));
                    shareItem.setShareKey(object.getString("shareKey"));
                    shareItem.setShareSecret(object.getString("shareSecret"));
                    shareItem.setImplClass(object.getString("implClass"));
                    sShareItemList.add(shareItem);
                }
            } catch (Exception e) {
                GLog.e(ShareCons.TAG, Log.getStackTraceString(e));
                e.printStackTrace();
                // Clearing drops any items added before the failure, so a partly bad config yields
                // no items at all.
                sShareItemList.clear();
            }
        }
        return sShareItemList;
    }

    /**
     * Reads the cached list without loading it, so getShareItems must have run first, as
     * ShareFactoryHelper.getCurrentShareItem makes sure. A null or empty type gives null, and the
     * first item with a matching type wins.
     */
    public static ShareItem getCurrentShareItem(String shareType) {
        if (!TextUtils.isEmpty(shareType)) {
            for (ShareItem item : sShareItemList) {
                if (shareType.equals(item.getType())) {
                    return item;
                }
            }
        }
        return null;
    }
}
