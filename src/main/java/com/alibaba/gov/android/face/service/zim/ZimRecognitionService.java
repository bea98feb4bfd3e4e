/*
 * Runs the token-or-identity face verification flow and reports the outcome to
 * IFaceRecognitionCallback as a map with resultCode and message. verify() posts a
 * ZimRecognitionApi request through the IZWHttpService found on the service bus. A successful
 * reply yields an auth URL and biz number, which verifyInternal() hands to the verify SDK; the
 * SDK's status is then translated into the result map. verifyDirectly() enters at that second step
 * when the caller already has both values. The SDK service built by the latest verifyInternal()
 * call is kept so that stop() can end it.
 */
package com.alibaba.gov.android.face.service.zim;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.face.recognition.FaceRecognitionInitParam;
import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionCallback;
import com.alibaba.gov.android.api.face.recognition.zim.IZimRecognitionService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ZimRecognitionService implements IZimRecognitionService {
    /**
     * Null until verifyInternal() first runs, and each later run replaces it, so stop() only
     * reaches the newest session.
     */
    private IService service;

    @Override
    public void verify(Activity activity, FaceRecognitionInitParam initParam, IFaceRecognitionCallback callback) {
        init(activity, initParam, callback);
    }

    @Override
    public void stop() {
        if (service != null) {
            service.stopService();
        }
    }

    private void init(final Activity activity, FaceRecognitionInitParam initParam, final IFaceRecognitionCallback callback) {
        IZWHttpService httpService =
                (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        // Without a token the response uses lower-case keys ("authurl", "bizno")
        final boolean isEmptyToken = TextUtils.isEmpty(initParam.getToken());

        // When no IZWHttpService is registered, nothing is sent and the callback is never called.
        if (httpService != null) {
            httpService.execute(new ZimRecognitionApi(initParam))
                    .subscribe(new Consumer<ZWResponse<?>>() {
                        @Override
                        public void accept(ZWResponse<?> response) throws Exception {
                            Map<String, String> map = new HashMap<>();
                            // A null response skips parsing and delivers an empty map to the
                            // callback.
                            if (response != null) {
                                JSONObject jsonObject = (JSONObject) JSONObject.parse(response.getResult().toString());
                                // Any exception while reading success or the data fields falls
                                // through to the error entries below instead of escaping the
                                // consumer.
                                try {
                                    if (jsonObject.getBoolean("success")) {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        String authUrl = data.getString(isEmptyToken ? "authurl" : "url");
                                        String bizNo = data.getString(isEmptyToken ? "bizno" : "bizNo");

                                        verifyInternal(activity, authUrl, bizNo, callback);
                                        return;
                                    }
                                } catch (Exception e) {
                                    map.clear();
                                }

                                // Reached when success is false or reading it failed: the server's
                                // errorDetail becomes the message, with resultCode -1.
                                map.put("message", jsonObject.getString("errorDetail"));
                                map.put("resultCode", "-1");
                            }

                            if (callback != null) {
                                callback.onRecognitionResult(map);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // Transport errors report a fixed message with resultCode -1; the
                            // Throwable itself is not passed on.
                            if (callback != null) {
                                Map<String, String> map = new HashMap<>();
                                map.put("message", "认证失败~");
                                map.put("resultCode", "-1");
                                callback.onRecognitionResult(map);
                            }
                        }
                    });
        }
    }

    private void verifyInternal(Activity activity, String authUrl, String bizNo, final IFaceRecognitionCallback callback) {
        JSONObject params = new JSONObject();
        params.put("url", authUrl);
        params.put("certifyId", bizNo);

        service = ServiceFactory.build();
        service.startService(activity, params, new ICallback() {
            @Override
            public void onResponse(Map<String, String> response) {
                // The SDK's map is modified in place and handed to the callback. resultCode starts
                // as the raw resultStatus, and 6001, 9000 and 6002 overwrite it with -2, 200 and
                // -3 plus a message. Any other status, say 4000, arrives with resultCode 4000 and
                // no message added.
                response.put("resultCode", response.get("resultStatus"));

                if ("6001".equals(response.get("resultStatus"))) {
                    response.put("message", "认证取消~");
                    response.put("resultCode", "-2");
                }

                if ("9000".equals(response.get("resultStatus"))) {
                    response.put("message", "认证成功~");
                    response.put("resultCode", "200");
                }

                if ("6002".equals(response.get("resultStatus"))) {
                    response.put("message", "网络错误~");
                    response.put("resultCode", "-3");
                }

                if (callback != null) {
                    callback.onRecognitionResult(response);
                }
            }
        });
    }

    @Override
    public void verifyDirectly(Activity activity, String authUrl, String bizNo, IFaceRecognitionCallback callback) {
        verifyInternal(activity, authUrl, bizNo, callback);
    }
}
