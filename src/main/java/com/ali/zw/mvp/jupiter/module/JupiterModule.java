/*
 * Connects the Jupiter web container to the app's service bus. loadModule registers the plugin
 * executor, the ZWJupiterService singleton and the provider manager under their interface names,
 * then initialises Jupiter with the application. loadModuleLazy later subscribes to login
 * broadcasts so that a logout wipes web cookies. unloadModule removes only the Jupiter service
 * registration.
 */
package com.ali.zw.mvp.jupiter.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.ali.zw.jupiter.hybrid.plugin.EGPluginExecutor;
import com.ali.zw.jupiter.provider.ProviderManager;
import com.ali.zw.mvp.jupiter.service.ZWJupiterService;
import com.alibaba.gov.android.api.jupiter.IJupiterPluginExecuteService;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterProviderService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class JupiterModule implements IModuleService {

    private static final String TAG = JupiterModule.class.getName();

    @Override
    public void loadModule() {
        // 注册插件执行器
        ServiceManager.getInstance().registerService(IJupiterPluginExecuteService.class.getName(), new EGPluginExecutor());
        // 注册Jupiter相关能力
        ServiceManager.getInstance().registerService(IJupiterService.class.getName(), ZWJupiterService.getInstance());
        // 注册Provider
        ServiceManager.getInstance().registerService(IJupiterProviderService.class.getName(), ProviderManager.getInstance());
        // 初始化Jupiter
        ZWJupiterService.getInstance().init(ApplicationAgent.getApplication());
    }

    @Override
    public void loadModuleLazy() {
        // 监听登出事件，清除Cookie
        GLog.i(TAG, "begin register LoginReceiver");
        // The login service is expected to be registered before this lazy phase runs.
        ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());

        loginService.registerLoginReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The receiver ignores every other action.
                if (TextUtils.equals(action, "com.alibaba.gov.sdk.logout.broadcast")) {
                    GLog.i(TAG, "logout received, clear all cookies");
                    // Both the system WebView cookie store and the UC WebView store are cleared,
                    // and the UC completion result is ignored.
                    try {
                        CookieManager.getInstance().removeAllCookie();
                        com.uc.webview.export.CookieManager.getInstance().removeAllCookies(removed -> {
                        });
                    } catch (Exception e) {
                        // Failures are logged and swallowed, so a cookie error does not escape the
                        // receiver.
                        GLog.e(TAG, e.getMessage(), e);
                    }
                }
            }
        });
    }

    @Override
    public void unloadModule() {
        // The plugin executor and provider registrations made in loadModule stay in place.
        ServiceManager.getInstance().unRegisterService(IJupiterService.class.getName());
    }
}
