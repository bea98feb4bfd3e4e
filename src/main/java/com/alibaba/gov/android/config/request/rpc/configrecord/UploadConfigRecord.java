/*
 * Sends a batch of config-read counts to the server, choosing the transport by whether a config
 * host is set. With a host, it posts a JSON body to that host plus a fixed path through the HTTP
 * service. Without a host, it calls the record service through an RPC proxy on a new background
 * thread. Both paths build the same parameter from the app id, the record and, when a user is
 * available, the user id. Results are only logged, and each path does nothing when its service is
 * not registered.
 */
package com.alibaba.gov.android.config.request.rpc.configrecord;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.config.request.common.AppConfigHelper;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.functions.Consumer;

public class UploadConfigRecord {

    private static final String TAG = "UploadConfigRecord";
    private static final String path = "/wireless/endpoint/portal/config/insertConfigRecord";

    public static void uploadConfigRecord(JSONObject record) {
        if (!TextUtils.isEmpty(AppConfigHelper.getConfigHost())) {
            uploadConfigRecordWithHttp(record);
        } else {
            uploadConfigWithMgop(record);
        }

    }

    private static void uploadConfigRecordWithHttp(JSONObject record) {
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (zwHttpService != null) {
            zwHttpService.execute(new ZWBaseApi<String>() {

                @Override
                public ZWRequest request() {
                    String baseUrl = AppConfigHelper.getConfigHost();
                    // The URL is the configured host string followed directly by path with no
                    // separator added, so the host must not end with a slash.
                    ZWRequest request = new ZWRequest.Builder(baseUrl + path).post().build();
                    ConfigRecordParam param = new ConfigRecordParam();
                    param.setAppId(AppConfigHelper.getAppId());
                    param.setRecord(record);
                    IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
                    // The user id is set only when both the user service and a current user exist;
                    // otherwise the parameter is sent without a user id.
                    if (userManagerService != null) {
                        UserInfo userInfo = userManagerService.getUserInfo();
                        if (userInfo != null) {
                            param.setUserId(userInfo.getUserId());
                        }
                    }
                    request.setRequestBody(new ZWJSONObjectRequestBody(JSON.toJSONString(param)));
                    return request;
                }
            }).subscribe(new Consumer<ZWResponse<?>>() {
                @Override
                public void accept(ZWResponse<?> zwResponse) throws Exception {
                    GLog.i(TAG, "uploadConfigRecord response...");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    GLog.e(TAG, throwable.getLocalizedMessage(), throwable);
                }
            });
        }
    }


    private static void uploadConfigWithMgop(final JSONObject record) {
        // Each upload starts its own thread. Any exception there, including one from the proxy
        // call, is caught and logged and never reaches the caller.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ZWRpcService zwRpcService = (ZWRpcService) ServiceManager.getInstance().getService(ZWRpcService.class.getName());
                    if (zwRpcService != null) {
                        IConfigRecordService configRecordService = zwRpcService.getRpcProxy(IConfigRecordService.class);
                        ConfigRecordParam param = new ConfigRecordParam();
                        param.setAppId(AppConfigHelper.getAppId());
                        param.setRecord(record);

                        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
                        if (userManagerService != null) {
                            UserInfo userInfo = userManagerService.getUserInfo();
                            if (userInfo != null) {
                                param.setUserId(userInfo.getUserId());
                            }
                        }
                        // The result of recordConfig is not used.
                        configRecordService.recordConfig(param);
                    }
                } catch (Exception e) {
                    GLog.e(TAG, e.getLocalizedMessage(), e);
                }
            }
        });
        thread.start();
    }
}
