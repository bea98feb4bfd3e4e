/*
 * Plugin lifecycle hook that, on start, reads environment-specific settings and registers an
 * IdentityServiceImpl as the IdentityService, then unregisters it on stop. Configuration keys are
 * built from the app environment's name, so each environment carries its own URL and API version.
 * Start throws a PluginLifecycleException when the identityVerifyConfig key is absent; nothing is
 * registered then, and stop does nothing. The implementation is wired to the app's RPC and H5 page
 * services, looked up during start.
 */
package com.alibaba.sdk.android.identityverify;

import android.util.Log;

import com.alibaba.sdk.android.app.AppContext;
import com.alibaba.sdk.android.message.Message;
import com.alibaba.sdk.android.plugin.PluginContext;
import com.alibaba.sdk.android.plugin.PluginLifecycleAdapter;
import com.alibaba.sdk.android.plugin.PluginLifecycleException;
import com.alibaba.sdk.android.plugin.PluginSyncLifecycleAdapter;
import com.alibaba.sdk.android.registry.ServiceRegistration;
import com.alibaba.sdk.android.rpc.RpcService;
import com.alibaba.sdk.android.trace.AliSDKLogger;
import com.alibaba.sdk.android.web.H5WebPageService;

import java.util.Collections;

/**
 * 交易身份认证组件
 */
public class IdentityComponent implements PluginLifecycleAdapter, PluginSyncLifecycleAdapter {
    private final static String TAG = IdentityComponent.class.getSimpleName();

    /**
     * Set only when start gets past the config check; stop uses it to undo the registration.
     */
    private ServiceRegistration serviceRegistration;
    /**
     * No synchronous setup is done; all work happens in start.
     */
    @Override
    public void syncStart(AppContext appContext, PluginContext pluginContext) throws PluginLifecycleException {

    }

    @Override
    public void start(AppContext appContext, PluginContext pluginContext) throws PluginLifecycleException {
        //环境类型
        String liveUrl = appContext.getEnvironment().name() + "_URL";
        // For an environment named X this reads key X_URL; the value is handed on as baseUrl
        // without a null check.
        String baseUrl = pluginContext.getPluginConfigurations().getStringValue(liveUrl);
        Log.i(TAG,"The current value is "+baseUrl);//判断是否拿到baseUrl

        String apiVersionTag = "DEFAULT_API_VERSION";
        // Same pattern for the API version: environment X reads X_DEFAULT_API_VERSION, which
        // becomes the version of every RPC request the service sends.
        String apiVersionKey = appContext.getEnvironment().name() + "_" + apiVersionTag;
        String apiVersion = pluginContext.getPluginConfigurations().getStringValue(apiVersionKey);
        Log.i(TAG,"The current apiVersion value is "+apiVersion);

        // 获得配置参数
        String identityVerifyConfig = pluginContext.getPluginConfigurations().getStringValue("identityVerifyConfig");
        Log.i(TAG,"identityVerifyConfig  "+identityVerifyConfig);
        // Only presence is tested; the value itself is not passed on. IdentityInit sets this key
        // name.
        if(identityVerifyConfig == null) {
            //如果配置为空则抛出异常
            Message invaludMyConfigMessage = Message.create(IdentityPluginMessageConstants.INVALID_BASE_URL_EXCEPTION);
            AliSDKLogger.log("identityVerifyConfig", invaludMyConfigMessage);
            throw new PluginLifecycleException(invaludMyConfigMessage);
        }
        H5WebPageService h5Service = appContext.getService(H5WebPageService.class, null);
        RpcService rpcService = appContext.getService(RpcService.class, null);
        //注册 IdentityService实现
        serviceRegistration = appContext.registerService( new Class[]{ IdentityService.class }, new IdentityServiceImpl(rpcService, h5Service,baseUrl,apiVersion), Collections.singletonMap("$isv_scope$","true"));
    }

    @Override
    public void stop(AppContext appContext, PluginContext pluginContext) throws PluginLifecycleException {
        // Guards against stop when start failed before registering.
        if(serviceRegistration != null){
            serviceRegistration.unregister();
        }
    }
}
