/*
 * Implements only the face recognition part of IEPFaceRecognitionService with the verify SDK; face
 * capture and face detection throw. faceRecognition() first tries the direct path, which needs url
 * and certifyId in the param map. Otherwise startRecognition() posts a ZimRecognitionApi request
 * through the service bus's IZWHttpService and feeds the returned url and bizNo into
 * verifyInternal(). verifyInternal() starts the SDK and turns its resultStatus into onSuccess,
 * onCancel or onFail on the callback.
 */
package com.alibaba.gov.android.facerecognition.service.zim;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceCaptureCallback;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceDetectCallback;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;
import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ZimFaceRecognitionService implements IEPFaceRecognitionService {
    private static final String TAG = ZimFaceRecognitionService.class.getName();
    /**
     * Replaced on each verifyInternal() call; no method here reads it again.
     */
    private IService mService;

    @Override
    public void faceCapture(Context context, Map<String, Object> paramMap, IEPFaceCaptureCallback callback) {
        // Calling either unsupported operation throws RuntimeException, so callers must route
        // capture and detection elsewhere.
        throw new RuntimeException("zim faceCapture not impl");
    }

    @Override
    public void faceDetect(Context context, Map<String, Object> paramMap, IEPFaceDetectCallback callback) {
        throw new RuntimeException("zim faceDetect not impl");
    }

    @Override
    public void faceRecognition(Context context, Map<String, Object> paramMap, IEPFaceRecognitionCallback callback) {
        final boolean success = verifyDirectly(context, paramMap, callback);
        if (!success) {
            startRecognition(context, paramMap, callback);
        }
    }

    private boolean verifyDirectly(Context context, Map<String, Object> paramMap, IEPFaceRecognitionCallback callback) {
        // Both keys must be non-null. Their values pass through String.valueOf, so non-string
        // values such as numbers are accepted.
        if (paramMap.get("url") != null && paramMap.get("certifyId") != null) {
            verifyInternal(context, String.valueOf(paramMap.get("url")), String.valueOf(paramMap.get("certifyId")), callback);
            return true;
        }
        return false;
    }

    private void startRecognition(final Context context, Map<String, Object> paramMap, final IEPFaceRecognitionCallback callback) {
        IZWHttpService httpService =
                (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());

        // With no IZWHttpService registered, no request is made and the callback is never invoked.
        if (httpService != null) {
            httpService.execute(new ZimRecognitionApi(paramMap))
                    .subscribe(new Consumer<ZWResponse<?>>() {
                        @Override
                        public void accept(ZWResponse<?> response) throws Exception {
                            Map<String, String> map = new HashMap<>();
                            // The try also covers a null response or a non-JSON result: the
                            // resulting exception's message is reported with failCode -1.
                            try {
                                JSONObject jsonObject = (JSONObject) JSONObject.parse(response.getResult().toString());
                                if (jsonObject.getBoolean("success")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // This endpoint's data object uses the keys url and bizNo.
                                    String authUrl = data.getString("url");
                                    String bizNo = data.getString("bizNo");
                                    verifyInternal(context, authUrl, bizNo, callback);
                                } else {
                                    // A false success passes the server's errorMsg and errorCode
                                    // through unchanged.
                                    map.put("failMessage", jsonObject.getString("errorMsg"));
                                    map.put("failCode", jsonObject.getString("errorCode"));
                                    callback.onFail(map);
                                }
                            } catch (Exception e) {
                                map.put("failMessage", e.getLocalizedMessage());
                                map.put("failCode", "-1");
                                callback.onFail(map);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            if (callback != null) {
                                Map<String, String> map = new HashMap<>();
                                // The Throwable's localized message is forwarded as failMessage
                                // and may be null.
                                map.put("failMessage", e.getLocalizedMessage());
                                map.put("failCode", "-1");
                                callback.onFail(map);
                            }
                        }
                    });
        }
    }

    /**
     * context is cast to Activity, so a plain Context, such as an application context, fails with
     * ClassCastException before the SDK starts.
     */
    private void verifyInternal(Context context, String authUrl, final String bizNo, final IEPFaceRecognitionCallback callback) {
        JSONObject params = new JSONObject();
        params.put("url", authUrl);
        params.put("certifyId", bizNo);

        mService = ServiceFactory.build();
        mService.startService((Activity) context, params, new ICallback() {
            @Override
            public void onResponse(Map<String, String> response) {
                Map<String, String> map = new HashMap<>();
                // A null SDK response is treated as a failure with failCode -1.
                if (response == null) {
                    map.put("failMessage", "认证失败~");
                    map.put("failCode", "-1");
                    callback.onFail(map);
                    return;
                }
                String resultStatus = response.get("resultStatus");
                GLog.i(TAG, "resultStatus = " + resultStatus);

                // 9000 calls onSuccess with the certifyId that was sent, and 6001 calls onCancel
                // with failCode -2. Every other status, including 6002 and a missing status, calls
                // onFail with failCode -1.
                if ("9000".equals(resultStatus)) {
                    map.put("message", "认证成功~");
                    map.put("certifyId", bizNo);
                    callback.onSuccess(map);
                } else if ("6001".equals(resultStatus)) {
                    map.put("message", "认证取消~");
                    map.put("failCode", "-2");
                    callback.onCancel(map);
                } else {
                    map.put("failMessage", "认证失败~");
                    map.put("failCode", "-1");
                    callback.onFail(map);
                }
            }
        });
    }
}
