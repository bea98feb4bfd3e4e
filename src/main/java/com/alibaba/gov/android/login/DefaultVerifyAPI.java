/*
 * Implements IVerifyAPI by sending either a face-token request or an account-and-password
 * verification request through the service-bus HTTP service. Each call is asynchronous: the
 * request runs on the RxJava io scheduler and the callback fires on the Android main thread. On
 * success the response result is parsed into a fastjson JSONObject.
 */
package com.alibaba.gov.android.login;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.IVerifyAPI;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.login.api.ZWThirdVerifyByAccountPWApi;
import com.alibaba.gov.android.login.api.ZWThirdVerifyByFaceApi;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DefaultVerifyAPI implements IVerifyAPI {
    @Override
    public void verifyByFace(String authToken, IVerifyAPICallback callback) {
        ZWThirdVerifyByFaceApi api = new ZWThirdVerifyByFaceApi(authToken);
        // The HTTP service is looked up afresh by interface name on each call.
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        // Network work runs on io, while both callbacks run on the main thread, so the caller can
        // touch UI from them directly.
        httpService.execute(api)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(zwResponse -> {
                            // getResult is expected to hold a JSON object string; the parsed value
                            // is cast to JSONObject before delivery.
                            callback.onSuccess((JSONObject) JSONObject.parse(zwResponse.getResult()));
                        },
                        throwable -> {
                            // The throwable's localized message fills both message arguments, and
                            // the third argument is always null.
                            callback.onFail(throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), null);
                        });
    }

    @Override
    public void verifyByAccount(String account, String password, IVerifyAPICallback callback) {
        // Same pipeline as verifyByFace, differing only in the request built from account and
        // password.
        ZWThirdVerifyByAccountPWApi api = new ZWThirdVerifyByAccountPWApi(account, password);
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        httpService.execute(api)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(zwResponse -> {
                            callback.onSuccess((JSONObject) JSONObject.parse(zwResponse.getResult()));
                        },
                        throwable -> {
                            callback.onFail(throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), null);
                        });
    }
}
