/*
 * Opens the ID number login page, reading idNumber from the route and passing it to
 * IdLoginPresenter.
 */
package com.alibaba.gov.android.login.page.idlogin;

import android.net.Uri;

import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;

import java.net.URLEncoder;

/**
 * Login by ID number (epgov://login/id?idNumber=): the holder's name, then face recognition.
 */
public class IdLoginActivity extends BaseLoginActivity {

    public static String getIdLoginUrl(String idNumber) {
        // The number is URL-encoded as a query value; getQueryParameter in createPresenter decodes
        // it again.
        return "epgov://login/id?idNumber=" + URLEncoder.encode(idNumber);
    }

    @Override
    protected BaseLoginPresenter<?> createPresenter() {
        Uri uri = getUriFromIntent(getIntent(), "epgov://login/id");
        return new IdLoginPresenter(this, uri.getQueryParameter("idNumber"));
    }
}
