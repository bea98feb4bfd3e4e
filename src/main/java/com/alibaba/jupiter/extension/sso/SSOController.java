/*
 * Sends the SSO config and SSO login requests through the app's HTTP service. The shared execute
 * parses each reply and passes the JSON object on, while a missing reply or a transport error goes
 * to the error path. Config failures come back as a Throwable, and login failures as an error code
 * with a message.
 */
package com.alibaba.jupiter.extension.sso;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.sso.api.SsoConfigApi;
import com.alibaba.jupiter.extension.sso.api.SsoLoginApi;
import com.alibaba.jupiter.extension.sso.bean.ConfigItem;

import io.reactivex.functions.Consumer;

/**
 * The SSO server calls. Replies are {success, data, errorCode, errorMsg}; answers come on the
 * main thread.
 */
class SSOController {
    /** The reply code of a failed call (no reply or no JSON). */
    static final int ERROR_NETWORK = -1;

    /**
     * Passes the whole reply, not only its data, to onSuccess. A false or absent success flag
     * fails with the reply's errorMsg.
     */
    void fetchSsoConfig(final ISSOConfigCallback callback) {
        execute(new SsoConfigApi(), reply -> {
            if (reply.getBooleanValue("success")) {
                callback.onSuccess(reply);
            } else {
                callback.onFailure(new IllegalStateException(reply.getString("errorMsg")));
            }
        }, callback::onFailure);
    }

    /** Success gives data.redirectUrl: the URL with the service's ticket. */
    void ssoLogin(String gotoUrl, String token, ConfigItem configItem, final ISSOCallback callback) {
        execute(new SsoLoginApi(gotoUrl, configItem, token), reply -> {
            JSONObject data = reply.getJSONObject("data");
            // Success needs both the flag and a data object. For example, {success:true} with no
            // data goes to onFail, and because errorCode is also absent it is reported as -1.
            if (reply.getBooleanValue("success") && data != null) {
                callback.onSuccess(data.getString("redirectUrl"));
            } else {
                // getInteger returns null when errorCode is absent, and that case is reported as
                // ERROR_NETWORK.
                Integer code = reply.getInteger("errorCode");
                callback.onFail(code == null ? ERROR_NETWORK : code, reply.getString("errorMsg"));
            }
        }, e -> callback.onFail(ERROR_NETWORK, e.getMessage()));
    }

    private static void execute(ZWBaseApi<?> api, Consumer<JSONObject> onReply, Consumer<Throwable> onError) {
        IZWHttpService httpService = ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        httpService.<ZWResponse<String>>execute(api).subscribe(response -> {
            JSONObject reply = JSON.parseObject(response.getResult());
            if (reply == null) {
                // A throw inside the RxJava subscriber is routed to onError, so a reply that
                // parses to null reaches the caller's error path and never reaches onReply.
                throw new IllegalStateException("empty reply");
            }
            onReply.accept(reply);
        }, onError);
    }
}
