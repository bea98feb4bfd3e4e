/*
 * Intercepts URLs that the SSO service claims and signs the user in with two calls. First it
 * authorizes the account with the user's name and id card. Then it runs the SSO login with the
 * gsid returned by that authorization. On success the page gets a LoadUrlEvent with the redirect
 * URL through the default EventBus. Both failure paths only log, so no event is posted and the
 * page stays put. The method returns true as soon as the chain starts, before either callback
 * runs.
 */
package com.alibaba.jupiter.extension.provider;

import com.ali.zw.jupiter.message.LoadUrlEvent;
import com.ali.zw.mvp.jupiter.api.provider.IJupiterOverrideUrlProvider;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.sso.IAuthCallback;
import com.alibaba.jupiter.extension.sso.ISSOAccountProvider;
import com.alibaba.jupiter.extension.sso.ISSOCallback;
import com.alibaba.jupiter.extension.sso.ISSOService;
import com.alibaba.jupiter.extension.sso.SSOServiceManager;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 便民服务端口 ISSO
 */
public class MultiportAccountAuthProvider implements IJupiterOverrideUrlProvider {

    private static final String TAG = MultiportAccountAuthProvider.class.getSimpleName();

    @Override
    public boolean shouldOverrideUrlLoading(final String url, final Page page) {
        GLog.i(TAG, "MultiportAccountAuthProvider shouldOverrideUrlLoading: " + url);

        // When no SSO service is registered, nothing is intercepted and the URL loads normally.
        final ISSOService ssoService = (ISSOService) ServiceManager.getInstance().getService(ISSOService.class.getName());
        if (ssoService == null) {
            GLog.e(TAG, "ssoService is null");
            return false;
        }

        if (ssoService.shouldIntercept(url)) {
            GLog.w(TAG, "ssoService intercept: " + url);

            // The account provider may be absent; then name and idCard stay null and authorization
            // receives nulls.
            ISSOAccountProvider ssoAccountProvider = SSOServiceManager.getInstance().getSsoAccountProvider();

            String name = null;
            String idCard = null;
            if (ssoAccountProvider != null) {
                name = ssoAccountProvider.getUserName();
                idCard = ssoAccountProvider.getIdCard();
            }

            // Argument order is id card first, then name.
            ssoService.accountAuth(idCard, name, new IAuthCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // The gsid comes from the authorization JSON; fastjson's getString gives null
                    // when the key is absent.
                    String gsid = jsonObject.getString("gsid");
                    ssoService.ssoLogin(url, gsid, new ISSOCallback() {
                        @Override
                        public void onSuccess(String redirectUrl) {
                            GLog.i(TAG, "ssoLogin onSuccess, url = " + redirectUrl);
                            EventBus.getDefault().post(new LoadUrlEvent(page, redirectUrl));
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            // No event is posted here, so the intercepted URL is not loaded.
                            GLog.e(TAG, "ssoLogin onFail, errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                        }
                    });

                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    GLog.e(TAG, "accountAuth onFail, errorCode " + errorCode + ", errorMsg = " + errorMsg);
                }
            });

            // True tells the caller not to load url itself.
            return true;
        }

        return false;
    }
}
