/*
 * Chains face recognition, the server's face verification and the session's user fetch to log a
 * user in by face. recognizeFace is also used on its own by the bind-ID page, and getUserInfo by
 * callUserCenter. Each branch below ends by calling its callback once. Failures with a message
 * show a toast before onFailed, and cancels do not.
 */
package com.alibaba.gov.android.login.util;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;
import com.alibaba.gov.android.api.facerecognation.factory.IEPFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.api.login.IVerifyAPI;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.DefaultVerifyAPI;
import com.alibaba.gov.android.login.ILoginResultHandler;
import com.alibaba.gov.android.login.api.ZWUserSessionApi;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Login through face recognition: the face step gives a certifyId, the server turns it into a
 * session (gsid), and the session's user info is handed to the login result handler.
 */
public class LoginByFaceHelper {

    /**
     * What onSuccessed receives depends on the caller: recognizeFace gives {certifyId}, the face
     * login gives the verify response's data (holding gsid), and getUserInfo gives the user data.
     */
    public interface CallBack {
        void onSuccessed(JSONObject jsonObject);

        void onFailed();
    }

    /** The account is known to the server, which gave the bizKey of its face record. */
    public static void loginByFaceViaBizKey(Activity activity, String account, String bizKey, CallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        // Only bizKey goes to the face step.
        map.put("bizKey", bizKey);
        loginByFace(activity, map, callBack);
    }

    public static void loginByFaceViaIdCardAndName(Activity activity, String idCard, String name, CallBack callBack) {
        loginByFace(activity, idCardParam(idCard, name), callBack);
    }

    public static Map<String, Object> idCardParam(String idCard, String name) {
        // A new mutable map is built each time, because recognizeFace adds guc-accountType to the
        // map it is given.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("IDCard", idCard);
        map.put("IDCardType", "1");
        return map;
    }

    /**
     * Runs the face step; a pass answers {certifyId}. A failure shows a message, a cancel none.
     */
    public static void recognizeFace(Activity activity, Map<String, Object> param, CallBack callBack) {
        IEPFaceRecognitionFactoryService factory = ServiceManager.getInstance()
                .getService(IEPFaceRecognitionFactoryService.class.getName());
        // A missing factory and a missing "ZimRecognition" service end the same way: the
        // unsupported toast and then onFailed.
        IEPFaceRecognitionService service = factory == null ? null : factory.getRecognitionService("ZimRecognition");
        if (service == null) {
            ToastUtil.showToast("抱歉，暂不支持该认证方式");
            callBack.onFailed();
            return;
        }
        // This writes into the caller's map.
        param.put("guc-accountType", LoginUtil.getUserType());
        service.faceRecognition(activity, param, new IEPFaceRecognitionCallback() {
            @Override
            public void onSuccess(Map<String, String> map) {
                JSONObject result = new JSONObject();
                // Only certifyId is kept from the recognition result.
                result.put("certifyId", map.get("certifyId"));
                callBack.onSuccessed(result);
            }

            @Override
            public void onFail(Map<String, String> map) {
                ToastUtil.showToast("认证失败");
                callBack.onFailed();
            }

            @Override
            public void onCancel(Map<String, String> map) {
                callBack.onFailed();
            }
        });
    }

    private static void loginByFace(Activity activity, Map<String, Object> param, CallBack callBack) {
        recognizeFace(activity, param, new CallBack() {
            @Override
            public void onSuccessed(JSONObject face) {
                // The certifyId is exchanged for a session through DefaultVerifyAPI.
                new DefaultVerifyAPI().verifyByFace(face.getString("certifyId"), new IVerifyAPI.IVerifyAPICallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // A missing "success" reads as false, so the server's errorMsg is shown
                        // and the login fails.
                        if (!result.getBooleanValue("success")) {
                            ToastUtil.showToast(result.getString("errorMsg"));
                            callBack.onFailed();
                            return;
                        }
                        JSONObject data = result.getJSONObject("data");
                        // The user is fetched and stored through getUserInfo. The caller then gets
                        // the verify data, which holds gsid, not the user info.
                        getUserInfo(data.getString("gsid"), activity, new CallBack() {
                            @Override
                            public void onSuccessed(JSONObject userInfo) {
                                callBack.onSuccessed(data);
                            }

                            @Override
                            public void onFailed() {
                                callBack.onFailed();
                            }
                        });
                    }

                    @Override
                    public void onFail(String code, String message, JSONObject data) {
                        // A verify failure shows its message and then fails the login.
                        ToastUtil.showToast(message);
                        callBack.onFailed();
                    }
                });
            }

            @Override
            public void onFailed() {
                callBack.onFailed();
            }
        });
    }

    /**
     * Fetches the user of the session and hands it to the login result handler, which stores it
     * and tells the app; the callback gets the user info.
     */
    public static void getUserInfo(String gsid, Activity activity, CallBack callBack) {
        // Both services are looked up on each call. Every outcome is reported to the handler
        // before the callback, so the handler hears failures even when the caller only closes a
        // dialog.
        ILoginResultHandler handler = ServiceManager.getInstance().getService(ILoginResultHandler.class.getName());
        IZWHttpService httpService = ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        httpService.execute(new ZWUserSessionApi(ZWUserSessionApi.USER_INFO, gsid, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    JSONObject result = JSONObject.parseObject(response.getResult());
                    // On success the user data goes to the handler's onLoginSuccess and then to
                    // the callback.
                    if (result.getBooleanValue("success")) {
                        JSONObject data = result.getJSONObject("data");
                        handler.onLoginSuccess(data);
                        callBack.onSuccessed(data);
                    } else {
                        handler.onLoginFail(result.getString("errorCode"), result.getString("errorMsg"));
                        callBack.onFailed();
                    }
                }, throwable -> {
                    // Transport errors are reported with the exception's simple class name as the
                    // code, such as "SocketTimeoutException", and its localized message.
                    handler.onLoginFail(throwable.getClass().getSimpleName(), throwable.getLocalizedMessage());
                    callBack.onFailed();
                });
    }
}
