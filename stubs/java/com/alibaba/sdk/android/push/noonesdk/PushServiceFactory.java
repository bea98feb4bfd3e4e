// Stand-in for the Aliyun push SDK's PushServiceFactory (closed push SDK). Registering gives the
// device a push id, made once and kept in the SDK's own preferences, and reports success on the
// main thread; before init, register fails.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public final class PushServiceFactory {
    private static Context sContext;

    private static final CloudPushService SERVICE = new CloudPushService() {
        private String mDeviceId;

        @Override
        public void register(Context context, final CommonCallback callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (sContext == null) {
                        callback.onFailed("not_init", "PushServiceFactory.init was not called");
                        return;
                    }
                    SharedPreferences prefs = sContext.getSharedPreferences("cloud_push_stand_in", Context.MODE_PRIVATE);
                    mDeviceId = prefs.getString("device_id", null);
                    if (mDeviceId == null) {
                        mDeviceId = UUID.randomUUID().toString().replace("-", "");
                        prefs.edit().putString("device_id", mDeviceId).apply();
                    }
                    callback.onSuccess("success");
                }
            });
        }

        @Override
        public String getDeviceId() {
            return mDeviceId;
        }
    };

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
