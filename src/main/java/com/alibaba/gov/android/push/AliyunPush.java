/*
 * Sets up the cloud push channel when the application starts. initAliyunPush initializes and
 * registers the push service, then installs PushUtil's login/logout receiver. When registration
 * succeeds, the push device id is saved through PushUtil, which also binds it to the logged-in
 * user if there is one. A failed registration is only logged.
 */
package com.alibaba.gov.android.push;

import android.app.Application;
import android.content.Context;

import com.alibaba.gov.android.push.util.PushUtil;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.heytap.mcssdk.utils.LogUtil;

public class AliyunPush {

    static String PUSH_MI_ID = "YOUR_MI_PUSH_APP_ID";
    static String PUSH_MI_KEY = "YOUR_MI_PUSH_APP_KEY";

    public static void initAliyunPush(Application application){
        initCloudChannel(application);
        PushUtil.setLoginReceiver();
    }

    public static String ALI_DEVICE_ID = "ali_device_id";

    /**
     * 初始化云推送通道
     */
    public static void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        //阿里云推送
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration is asynchronous, so the device id is read only in onSuccess, once the
        // service has one.
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                final String deviceId = pushService.getDeviceId();
                LogUtil.i( "阿里云推送初始化成功: " + deviceId);
                // Besides storing the id, this sends the user-to-device mapping right away when a
                // login token exists.
                PushUtil.setAliDeviceId(deviceId);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.w("阿里云推送初始化失败: -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }
}
