/*
 * Hosts the my-licenses fragment from LicenseMyPresenter: the presenter is created before
 * super.onCreate, its fragment is added to the common body container and data loaded in initViews,
 * and initData repeats on each restart. findViews wires an add-license button that opens the
 * license-add route through the license center service, and hides the bottom bar holding it when
 * the remote config key hide_license_footer is exactly "true".
 */
package com.alibaba.gov.android.licensecenter.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.api.wirelessportal.IConfigService;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.licensecenter.R;
import com.alibaba.gov.android.licensecenter.controller.LicenseMyPresenter;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class LicenseMyActivity extends BaseActivity{

    private View addLicenseBtn;
    LicenseMyPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.license_my_tesseract_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new LicenseMyPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        showTitleBar();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment licenseMyFragment = presenter.createFragment();
        transaction.add(R.id.common_tesseract_body, licenseMyFragment);
        // commitAllowingStateLoss commits without throwing even after the state has been saved, at
        // the cost of the add possibly being lost on restore.
        transaction.commitAllowingStateLoss();
        presenter.initData();
    }

    @Override
    protected void findViews() {
        addLicenseBtn = findViewById(R.id.tv_add_license);
        // Kept local because only the config check at the end of this method touches it.
        View bottomLayout = findViewById(R.id.license_bottom_ll);

        addLicenseBtn.setOnClickListener(view -> {
            try {
                // Failures to resolve or start the service are caught below and logged instead of
                // propagated out of the click.
                IEPLicenseCenterService iepLicenseCenterService = (IEPLicenseCenterService) ServiceManager.getInstance().getService(IEPLicenseCenterService.class.getName());
                iepLicenseCenterService.start("epgov://license/add");
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    GLog.e(e.getLocalizedMessage());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    GLog.e(e1.getLocalizedMessage());
                }
            }
        });

        IConfigService configService =  (IConfigService) ServiceManager.getInstance().getService(IConfigService.class.getName());

        if(configService != null){

            //配置中为true时，hide证照中心下面的添加证照按钮栏
            String hideLicenseBottomBarConfigValue = configService.getConfig("hide_license_footer");

            // The match is case-sensitive: "true" hides the bar, while "TRUE", an empty value, a
            // missing key or a missing config service leave it as laid out.
            if(!TextUtils.isEmpty(hideLicenseBottomBarConfigValue) && hideLicenseBottomBarConfigValue.equals("true")) {
                //隐藏我的证照底部的添加证照按钮栏
                bottomLayout.setVisibility(View.GONE);
            }
        }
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
