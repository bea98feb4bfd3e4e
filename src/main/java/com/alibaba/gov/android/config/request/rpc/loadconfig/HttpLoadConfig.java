/*
 * Fetches the app's remote configuration with an HTTP POST and caches the returned data.
 * loadConfig looks up the HTTP service on the service bus. It builds a JSON body describing the
 * app, device, network, version and, when someone is signed in, the user, and sends it to the
 * config host. A response marked successful has its data object passed to ConfigUtil.saveConfig.
 * Failures are only logged, and with no HTTP service registered nothing is sent at all.
 */
package com.alibaba.gov.android.config.request.rpc.loadconfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.config.manager.ConfigUtil;
import com.alibaba.gov.android.config.request.common.AppConfigHelper;
import com.alibaba.gov.android.config.request.common.ILoadConfig;
import com.alibaba.gov.android.foundation.utils.DeviceInfoUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.NetworkInfoUtil;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.functions.Consumer;

/**
 * 直接调接口加载配置信息
 */
public class HttpLoadConfig implements ILoadConfig {
    private static final String TAG = "HttpLoadConfig";
    /**
     * Endpoint path, appended to AppConfigHelper.getConfigHost() to form the full request URL.
     */
    private String path = "/wireless/endpoint/portal/config/getAllConfig";

    @Override
    public void loadConfig() {
        // A null lookup result makes loadConfig return without sending, logging or retrying.
        IZWHttpService service = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (service != null) {
            service.execute(new ZWBaseApi<String>() {
                @Override
                public ZWRequest request() {
                    // The request is built first and its JSON body is attached below, once every
                    // parameter field is filled.
                    ZWRequest request = new ZWRequest.Builder(AppConfigHelper.getConfigHost() + path).post().build();
                    ConfigParam param = new ConfigParam();
                    param.setAppId(AppConfigHelper.getAppId());
                    param.setDeviceId(DeviceInfoUtil.getDeviceId());
                    param.setNetworkInfo(NetworkInfoUtil.getNetworkState());
                    param.setVersion(PackageInfoUtil.getVersionName());
                    // The platform code is a fixed 2, the same value RPCLoadConfig sends.
                    param.setPlatform(2);
                    // The user id is set only when both the account service and its user info are
                    // non-null; otherwise the field keeps its default.
                    IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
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
                    // A missing response or missing result counts as a failure and is only logged.
                    if (zwResponse == null || zwResponse.getResult() == null) {
                        GLog.e(TAG, "config loading fail...");
                    } else {
                        // The result is turned into a string and parsed again, so any result type
                        // whose toString is JSON works here.
                        JSONObject result = JSONObject.parseObject(zwResponse.getResult().toString());
                        // Only a success value of true leads to a save; a response with success
                        // false is neither saved nor logged.
                        if (result != null && result.getBoolean("success") == true) {
                            // The data object is serialized back to a JSON string, the form
                            // ConfigUtil.saveConfig takes.
                            ConfigUtil.saveConfig(JSONObject.toJSONString(result.getJSONObject("data")));
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Errors raised while executing the request arrive here instead of in the
                    // success consumer above.
                    GLog.e(TAG, "config loading fail: " + throwable.getLocalizedMessage());
                }
            });
        }
    }
}
