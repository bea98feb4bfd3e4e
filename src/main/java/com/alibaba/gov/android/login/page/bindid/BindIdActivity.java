package com.alibaba.gov.android.login.page.bindid;

import android.net.Uri;

import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;

/**
 * Binds an ID to the logged-in account (epgov://login/bind_id?fromLogin=): right after a login
 * whose account has none, or to raise the auth level.
 */
public class BindIdActivity extends BaseLoginActivity {

    public static String getBindIdUrl(boolean fromLogin) {
        return "epgov://login/bind_id?fromLogin=" + fromLogin;
    }

    @Override
    protected BaseLoginPresenter<?> createPresenter() {
        Uri uri = getUriFromIntent(getIntent(), "epgov://login/bind_id");
        return new BindIdPresenter(this, "true".equals(uri.getQueryParameter("fromLogin")));
    }
}
