/*
 * Groups the my-licenses and authorized-to-me tabs. It hands their fragments to the host in that
 * order: index 0 for my licenses, index 1 for authorized to me. It then starts both tabs' data
 * loads.
 */
package com.alibaba.gov.android.licensecenter.controller;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 证照中心页
 */
public class LicenseCenterPresenter {
    private static final String PAGE_NAME = "LicenseCenterActivity";
    private final LicenseMyPresenter licenseMyPresenter;
    private final LicenseAuthMePresenter licenseAuthMePresenter;

    public LicenseCenterPresenter(Context context){
        licenseMyPresenter = new LicenseMyPresenter(context);
        licenseAuthMePresenter = new LicenseAuthMePresenter(context);
    }
    public List<Fragment> createFragments(){
        Fragment myFragment = licenseMyPresenter.createFragment();
        Fragment authMeFragment = licenseAuthMePresenter.createFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(myFragment);
        fragments.add(authMeFragment);
        // Loading starts only after both fragments have been created and added to the list.
        licenseMyPresenter.initData();
        licenseAuthMePresenter.initData();
        return fragments;
    }

    /**
     * Each call issues two new requests through initData(); earlier subscriptions are not
     * cancelled here.
     */
    public void onRestart() {
        licenseMyPresenter.initData();
        licenseAuthMePresenter.initData();
    }
}
