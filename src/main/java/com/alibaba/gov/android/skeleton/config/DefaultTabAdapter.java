/*
 * Serves the tabs parsed by TabConfigParser and decides what a tab click does. If a tab needs
 * login and the user is logged out, the click starts login and switches to that tab on success.
 * Otherwise, plainly routed pages are opened through the router service and H5 pages through the
 * Jupiter service. The boolean result tells the caller whether the click was consumed.
 */
package com.alibaba.gov.android.skeleton.config;

import android.support.v4.app.Fragment;

import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.api.tab.TabConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.routetoservice.RouteToServiceManager;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.skeleton.adapter.TabAdapter;
import com.alibaba.gov.android.skeleton.util.UrlTypeUtil;

/**
 * Tab适配器默认实现。
 * <p>
 * 使用请继承TabAdapter
 */
public class DefaultTabAdapter extends TabAdapter {

    @Override
    public int getTabCount() {
        return TabConfigParser.getTabNumber();
    }

    @Override
    public TabConfig getTabConfig(int position) {
        return TabConfigParser.getTabConfig(position);
    }

    @Override
    public Fragment getFragment(int position) {
        return TabConfigParser.getFragment(position);
    }

    @Override
    public boolean onTabClicked(int position) {
        // The result is passed through unchanged; true means this adapter has already handled the
        // click.
        return onTabClickEventProcess(position);
    }

    /**
     * 处理tab点击事件，返回true表示点击已被处理
     */
    private boolean onTabClickEventProcess(final int position) {
        // A position at or past the end of the parsed list yields null here, so the click is
        // reported as not handled.
        TabConfig tabConfig = TabConfigParser.getTabConfig(position);
        if (tabConfig == null) {
            return false;
        }
        if (tabConfig.isNeedLogin()) {
            ILoginService loginService = (ILoginService)ServiceManager.getInstance().getService(ILoginService.class.getName());
            // If no login service is registered, the login check is skipped and the tab is handled
            // as if it needed none.
            if (loginService != null && !loginService.isLogin()) {
                loginService.login(getContext(), new ILoginCallback() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // position is final so this callback can capture it; after a successful
                        // login the tab is selected through the registered main tab service, if
                        // one exists.
                        IMainTabService mainTabService = (IMainTabService)ServiceManager.getInstance().getService(IMainTabService.class.getName());
                        if (mainTabService != null) {
                            mainTabService.switchTab(position);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // On login failure only a log line is written; the current tab stays as it
                        // was.
                        GLog.e("login error...");
                    }
                });
                // Reported as handled while login is pending; selecting the tab waits for
                // onSuccess.
                return true;
            }
        }
        String pageUri = tabConfig.getPageUri();
        //tesseract, jupiter模块自己处理，这里处理自定义路由裸开发的的页面
        if (!UrlTypeUtil.isTesseract(pageUri) && !UrlTypeUtil.isH5(pageUri)
                && RouteToServiceManager.getInstance().getServiceByRoute(pageUri) == null) {
            // Reached only for a URI that is neither Tesseract nor H5 and has no route-to-service
            // provider; the router opens it, yet the method still returns false below.
            IRouterService routerService = (IRouterService)ServiceManager.getInstance().getService(IRouterService.class.getName());
            if (routerService != null) {
                routerService.goToUri(getContext(), pageUri, null);
            }
        }

        if (UrlTypeUtil.isH5(pageUri)) {
            // H5页面交给jupiter打开
            IJupiterService jupiterService = (IJupiterService)ServiceManager.getInstance().getService(IJupiterService.class.getName());
            // True is returned only when the Jupiter service exists; without it an H5 click also
            // falls through to false.
            if (jupiterService != null) {
                jupiterService.startUrl(getContext(), pageUri, null);

                return true;
            }
        }
        return false;
    }
}
