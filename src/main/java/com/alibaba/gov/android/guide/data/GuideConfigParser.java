/*
 * Reads the "guidePage" entry from app config as JSON and caches the parsed indicator colours and
 * page items in static fields. Both getters parse lazily when their cache is empty or null, and
 * one parse fills both caches. On any exception both caches are set to null, so getGuideItemData
 * then returns null and the next call parses again.
 */
package com.alibaba.gov.android.guide.data;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.util.ArrayList;
import java.util.List;

public class GuideConfigParser {

    /**
     * Stays null when the config has no indicator object, so each getIndicator call then re-parses
     * and rebuilds the item list.
     */
    private static GuidePageData.Indicator sIndicator;
    private static List<GuidePageData.GuideItemData> sGuideItemList = new ArrayList<>();

    public static List<GuidePageData.GuideItemData> getGuideItemData() {
        if (sGuideItemList == null || sGuideItemList.isEmpty()) {
            parseData();
        }
        return sGuideItemList;
    }

    public static GuidePageData.Indicator getIndicator() {
        if (sIndicator == null) {
            parseData();
        }
        return sIndicator;
    }

    private static void parseData() {
        // start from a fresh list so repeated parsing neither duplicates items nor hits a null list
        sGuideItemList = new ArrayList<>();
        try {
            String config = AppConfig.getString("guidePage");
            JSONObject jsonObject = JSONObject.parseObject(config);
            JSONObject indicatorObj = jsonObject.getJSONObject("indicator");
            if (indicatorObj != null) {
                sIndicator = new GuidePageData.Indicator();
                // Colours are kept as raw strings; nothing here checks or converts them.
                sIndicator.selectedColorStr = indicatorObj.getString("selectedColor");
                sIndicator.unSelectedColor = indicatorObj.getString("unSelectedColor");
            }
            JSONArray itemArray = jsonObject.getJSONArray("items");
            if (itemArray != null) {
                // Items keep their config order, which becomes the page order in the pager.
                for (int i = 0; i < itemArray.size(); i++) {
                    JSONObject itemObject = itemArray.getJSONObject(i);
                    String imageUrl = itemObject.getString("imageUrl");
                    String drawableName = itemObject.getString("drawableName");
                    Context context = ApplicationAgent.getApplication();
                    GuidePageData.GuideItemData guideItemData = new GuidePageData.GuideItemData();
                    guideItemData.imgUrl = imageUrl;
                    if(!TextUtils.isEmpty(drawableName)){
                        // getIdentifier yields 0 when the app package has no drawable of that
                        // name; an item without drawableName also keeps 0.
                        guideItemData.drawableId=context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
                    }
                    sGuideItemList.add(guideItemData);
                }
            }
        } catch (Exception exception) {
            GLog.e("GuideConfigParser",exception.getLocalizedMessage(),exception);
            // Any error discards partly built results: items added before the failure are dropped,
            // and getGuideItemData returns null until a later parse succeeds.
            sGuideItemList.clear();
            sGuideItemList = null;
            sIndicator = null;
        }

    }

}
