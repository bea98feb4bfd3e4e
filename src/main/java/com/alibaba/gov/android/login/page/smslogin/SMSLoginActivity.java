package com.alibaba.gov.android.login.page.smslogin;

import android.net.Uri;

import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;

import java.net.URLEncoder;

public class SMSLoginActivity extends BaseLoginActivity {

    /**
     * This is the counterpart of createPresenter. The number travels URL-encoded in the phone
     * query parameter of the sms route.
     */
    public static String getSMSLoginUrl(String phoneNum) {
        String urlPhone = URLEncoder.encode(phoneNum);
        return "epgov://login/sms" + "?phone=" + urlPhone;
    }

    @Override
    protected BaseLoginPresenter<?> createPresenter() {
        Uri uri = getUriFromIntent(getIntent(), "epgov://login/sms");
        String phone = uri.getQueryParameter("phone");
        return new SMSLoginPresenter(this, phone);
    }
}
