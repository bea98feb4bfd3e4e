package com.alibaba.gov.android.login.page.main;

import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;

/**
 * The login page (epgov://login/main): phone or ID number, then the way the server offers.
 */
public class LoginActivity extends BaseLoginActivity {
    @Override
    protected BaseLoginPresenter<?> createPresenter() {
        return new LoginPresenter(this);
    }
}
