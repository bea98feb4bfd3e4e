/*
 * Opens the site-selection service and supplies it with a SiteAPI that loads district data over
 * HTTP. startSiteMidBySearchResult hands the service the initial code, a SearchAllSiteAPIImpl and
 * the caller's callback. The service then calls fetchSiteData for a district's children and
 * fetchParentData for a district's path. Each fetch builds a ZWBaseApi whose request is the
 * configured URL with the code appended and runs it through the HTTP service off the main thread.
 * It unwraps the reply's data and delivers a SiteModel list or a failure message on the main
 * thread, with the static end level marking which levels are leaves or are trimmed from paths.
 */
package com.alibaba.tesseract.page.events.site;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.tesseract.core.utils.LogUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.api.site.SiteAPI;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.api.site.SiteSelectionCallback;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 站点服务助手类
 * Description:帮助小组件一键启动站点服务
 */
public class SiteSwitchHelper {

    private Context mContext;
    private ISiteMidService siteMidService;
    private String selectCode;
    private int flag;
    private static int startLevel;
    /**
     * endLevel is static, so each constructor call sets it for every instance and for any fetch
     * still pending.
     */
    private static int endLevel;
    private String siteUrl;
    private String siteParentUrl;


    public SiteSwitchHelper(Context context, String selectCode, int flag, String siteUrl, String siteParentUrl, int startLevel, int endLevel) {
        this.mContext = context;
        siteMidService = (ISiteMidService) ServiceManager.getInstance().getService(ISiteMidService.class.getName());
        if (TextUtils.isEmpty(selectCode)) {
            // An empty selectCode falls back to the adCode of the service's global site.
            this.selectCode = siteMidService.getGlobalSite().adCode;
        } else {
            this.selectCode = selectCode;
        }
        this.flag = flag;
        this.siteUrl = siteUrl;
        this.siteParentUrl = siteParentUrl;
        // A non-positive end level defaults to 3.
        if (endLevel <= 0) {
            SiteSwitchHelper.endLevel = 3;
        } else {
            SiteSwitchHelper.endLevel = endLevel;
        }


    }

    public void startSiteMidBySearchResult(SiteSelectionCallback callback) {
        Map<String, Object> trackInfo = new HashMap<String, Object>();
        // Track info tells the site service that the picker was opened from a Tesseract page.
        trackInfo.put("from", "Page_Tesseract");
        // 调用站点接口
        siteMidService.show(mContext, selectCode, new SearchAllSiteAPIImpl(), flag, trackInfo, callback);
    }

    class SiteMidQueryChildDistrictByidtAPI extends ZWBaseApi {

        private String parentCode;
        private String apiUrl;

        public SiteMidQueryChildDistrictByidtAPI(String code, String apiUrl) {
            this.parentCode = code;
            this.apiUrl = apiUrl;
        }

        @Override
        public ZWRequest request() {
            // apiUrl is expected to end in a parameter such as "parentCode=", so the code is
            // appended as its value.
            String url = apiUrl + parentCode;
            LogUtils.d("zwfw.SiteMidQueryAllChildSiteOnlineTransactAPI -> " + url);
            return new ZWRequest.Builder(url).get().build();
        }
    }

    class SearchQueryDistrictPathByIdAPI extends ZWBaseApi {

        private final String TAG = "zwfw.SearchQueryDistrictPathByIdAPI";
        private String code;
        private String siteParentUrl;

        public SearchQueryDistrictPathByIdAPI(String code, String apiUrl) {
            this.code = code;
            this.siteParentUrl = apiUrl;
        }

        @Override
        public ZWRequest request() {
            String url = siteParentUrl + code;
            LogUtils.d(TAG + " -> " + url);
            return new ZWRequest.Builder(url).get().build();
        }
    }

    class SearchAllSiteAPIImpl implements SiteAPI {

        /**
         * Child lookups use siteUrl and path lookups use siteParentUrl, which are the fourth and
         * fifth constructor arguments.
         */
        public Observable<JSON> queryChildDistrictByidtAPI(String code, String siteMidUrl) {
            return request(new SiteMidQueryChildDistrictByidtAPI(code, siteMidUrl));
        }

