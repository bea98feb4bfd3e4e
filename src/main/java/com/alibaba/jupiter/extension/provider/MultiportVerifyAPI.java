/*
 * Implements IVerifyAPI by sending login requests through the registered IZWHttpService and
 * handing the parsed JSON reply to the caller's callback. Each request runs on the RxJava io
 * scheduler, and its result or error is delivered on the Android main thread. Face verification
 * builds a ZWLoginByFaceApi from the login token and the stored id card. Account verification
 * builds a ZWLoginByAccountApi from the account and password. On error, the throwable's message is
 * passed as both the code and the message, with null as the third argument.
 */
package com.alibaba.jupiter.extension.provider;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.IVerifyAPI;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * description: 登录认证API
 */
public class MultiportVerifyAPI implements IVerifyAPI {
    private static final String TAG = "MultiportVerifyAPI";

    private String name;
    /**
     * Passed as the identifier of each face-login request.
     */
    private String idCard;

    public MultiportVerifyAPI(String name, String idCard) {
        this.name = name;
        this.idCard = idCard;
    }

    @Override
    public void verifyByFace(String loginToken, final IVerifyAPICallback verifyCallback) {
        // The HTTP service is looked up on each call.
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        // The login token becomes the bizNo of the face-login request.
        httpService.execute(new ZWLoginByFaceApi(loginToken, idCard))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZWResponse<?>>() {
                    @Override
                    public void accept(ZWResponse<?> zwResponse) throws Exception {
                        // The result is cast to String, matching the String type of the request
                        // classes.
                        String response = (String) zwResponse.getResult();
                        // JSONObject.parse returns Object; the cast expects the reply body to be a
                        // JSON object.
                        JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                        verifyCallback.onSuccess(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The full stack trace is logged before the failure is reported.
                        GLog.e(TAG, Log.getStackTraceString(throwable));
                        // The localized message fills both the code and the message arguments.
                        verifyCallback.onFail(throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), null);
                    }
                });
    }

    @Override
    public void verifyByAccount(String account, String password, final IVerifyAPICallback verifyCallback) {
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        httpService.execute(new ZWLoginByAccountApi(account, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZWResponse<?>>() {
                    @Override
                    public void accept(ZWResponse<?> zwResponse) throws Exception {
                        // String.valueOf turns the result into text before parsing, where the face
                        // path uses a cast.
                        String response = String.valueOf(zwResponse.getResult());
                        JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                        verifyCallback.onSuccess(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike the face path, this reports getMessage without logging.
                        verifyCallback.onFail(throwable.getMessage(), throwable.getMessage(), null);
                    }
                });
    }
}
