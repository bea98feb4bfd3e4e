/*
 * Runs the three subscription requests (a service's status, subscribe, unsubscribe) through the
 * app's HTTP service and turns each reply's JSON text into a single callback call. Each public
 * method only builds its API object and passes it to execute with the callback. The class holds no
 * state between calls.
 */
package com.alibaba.jupiter.extension.navigation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.navigation.api.ServiceStatusApi;
import com.alibaba.jupiter.extension.navigation.api.SubscribeAppApi;
import com.alibaba.jupiter.extension.navigation.api.UnsubscribeAppApi;

/**
 * The subscription calls; each answers the reply's data, or the failure.
 */
class SubscribeController {
    interface SubscribeCallback {
        void onSuccess(JSONObject result);

        void onFailure(Throwable e);
    }

    void queryServiceStatus(String url, int serviceId, SubscribeCallback callback) {
        execute(new ServiceStatusApi(url, serviceId), callback);
    }

    void subscribeApplication(int serviceId, String serviceImg, SubscribeCallback callback) {
        execute(new SubscribeAppApi(serviceId, serviceImg), callback);
    }

    void unsubscribeApplication(int serviceId, SubscribeCallback callback) {
        execute(new UnsubscribeAppApi(serviceId), callback);
    }

    /**
     * Looks up the HTTP service on every call. A reply counts as a success only when it parses and
     * its success flag is true. In that case data goes to onSuccess, or an empty object when data
     * is absent, so callers never receive null. Transport errors go straight to onFailure.
     */
    private static void execute(ZWBaseApi<?> api, final SubscribeCallback callback) {
        IZWHttpService httpService = ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        httpService.<ZWResponse<String>>execute(api).subscribe(response -> {
            JSONObject reply = JSON.parseObject(response.getResult());
            if (reply != null && reply.getBooleanValue("success")) {
                JSONObject data = reply.getJSONObject("data");
                callback.onSuccess(data == null ? new JSONObject() : data);
            } else {
                // When the reply text yields no object (parseObject returns null), the failure
                // reads "empty reply"; otherwise it carries the reply's errorMsg, which may be
                // null.
                callback.onFailure(new IllegalStateException(reply == null ? "empty reply" : reply.getString("errorMsg")));
            }
        }, callback::onFailure);
    }
}