        public Observable<JSON> queryDistrictPathById(String code, String siteMidUrl) {
            return request(new SearchQueryDistrictPathByIdAPI(code, siteMidUrl));
        }

        public Observable<JSON> request(ZWBaseApi api) {
            // The HTTP service is looked up on every request rather than held in a field.
            IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
            return httpService.execute(api)
                    .flatMap(new Function<ZWResponse<?>, ObservableSource<JSON>>() {
                        @Override
                        public ObservableSource<JSON> apply(ZWResponse<?> response) throws Exception {
                            // Exactly one JSON value is always emitted. It is the reply's data
                            // when success is true and data is a JSON object or array. Otherwise
                            // it is an empty JSONObject: after a toast of errorMsg when success is
                            // false, or after a logged exception when data is null.
                            JSON result = null;
                            try {
                                if (null != response && null != response.getResult()) {
                                    JSONObject reply = JSONObject.parseObject((String) response.getResult());
                                    if (reply != null && reply.getBoolean("success")) {
                                        Object data = reply.get("data");
                                        if (data != null) {
                                            if (data instanceof JSON) {
                                                result = (JSON) data;
                                            }
                                        } else {
                                            throw new Exception("获取数据失败！");
                                        }
                                    } else {
                                        String errorMsg = reply.getString("errorMsg");
                                        ToastUtil.showToast(errorMsg);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                e.printStackTrace();
                            }
                            if (result == null) {
                                result = new JSONObject();
                            }
                            return Observable.just(result);
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public void fetchSiteData(String code, final SiteAPICallback siteAPICallback) {

            // The request runs on a new thread and is observed on the Android main thread, so the
            // callback below runs on the main thread.
            Observable<JSON> searchObservable = queryChildDistrictByidtAPI(code, siteUrl);

            searchObservable
                    .subscribe(new Consumer<JSON>() {
                        @Override
                        public void accept(JSON json) throws Exception {
                            // Only an array counts as site data, so the empty object emitted on
                            // failure reaches the callback as the failure message.
                            if (null != json && json instanceof JSONArray) {
                                List<SiteModel> list = JSON.parseArray(json.toJSONString(), SiteModel.class);
                                for (SiteModel site : list) {
                                    // Sites at or below endLevel are flagged as leaves. With
                                    // endLevel 3, a level-3 district gets isLeaf true while a
                                    // level-2 district keeps its parsed value.
                                    if (site.level >= endLevel) {
                                        site.isLeaf = true;
                                    }

                                }
                                siteAPICallback.callback(list, null);
                            } else {
                                siteAPICallback.callback(null, "获取站点失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors are logged and reported through the callback.
                            LogUtils.e(throwable.getLocalizedMessage());
                            // Stream errors, such as a failed HTTP call, reach the callback as the
                            // same failure message.
                            siteAPICallback.callback(null, "获取站点失败");
                        }
                    });
        }

        @Override
        public void fetchParentData(String code, final SiteAPICallback siteAPICallback) {

            // siteParentUrl points at the district-path endpoint, which returns the chain of
            // districts for the code.
            Observable<JSON> searchObservable = queryDistrictPathById(code, siteParentUrl);

            searchObservable
                    .subscribe(new Consumer<JSON>() {
                        @Override
                        public void accept(JSON json) throws Exception {
                            if (null != json && json instanceof JSONArray) {
                                List<SiteModel> list = JSON.parseArray(json.toJSONString(), SiteModel.class);
                                // drop trailing entries at or below the end level
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    SiteModel site = list.get(i);
                                    // Trims from the end until the first entry above endLevel.
                                    // With endLevel 3 and levels [1,2,3,4], levels 4 and 3 are
                                    // removed and [1,2] is delivered. If every entry is removed,
                                    // the empty list is still delivered.
                                    if (site.level < endLevel) {
                                        siteAPICallback.callback(list, null);
                                        return;
                                    } else {
                                        list.remove(site);
                                    }
                                }
                                siteAPICallback.callback(list, null);
                            } else {
                                siteAPICallback.callback(null, "获取站点失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e(throwable.getLocalizedMessage());
                            // As in fetchSiteData, stream errors are logged and reported through
                            // the callback with the failure message.
                            siteAPICallback.callback(null, "获取站点失败");
                        }
                    });
        }
    }


}
