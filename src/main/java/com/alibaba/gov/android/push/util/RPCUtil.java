/*
 * Sends the device-mapping request built by ZWUpdateUserDeviceApi through the HTTP service found
 * on the service bus, and logs the outcome. The request runs on the io scheduler and its result is
 * handled on the Android main thread. The method returns at once and gives the caller no result. A
 * response is judged by the boolean success field of its JSON result: success logs the user id and
 * push id, otherwise errorMsg is logged.
 */
package com.alibaba.gov.android.push.util;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.push.api.ZWUpdateUserDeviceApi;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.log.ZWLogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RPCUtil {

    public static void updateUserDevice(String token, String aliDeviceId, String phoneDeviceId) {
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());

        Observable<ZWResponse> observable = httpService.execute(new ZWUpdateUserDeviceApi(token, aliDeviceId, phoneDeviceId));

        // Subscribing starts the request; because of subscribeOn, the network call stays off the
        // calling thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                zwResponse -> {
                    String result = zwResponse.getResult();
                    JSONObject resultJson = (JSONObject) JSONObject.parse(result);
                    // The result string must be a JSON object whose success field holds a boolean
                    // for this cast to hold.
                    boolean success = (boolean) resultJson.get("success");
                    if (success) {
                        // The log line reads userId:pushDeviceId, with "null" in place of the user
                        // id when no user info is available.
                        ZWLogUtil.getInstance().info("UpdateUserDevice", (PushUtil.getUserInfo() != null ? PushUtil.getUserInfo().getUserId() : null) + ":" + PushUtil.getAliDeviceId());
                    } else {
                        ZWLogUtil.getInstance().error(resultJson.get("errorMsg").toString());
                    }
                },
                throwable -> {
                    // Network and other errors in the stream are only logged by message; nothing
                    // is retried.
                    ZWLogUtil.getInstance().error(throwable.getMessage());
                }
        );
    }

}
