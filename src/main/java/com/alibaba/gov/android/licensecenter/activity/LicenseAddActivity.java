/*
 * Hosts one fragment supplied by LicenseAddPresenter, which also gives the page title and loads
 * data. The presenter is built in onCreate, the fragment is added to the common body container in
 * initViews and followed by a first initData, and initData runs again whenever the activity
 * restarts.
 */
package com.alibaba.gov.android.licensecenter.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.licensecenter.R;
import com.alibaba.gov.android.licensecenter.controller.LicenseAddPresenter;

public class LicenseAddActivity extends BaseActivity{

    LicenseAddPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.license_add_tesseract_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so it is already set should the base class call initViews or
        // pageTitle during that call.
        presenter = new LicenseAddPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        showTitleBar();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment licenseAddFragment = presenter.createFragment();
        transaction.add(R.id.common_tesseract_body, licenseAddFragment);
        // commitAllowingStateLoss commits without throwing even after the activity state has been
        // saved, though the add may then be lost on restore.
        transaction.commitAllowingStateLoss();
        presenter.initData();
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected String pageTitle() {
        return presenter.pageTitle();
    }

    @Override
    protected void onRestart() {
        presenter.initData();
        super.onRestart();
    }

}
