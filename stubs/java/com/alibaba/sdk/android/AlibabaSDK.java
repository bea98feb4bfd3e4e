package com.alibaba.sdk.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIServiceImpl;
import com.taobao.tae.sdk.callback.InitResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alibaba (Baichuan) SDK kernel: init, environment and the service registry that
 * its plugins fill. Init needs a network connection (the real kernel fetches its configuration) and
 * reports on the main thread; it registers the account UI, push and recorder plugins.
 */
public class AlibabaSDK {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<Class<?>, Object>();
    private static volatile boolean sInitSucceed;
    private static Environment sEnvironment = Environment.ONLINE;

    public static void asyncInit(final Context context, final InitResultCallback callback) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    if (callback != null) callback.onFailure(10010, "NETWORK_NOT_AVAILABLE");
                    return;
                }
                registerService(OpenAccountUIService.class, new OpenAccountUIServiceImpl());
                // The push and recorder plugins (issue 11).
                registerService(com.alibaba.sdk.android.push.CloudPushService.class, com.alibaba.sdk.android.push.noonesdk.PushServiceFactory.getCloudPushService());
                registerService(com.duanqu.qupai.sdk.android.QupaiService.class, new com.duanqu.qupai.sdk.android.QupaiServiceImpl());
                sInitSucceed = true;
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public static boolean isInitSucceed() {
        return sInitSucceed;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        synchronized (SERVICES) {
            return (T) SERVICES.get(type);
        }
    }

    /** Where the plugins put their services (the real kernel does it through its plugin context). */
    public static void registerService(Class<?> type, Object service) {
        synchronized (SERVICES) {
            SERVICES.put(type, service);
        }
    }

    public static void setEnvironment(Environment environment) {
        sEnvironment = environment;
    }
}
