/*
 * Verifies identity by face in two server steps around a liveness camera screen. verify first
 * posts the init parameters with CtidRecognitionApi to get a ticketId. It then registers a
 * detection listener on SilentLivenessActivity, installed before each launch, and opens that
 * screen. A successful detection sends the picture, identity and ticket through
 * CtidNotifyAuthResultApi, and the reply becomes a result map whose resultCode is "200" or "-1",
 * or "-2" on cancel. verifyDirectly skips the server and returns only the bitmap. faceRecognition
 * adapts the map-based interface to verify.
 */
package com.alibaba.gov.android.face.service.ctid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.face.recognition.FaceRecognitionInitParam;
import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionCallback;
import com.alibaba.gov.android.api.face.recognition.ctid.ICtidRecognitionCallback;
import com.alibaba.gov.android.api.face.recognition.ctid.ICtidRecognitionService;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceCaptureCallback;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceDetectCallback;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;
import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.face.service.ctid.api.CtidNotifyAuthResultApi;
import com.alibaba.gov.android.face.service.ctid.api.CtidRecognitionApi;
import com.alibaba.gov.android.foundation.permission.PermissionCallback;
import com.alibaba.gov.android.foundation.permission.PermissionHelper;
import com.alibaba.gov.android.foundation.utils.Picture2StringUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CtidRecognitionService implements ICtidRecognitionService, IEPFaceRecognitionService {

    @Override
    public void verify(Activity activity, FaceRecognitionInitParam initParam, IFaceRecognitionCallback callback) {
        init(activity, initParam, callback);
    }

    private void init(Activity activity, FaceRecognitionInitParam initParam, IFaceRecognitionCallback callback) {
        IZWHttpService httpService = (IZWHttpService)
                ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        // Without an HTTP service nothing is requested and the callback is never invoked.
        if(httpService != null) {
            httpService.execute(new CtidRecognitionApi(initParam))
                    .subscribe(new Consumer<ZWResponse<?>>() {
                        @Override
                        public void accept(ZWResponse<?> response) throws Exception {
                            // Stays empty when the response is null, so the callback then gets a
                            // map with no resultCode, which faceRecognition reports as failCode
                            // -1.
                            Map<String, String> resultMap = new HashMap<>();
                            if(null != response) {
                                JSONObject result = (JSONObject) JSONObject.parse(response.getResult().toString());
                                try {
                                    // A missing success flag or a missing data object throws here
                                    // and is caught, falling through to the failure entries below.
                                    if (result.getBoolean("success")) {
                                        JSONObject resData = result.getJSONObject("data");
                                        verifyInternal(activity, initParam, resData.getString("ticketId"), callback);
                                        // Returning here skips the callback: for a reply like
                                        // {"success":true,"data":{"ticketId":"T1"}} the result
                                        // comes later, from the liveness and notify steps for
                                        // ticket T1.
                                        return;
                                    }
                                } catch (Exception e) {
                                    resultMap.clear();
                                }
                                // Reached for a false success flag or a caught exception; an
                                // absent errorDetail leaves the message null.
                                resultMap.put("message", result.getString("errorDetail"));
                                resultMap.put("resultCode", "-1");
                            }

                            if(null != callback) {
                                callback.onRecognitionResult(resultMap);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // A request error gives a generic failure with resultCode -1.
                            if(null != callback) {
                                Map<String, String> resultMap = new HashMap<>();
                                resultMap.put("message", "认证失败~");
                                resultMap.put("resultCode", "-1");
                                callback.onRecognitionResult(resultMap);
                            }
                        }
                    });
        }
    }

    private void verifyInternal(Activity activity, FaceRecognitionInitParam initParam, String ticketId, IFaceRecognitionCallback callback) {
        // The listener is installed before the activity starts so the detection result has
        // somewhere to go.
        initListener(activity, initParam, ticketId, callback);
        activity.startActivity(SilentLivenessActivity.intentFor(activity));
    }

    private void initListener(Activity activity, final FaceRecognitionInitParam initParam, final String ticketId, final IFaceRecognitionCallback callback) {
        SilentLivenessActivity.setOnDetectOverListener(new IDetectOverListener() {
            @Override
            public void onDetectResult(int resultCode, Bitmap resultBitmap) {
                // -1: detection succeeded, 2: camera permission missing, 0: cancelled
                if (resultCode == SlientLivenessResults.OK) {
                    // The final result comes from notifyAutResult's reply, not from this listener.
                    notifyAutResult(initParam, ticketId, resultBitmap, callback);
                } else if (resultCode == SlientLivenessResults.NO_CAMERA_PERMISSION) {
                    // No result is reported yet; once permission is granted the liveness screen
                    // opens again and reports to the listener it then holds.
                    requestPermission(activity);
                } else {
                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("resultCode", "-1");
                    resultMap.put("message", "认证失败~");
                    // Cancel overrides the default failure, giving resultCode -2 instead of -1.
                    if(resultCode == SlientLivenessResults.CANCELED) {
                        resultMap.put("resultCode", "-2");
                        resultMap.put("message", "认证取消~");
                    }

                    // The map is delivered through the main looper, so the callback runs on the UI
                    // thread whichever thread called onDetectResult.
                    new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(null != callback) {
                                callback.onRecognitionResult(resultMap);
                            }
                        }
                    });
                }
            }
        });
    }

    private void notifyAutResult(FaceRecognitionInitParam initParam, String ticketId, Bitmap resultBitmap, IFaceRecognitionCallback callback) {
        IZWHttpService httpService = (IZWHttpService)
                ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if(httpService != null) {
            // Identity fields come from the same initParam sent in the first request, tying the
            // picture to the ticket that request returned.
            CtidNotifyAuthResultParam param = new CtidNotifyAuthResultParam();
            param.setToken(initParam.getToken());
            param.setIdCard(initParam.getIdCard());
            param.setIdName(initParam.getName());
            param.setTicketId(ticketId);
            param.setPicData(Picture2StringUtil.convertBitmap2String(resultBitmap));

            httpService.execute(new CtidNotifyAuthResultApi(param))
                    .subscribe(new Consumer<ZWResponse<?>>() {
                        @Override
                        public void accept(ZWResponse<?> response) throws Exception {
                            // Starts false so a null response still ends as resultCode -1, with no
                            // message or ticketId in the map.
                            boolean isSuccess = false;
                            final HashMap<String, String> resultMap = new HashMap<>();
                            if(null != response) {
                                JSONObject result = JSONObject.parseObject(response.getResult().toString());
                                isSuccess = result.getBoolean("success");
                                resultMap.put("message", result.getString("errorDetail"));
                                // The ticket is added even on failure; faceRecognition only uses
                                // it, as certifyId, when resultCode is 200.
                                resultMap.put("ticketId", ticketId);
                            }
                            // For example, {"success":true} gives 200, and
                            // {"success":false,"errorDetail":"E"} gives -1 with message E.
                            resultMap.put("resultCode", isSuccess ? "200" : "-1");
                            callback.onRecognitionResult(resultMap);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // A request error reports -1 with a retry message and no ticketId.
                            Map<String, String> resultMap = new HashMap<>();
                            resultMap.put("message", "认证失败，请重试~");
                            resultMap.put("resultCode", "-1");
                            callback.onRecognitionResult(resultMap);
                        }
                    });
        }
    }

    @Override
    public void verifyDirectly(final Activity activity, final ICtidRecognitionCallback callback) {
        SilentLivenessActivity.setOnDetectOverListener(new IDetectOverListener() {
            @Override
            public void onDetectResult(final int resultCode, final Bitmap resultBitmap) {
                // Every outcome, the permission request included, is handled on the main thread.
                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(resultCode == SlientLivenessResults.NO_CAMERA_PERMISSION) {
                            requestPermission(activity);
                        } else if (resultCode == SlientLivenessResults.OK) {
                            // Success returns only the bitmap; no ticket is fetched and nothing is
                            // sent to the server.
                            callback.onResult(resultBitmap);
                        } else {
                            // Other codes, cancel included, are turned into a message by
                            // SlientLivenessResults.getErrorMsg.
                            callback.onFail(SlientLivenessResults.getErrorMsg(resultCode));
                        }
                    }
                });
            }
        });
        activity.startActivity(SilentLivenessActivity.intentFor(activity));
    }

    /**
     * Asks only for the camera. A grant reopens the liveness screen without setting a new
     * listener. A rational or reject only shows a toast and reports no result to any callback.
     */
    private void requestPermission(final Activity activity) {
        PermissionHelper.with(activity)
                .permission(new String[]{Manifest.permission.CAMERA})
                .callback(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        activity.startActivity(SilentLivenessActivity.intentFor(activity));
                    }

                    @Override
                    public void shouldShowRational(String deniedPermission) {
                        ToastUtil.showToast("请先打开相机权限");
                    }

                    @Override
                    public void onPermissionReject(String deniedPermission) {
                        ToastUtil.showToast("请先打开相机权限");
                    }
                }).request();
    }

    @Override
    public void stop() {

    }

    @Override
    public void faceCapture(Context context, Map<String, Object> paramMap, IEPFaceCaptureCallback callback) {
        // Always throws, as faceDetect does; only faceRecognition, verify and verifyDirectly are
        // backed here.
        throw new RuntimeException("ctid faceCapture not impl");
    }

    @Override
    public void faceDetect(Context context, Map<String, Object> paramMap, IEPFaceDetectCallback callback) {
        throw new RuntimeException("ctid faceDetect not impl");
    }

    /**
     * The factory's entry: the param map ("token", "IDCard", "name", "IDCardType", the rest as extra
     * params) goes to verify, and its result code 200 / -2 / other becomes onSuccess (with the
     * ticket as certifyId) / onCancel / onFail.
     */
    @Override
    public void faceRecognition(Context context, Map<String, Object> paramMap, final IEPFaceRecognitionCallback callback) {
        // A copy, so removing the known keys leaves the caller's map untouched; whatever remains
        // becomes the extra params.
        Map<String, Object> extra = new HashMap<>(paramMap);
        FaceRecognitionInitParam initParam = new FaceRecognitionInitParam();
        initParam.setToken(toText(extra.remove("token")));
        initParam.setIdCard(toText(extra.remove("IDCard")));
        initParam.setName(toText(extra.remove("name")));
        initParam.setIdType(toText(extra.remove("IDCardType")));
        initParam.setExtraParam(extra);
        // The context must be an Activity, since the liveness screen is started from it; any other
        // Context makes the cast throw.
        verify((Activity) context, initParam, new IFaceRecognitionCallback() {
            @Override
            public void onRecognitionResult(Map<String, String> result) {
                Map<String, String> map = new HashMap<>();
                String code = result.get("resultCode");
                if ("200".equals(code)) {
                    map.put("message", result.get("message"));
                    map.put("certifyId", result.get("ticketId"));
                    callback.onSuccess(map);
                } else if ("-2".equals(code)) {
                    map.put("message", result.get("message"));
                    map.put("failCode", code);
                    callback.onCancel(map);
                } else {
                    // Failures use failMessage instead of message. A map without resultCode, as
                    // from a null first response, gets failCode "-1".
                    map.put("failMessage", result.get("message"));
                    map.put("failCode", code == null ? "-1" : code);
                    callback.onFail(map);
                }
            }
        });
    }

    /**
     * Converts with String.valueOf, except that null stays null instead of becoming "null"; for
     * example, an Integer 42 gives "42".
     */
    private static String toText(Object value) {
        return value == null ? null : String.valueOf(value);
    }

}
