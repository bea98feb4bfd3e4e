/*
 * Wraps the search module's HTTP queries and a locally stored search history. Each public query
 * method builds an API object and hands it to request, which runs it through the HTTP service
 * fetched in the constructor, unwraps the reply's data field and emits it on the main thread. The
 * history methods share one SharedPreferences key holding a JSON array of words, newest first:
 * addLocalHistory writes it, getLocalHistories reads it and deleteLocalHistory clears it.
 */
package com.alibaba.gov.android.search.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.tesseract.container.engine.js.UltronWebViewJsEngine;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.search.LogUtil;
import com.alibaba.gov.android.search.api.SearchGetCategoryUrlInfo;
import com.alibaba.gov.android.search.api.SearchGetNotTBUrlInfo;
import com.alibaba.gov.android.search.api.SearchGetStandardCategoryDistrictListAPI;
import com.alibaba.gov.android.search.api.SearchGetStandardCategoryMatterListAPI;
import com.alibaba.gov.android.search.api.SearchHotwordsAtgAPI;
import com.alibaba.gov.android.search.api.SearchMultiSearchAPI;
import com.alibaba.gov.android.search.api.SearchQueryDistrictPathByIdAPI;
import com.alibaba.gov.android.search.api.SearchSuggestAtgAPI;
import com.alibaba.gov.android.search.api.SiteMidQueryAllChildSiteOnlineTransactAPI;
import com.alibaba.gov.android.search.api.SiteMidQueryChildDistrictByidtAPI;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SearchPBKController {
    private static final String TAG = "SearchPBKController";
    private UltronWebViewJsEngine jsEngine;
    private final Context mContext;
    /**
     * Looked up once in the constructor and called directly by request, so the HTTP service must
     * be registered on the service bus before this controller is built.
     */
    private final IZWHttpService zwHttpService;

    /**
     * One key for the whole history, so every caller reads and writes the same list, stored as a
     * JSON array string.
     */
    private final String SEARCH_PBK_HISTORY_KEY = "search_pbk_history_key_history";

    public SearchPBKController(Context context) {
        mContext = context;
        zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
    }


    /**
     * 热词搜索
     */
    public Observable<JSON> getSearchHotwordsAtgAPI(String zoneCode) {
        return request(new SearchHotwordsAtgAPI(zoneCode));
    }

    /**
     * 条件查询
     */
    public Observable<JSON> multiSearch(String bizCode, String keyword, String regionCode, int pageNum, String[] secondCategoryCodes, double latitude, double longitude) {
        // All arguments go into the API object unchanged; like every query here, request turns the
        // reply into its data JSON or an empty object.
        return request(new SearchMultiSearchAPI(bizCode, keyword, regionCode, pageNum, secondCategoryCodes, latitude, longitude));
    }


    /**
     * 关键词推荐
     */
    public Observable<JSON> recommend(String keyword, String zoneCode) {
        // The API object takes the zone code first and the keyword second, the reverse of this
        // method's parameter order.
        return request(new SearchSuggestAtgAPI(zoneCode, keyword));
    }

    /**
     * 获取非淘宝办事地区
     */
    public Observable<JSON> getNotTBUrlInfo(String zoneCode, String categoryCode, String userType) {
        return request(new SearchGetNotTBUrlInfo(zoneCode, categoryCode, userType));
    }

    /**
     * 第一类办事类型
     */
    public Observable<JSON> getCategoryUrlInfo(String zoneCode, String categoryCode) {
        return request(new SearchGetCategoryUrlInfo(zoneCode, categoryCode));
    }

    /**
     * 第3类办事类型
     */
    public Observable<JSON> queryAllSiteByMatterId(String zoneCode, String categoryCode) {
        return request(new SiteMidQueryAllChildSiteOnlineTransactAPI(zoneCode, categoryCode));
    }

    /**
     * 第三类办事子Site首页地区数据
     */
    public Observable<JSON> queryChildDistrictByidtAPI(String parentId) {
        return request(new SiteMidQueryChildDistrictByidtAPI(parentId));
    }

    /**
     * 获取标准类别业务第一类办事地区列表
     */
    public Observable<JSON> getStandardCategoryDistrictList(String zoneCode, String categoryCode) {
        return request(new SearchGetStandardCategoryDistrictListAPI(zoneCode, categoryCode));
    }

    /**
     * 获取标准类别业务第一类办事地址详情
     */
    public Observable<JSON> getStandardCategoryMatterListAPI(String zoneCode, String categoryCode) {
        return request(new SearchGetStandardCategoryMatterListAPI(zoneCode, categoryCode));
    }

    /**
     * 获取国标行业地址详情
     */
    public Observable<JSON> queryDistrictPathById(String zoneCode) {
        return request(new SearchQueryDistrictPathByIdAPI(zoneCode));
    }


    /**
     * 添加本地搜索历史，新词放在最前
     */
    public void addLocalHistory(String word) {
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        String uniqueId = "";
        if (userManagerService != null && userManagerService.getUserInfo() != null) {
            uniqueId = userManagerService.getUserInfo().getUserId();
        }

        // A missing or empty stored value starts a fresh array instead of being parsed.
        String string = SharedPreferencesUtil.getString(SEARCH_PBK_HISTORY_KEY, "");
        JSONArray jsonArray;
        if (TextUtils.isEmpty(string)) {
            jsonArray = new JSONArray();
        } else {
            jsonArray = JSON.parseArray(string);
        }
        // Removing any existing copy before inserting at index 0 keeps each word once and moves a
        // repeated search to the front: stored ["a","b"] plus "b" becomes ["b","a"]. The list is
        // not trimmed here; only the read side caps it.
        jsonArray.remove(word);
        jsonArray.add(0, word);

        SharedPreferencesUtil.putString(SEARCH_PBK_HISTORY_KEY, jsonArray.toJSONString());
    }

    public JSONArray getLocalHistories() {
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        String uniqueId = "";
        if (userManagerService != null && userManagerService.getUserInfo() != null) {
            uniqueId = userManagerService.getUserInfo().getUserId();
        }

        String string = SharedPreferencesUtil.getString(SEARCH_PBK_HISTORY_KEY, "");
        JSONArray jsonArray;
        if (TextUtils.isEmpty(string)) {
            jsonArray = new JSONArray();
        } else {
            jsonArray = JSON.parseArray(string);
        }
        JSONArray finalArray = new JSONArray();
        // Only the first ten entries, which are the most recent, are returned: twelve stored words
        // yield ten, and an empty store yields an empty array.
        int count = Math.min(jsonArray.size(), 10);
        for (int index = 0; index < count; index++) {
            JSONObject object = new JSONObject();
            // Each word is wrapped as an object with a text field, so the result looks like
            // [{"text":"a"}] rather than a list of plain strings.
            object.put("text", jsonArray.get(index));
            finalArray.add(object);
        }

        return finalArray;
    }

    public void deleteLocalHistory(String word) {
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        String uniqueId = "";
        if (userManagerService != null && userManagerService.getUserInfo() != null) {
            uniqueId = userManagerService.getUserInfo().getUserId();
        }

        // Removes the whole stored array under the shared key, so afterwards getLocalHistories
        // returns an empty array.
        SharedPreferencesUtil.remove(SEARCH_PBK_HISTORY_KEY);
    }

    private List<String> mockHistories() {
        List<String> list = new ArrayList<>();
        list.add("公积金");
        list.add("社保");
        list.add("幼儿园报名");
        return list;
    }

    /**
     * Reads an asset file line by line, joining the lines without separators, and parses the
     * result as one JSON object. It returns null when the file is empty or when opening, reading
     * or parsing throws; the exception is logged.
     */
    private static JSONObject loadAssertJsonFile(String fileName) {
        JSONObject data = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(ApplicationAgent.getApplication().getAssets().open(fileName)));
            String line = null;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
            String json = stringBuilder.toString();
            if (!TextUtils.isEmpty(json)) {
                data = JSONObject.parseObject(json);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return data;
    }

    /**
     * Runs the API call on a new thread and delivers the result on the main thread. A value is
     * emitted only when the reply's result string parses to an object whose success flag is true
     * and whose data is a JSON object or array. Every other case emits an empty JSONObject. Errors
     * signalled by execute itself are not caught here and reach the subscriber.
     */
    public Observable<JSON> request(ZWBaseApi zwBaseApi) {
        return zwHttpService.execute(zwBaseApi).flatMap(zwResponse -> {
            JSON result = null;
            try {
                if (zwResponse != null && zwResponse.getResult() != null) {
                    JSONObject dataObj = JSONObject.parseObject((String) zwResponse.getResult());
                    // getBoolean returns a Boolean, so a reply without a success field fails on
                    // unboxing, lands in the catch and yields the empty object.
                    if (dataObj != null && dataObj.getBoolean("success")) {
                        Object optionsObj = dataObj.get("data");
                        if (optionsObj != null) {
                            if (optionsObj instanceof JSON) {
                                result = (JSON) optionsObj;
                            }
                        } else {
                            // A successful reply without data is thrown into the catch below,
                            // which only logs it, so the subscriber still receives an empty
                            // object.
                            throw new Exception("获取数据失败！");
                        }
                    } else {
                        if (!TextUtils.isEmpty(dataObj.getString("errorMsg")))
                            ToastUtil.showToast(dataObj.getString("errorMsg"));
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                e.printStackTrace();
            }

            /**
             * 有data则返回，没有data返回空object
             */
            return Observable.just(result == null ? new JSONObject() : result);
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Callback shape with a success path carrying a parsed object and an error path carrying a
     * message.
     */
    public interface IParseCallback {
        void onSuccess(JSONObject data);

        void onError(String msg);
    }
}
