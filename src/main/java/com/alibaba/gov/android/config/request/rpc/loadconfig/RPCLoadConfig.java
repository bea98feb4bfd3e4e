/*
 * Loads the remote configuration through an RPC proxy on a new background thread. It fills the
 * same ConfigParam fields as the HTTP loader, calls IGetConfigService.getConfig and saves the
 * result's data through ConfigUtil.saveConfig when the call reports success. Every failure, thrown
 * or returned, ends in a log entry and leaves the cached config as it was.
 */
package com.alibaba.gov.android.config.request.rpc.loadconfig;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.config.manager.ConfigUtil;
import com.alibaba.gov.android.config.request.common.AppConfigHelper;
import com.alibaba.gov.android.config.request.common.ILoadConfig;
import com.alibaba.gov.android.foundation.utils.DeviceInfoUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.NetworkInfoUtil;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 用rpc调接口加载配置信息
 */
public class RPCLoadConfig implements ILoadConfig {
    private static final String TAG = RPCLoadConfig.class.getName();

    @Override
    public void loadConfig() {
        loadConfigInternal();
    }

    private void loadConfigInternal() {
        // Each call starts its own thread and returns at once, so two calls in a row run two
        // independent requests whose saves can land in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the RPC service is not registered, this dereference throws inside the try
                    // and ends in the catch log below.
                    IGetConfigService rpcProxy = ((ZWRpcService) ServiceManager.getInstance().getService(ZWRpcService.class.getName())).getRpcProxy(IGetConfigService.class);
                    ConfigParam param = new ConfigParam();
                    param.setAppId(AppConfigHelper.getAppId());
                    param.setDeviceId(DeviceInfoUtil.getDeviceId());
                    param.setNetworkInfo(NetworkInfoUtil.getNetworkState());
                    param.setVersion(PackageInfoUtil.getVersionName());
                    param.setPlatform(2);
                    IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
                    if (userManagerService != null) {
                        UserInfo userInfo = userManagerService.getUserInfo();
                        if (userInfo != null)
                            param.setUserId(userInfo.getUserId());
                    }
                    // A blocking call, which is why the whole sequence runs off the caller's
                    // thread.
                    ConfigResult result = rpcProxy.getConfig(param);
                    // A null result and an unsuccessful result are handled the same way: nothing
                    // is saved.
                    if (result != null && result.isSuccess()) {
                        ConfigUtil.saveConfig(JSONObject.toJSONString(result.getData()));
                    } else {
                        GLog.e(TAG, "config loading fail...");
                    }
                } catch (Exception e) {
                    GLog.e(TAG, "config loading fail...", e);
                }
            }
        }).start();
    }
}
