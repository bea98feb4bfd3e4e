/*
 * Creates the user center page fragment through the ITesseractPage service and handles the
 * login-expired callback it reports. createFragment builds the fragment from the base host plus
 * the URL configured under "mineApi", attaches event subscribers, enables caching, disables
 * pull-to-refresh, registers this object for lifecycle callbacks, and records the fragment in
 * UserCenterManager's list. onLoginInvaliad uses the stored fragment's context, so it relies on
 * createFragment having built a tesseract fragment first.
 */
package com.alibaba.gov.me;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.usercenter.IUCFragmentManager;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.me.events.UserCenterEventManager;
import com.alibaba.gov.me.service.UserCenterManager;
import com.alibaba.gov.me.utils.ModuleConfig;
import com.alibaba.gov.me.utils.UserUtils;
import com.alibaba.tesseract.page.inter.ILifecycleCallback;
import com.alibaba.tesseract.page.inter.ITesseractFragment;
import com.alibaba.tesseract.page.inter.ITesseractPage;

/**
 * 我的app fragment生命周期管理类
 */
public final class UserCenterFragmentManager implements IUCFragmentManager, ILifecycleCallback {

    private Fragment mUserCenterFragment;

    @Override
    public Fragment createFragment() {
        // Config key looked up in ModuleConfig and appended to the base host; it is not itself the
        // URL.
        final String PERSONAL_URL = "mineApi";
        ITesseractPage tesseractPage = (ITesseractPage) ServiceManager.getInstance().getService(ITesseractPage.class.getName());
        // Without the page service a blank Fragment is returned and mUserCenterFragment stays
        // unset.
        if (tesseractPage == null) {
            return new Fragment();
        }

        ITesseractFragment tesseractFragment = tesseractPage.getFragmentManager();
        mUserCenterFragment = tesseractFragment.createFragment(pageName(), ModuleConfig.getBaseHost() + ModuleConfig.getStringConfig(PERSONAL_URL));
        tesseractFragment.setEventSubscriberMap(UserCenterEventManager.getEventSubscriber());
        tesseractFragment.enableCache();
        tesseractFragment.setEnablePullRefresh(false);
        // Registering this object is what routes onLoginInvaliad and onResume from the page to
        // this class.
        tesseractFragment.registerLifecycle(this);

        // The fragment is added only when UserCenterManager already holds a list; nothing creates
        // it here.
        if (UserCenterManager.getInstance().mFragmentList != null) {
            UserCenterManager.getInstance().mFragmentList.add(mUserCenterFragment);
        }
        return mUserCenterFragment;
    }

    /**
     * With a stored token, returns false when the router service is missing; otherwise shows a
     * toast and starts login when a login service exists. Without a token, navigates to tab 0 of
     * the main tab URI. Every path except that missing router returns true.
     */
    @Override
    public boolean onLoginInvaliad() {
        String userToken = UserUtils.getUserToken();
        if (!TextUtils.isEmpty(userToken)) {
            IRouterService service = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
            if (service == null) {
                return false;
            }

            ToastUtil.showToast("用户登录失效，请重新登录");

            ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
            if (loginService != null) {
                loginService.login(mUserCenterFragment.getContext(), null);
            }
        } else {
            IRouterService service = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
            if (service != null) {
                service.goToUri(mUserCenterFragment.getContext(), "epgov://mainTab?tab=0");
            }
        }

        return true;
    }

    @Override
    public void onResume() {

    }

    private String pageName() {
        return "PERSON_HOME";
    }
}
