package com.alibaba.gov.android.login.page.bindphone;

import android.net.Uri;

import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;

/**
 * Binds a phone to the logged-in account (epgov://login/bind_phone[?idCard=]) after a face login
 * whose account has none.
 */
public class BindPhoneActivity extends BaseLoginActivity {
    @Override
    protected BaseLoginPresenter<?> createPresenter() {
        Uri uri = getUriFromIntent(getIntent(), "epgov://login/bind_phone");
        return new BindPhonePresenter(this, uri.getQueryParameter("idCard"));
    }
}
