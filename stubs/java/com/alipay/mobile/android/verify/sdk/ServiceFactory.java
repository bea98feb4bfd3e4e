// Stand-in for the Alipay identity verify SDK (com.alipay.mobile.android.verify.sdk): a closed
// face liveness SDK.
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A plain verify SDK: it cannot film a face, so startService asks the certification page (the
 * "url") whether the certification "certifyId" passes, posting {certifyId, metaInfo}; a reply
 * {"passed": true} gives 9000, {"passed": false} 4000, no reply 6002. stopService before the
 * answer gives 6001.
 */
public final class ServiceFactory {

    private ServiceFactory() {
    }

    public static IService build() {
        return new VerifyService();
    }

    private static final class VerifyService implements IService {
        private final Handler mMain = new Handler(Looper.getMainLooper());
        private volatile ICallback mPending;

        @Override
        public void startService(final Activity activity, final JSONObject params, ICallback callback) {
            mPending = callback;
            final String meta = getMetaInfo(activity);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String status;
                    try {
                        JSONObject body = new JSONObject();
                        body.put("certifyId", params.getString("certifyId"));
                        body.put("metaInfo", meta);
                        JSONObject reply = post(params.getString("url"), body.toJSONString());
                        status = reply.getBooleanValue("passed") ? "9000" : "4000";
                    } catch (Exception e) {
                        status = "6002";
                    }
                    finish(status);
                }
            }, "verify-sdk").start();
        }

        @Override
        public void stopService() {
            finish("6001");
        }

        private void finish(final String status) {
            final ICallback callback = mPending;
            mPending = null;
            if (callback == null) {
                return;
            }
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> response = new HashMap<>();
                    response.put("resultStatus", status);
                    callback.onResponse(response);
                }
            });
        }

        @Override
        public String getMetaInfo(Context context) {
            JSONObject meta = new JSONObject();
            // In the real SDK, apdidToken and bioMetaInfo come from its device and biometric
            // modules; this stub sends the package name and a fixed string instead.
            meta.put("apdidToken", context.getPackageName());
            meta.put("deviceType", "android");
            meta.put("deviceModel", Build.MODEL);
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("bioMetaInfo", "3.0.0:stand-in");
            return meta.toJSONString();
        }

        private static JSONObject post(String url, String json) throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            return JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
