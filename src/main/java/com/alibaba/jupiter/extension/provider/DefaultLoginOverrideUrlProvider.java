/*
 * Intercepts a page URL that the registered SSO service claims and runs an SSO login in the
 * background. The outcome reaches the page later as an event on the default EventBus: a
 * LoadUrlEvent with the redirect URL, a LoadUrlEvent with the original URL, or a close
 * JupiterEvent. On failure, codes 1001 and 1003 lead to the app login, code 1002 leads to account
 * authorization, and any other code loads the original URL. After a login or authorization
 * succeeds, shouldOverrideUrlLoading runs again with the same url and page. The provider keeps no
 * state of its own; the url and page travel in the callbacks.
 */
package com.alibaba.jupiter.extension.provider;

import android.util.Log;

import com.ali.zw.jupiter.message.JupiterEvent;
import com.ali.zw.jupiter.message.LoadUrlEvent;
import com.ali.zw.mvp.jupiter.api.provider.IJupiterOverrideUrlProvider;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.sso.IAuthCallback;
import com.alibaba.jupiter.extension.sso.ISSOCallback;
import com.alibaba.jupiter.extension.sso.ISSOService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 默认的ISSO登录处理逻辑
 */
public class DefaultLoginOverrideUrlProvider implements IJupiterOverrideUrlProvider {
    /**
     * Tag shared by the android Log calls and the GLog call.
     */
    private static final String TAG = "DefaultLogin";

    @Override
    public boolean shouldOverrideUrlLoading(final String url, final Page page) {
        // Looked up on every call; when no SSO service is registered every URL passes through with
        // false.
        final ISSOService ssoService = (ISSOService) ServiceManager.getInstance()
                .getService(ISSOService.class.getName());

        Log.e(TAG, "拦截前，url：" + url);
        // The true returned below happens before any callback has run, so the login result always
        // arrives later through events.
        if (ssoService != null && ssoService.shouldIntercept(url)) {
            Log.e(TAG, "命中拦截，url：" + url);
            // No token is passed as the second argument, unlike the multiport provider, which
            // passes the gsid from authorization.
            ssoService.ssoLogin(url, null, new ISSOCallback() {
                @Override
                public void onSuccess(String redirectUrl) {
                    Log.e(TAG, "ssoLogin成功，url：" + url + "\n redirectUrl:" + redirectUrl);
                    // The page loads the redirect URL instead of the intercepted one.
                    EventBus.getDefault().post(new LoadUrlEvent(page, redirectUrl));
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Log.e(TAG, "ssoLogin失败，url：" + url);
                    switch (errorCode) {
                        // Codes 1001 and 1003 fall through to the same branch.
                        case 1001:
                        case 1003:
                            startLogin(url, page);
                            break;
                        case 1002:
                            // Authorization runs without an id card or name. On success, the
                            // original url goes through the SSO login again.
                            ssoService.accountAuth(null, null, new IAuthCallback() {
                                @Override
                                public void onSuccess(JSONObject token) {
                                    Log.e(TAG, "授权成功，加载url：" + url);
                                    // If the SSO service still intercepts the URL, a new SSO login
                                    // starts and nothing is posted here; otherwise the original
                                    // URL is loaded directly.
                                    if (!shouldOverrideUrlLoading(url, page)) {
                                        EventBus.getDefault().post(new LoadUrlEvent(page, url));
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String errorMsg) {
                                    Log.e(TAG, "授权失败，关闭：");
                                    // Only failure code 1002 closes the page; any other
                                    // authorization failure posts nothing and leaves the page as
                                    // it is.
                                    if (errorCode == 1002) {
                                        // 10010: close the current page
                                        EventBus.getDefault().post(new JupiterEvent(JupiterEvent.CLOSE, ""));
                                    }
                                }
                            });
                            break;
                        default:
                            GLog.e(TAG, "SSO登录失败，将会加载H5登录授权页。");
                            Log.e(TAG, "未知错误，加载 url：" + url);
                            // Unknown codes fall back to loading the intercepted URL itself.
                            EventBus.getDefault().post(new LoadUrlEvent(page, url));
                            break;
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * If no ILoginService is registered, nothing is posted and the page stays where it is. Login
     * success takes the original url through the SSO login again, and any login error posts the
     * same close event as a failed authorization.
     */
    private void startLogin(String url, final Page page) {
        ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        if (loginService != null) {
            // Capacity 1 for the single "url" entry handed to the login service.
            Map<String, Object> params = new HashMap<>(1);
            params.put("url", url);
            // The login runs with the application context, not the page.
            loginService.login(ApplicationAgent.getApplication(), params, new ILoginCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // The same re-check as after authorization: the URL is loaded directly only
                    // once the SSO service stops intercepting it.
                    if (!shouldOverrideUrlLoading(url, page)) {
                        EventBus.getDefault().post(new LoadUrlEvent(page, url));
                    }
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    EventBus.getDefault().post(new JupiterEvent(JupiterEvent.CLOSE, ""));
                }
            });
        }
    }
}
