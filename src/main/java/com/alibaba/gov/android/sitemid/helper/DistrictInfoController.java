/*
 * Sends GET requests to the district API through the IZWHttpService found on the service bus. Each
 * URL joins the "baseHost" config value, a fixed path and one query value. Both public queries go
 * through request, which turns the reply into one JSON value.
 */
package com.alibaba.gov.android.sitemid.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The district server: a site's children and its path from the top. Each answers the reply's
 * "data" (an array), or an empty object when the server says no; on the main thread.
 */
public class DistrictInfoController {
    public Observable<JSON> queryChildDistrictById(String parentCode) {
        // The value is appended as it is; for example, parentCode "A1" gives
        // ".../queryChildDistrictByid?parentCode=A1", and a null code becomes the text "null".
        return request("/app_api/refinedDistrict/queryChildDistrictByid?parentCode=" + parentCode);
    }

    public Observable<JSON> queryDistrictPathById(String code) {
        return request("/app_api/refinedDistrict/queryDistrictPathById?code=" + code);
    }

    private Observable<JSON> request(final String path) {
        // The http service must be registered before any query, because the lookup result is used
        // directly.
        IZWHttpService http = ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        return http.execute(new ZWBaseApi<Object>() {
            @Override
            public ZWRequest request() {
                // The URL is built when the api's request() is called, so it uses the "baseHost"
                // value current at that moment.
                return new ZWRequest.Builder(AppConfig.getString("baseHost") + path).get().build();
            }
        }).map(response -> {
            JSONObject reply = JSON.parseObject((String) response.getResult());
            // A reply that parses to null, lacks a true "success", or has a "data" that is not
            // JSON (missing, or a plain string) gives an empty JSONObject. Subscribers therefore
            // get a value, not an error. For example, {"success":true,"data":[...]} yields the
            // array.
            Object data = reply == null || !reply.getBooleanValue("success") ? null : reply.get("data");
            return data instanceof JSON ? (JSON) data : (JSON) new JSONObject();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
