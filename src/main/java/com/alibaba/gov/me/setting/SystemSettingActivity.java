/*
 * The settings screen, whose layout and title come from the overrides below. Each of three rows
 * opens its page when tapped: the password and feedback screens directly, and about us through the
 * page service.
 */
package com.alibaba.gov.me.setting;

import android.content.Intent;

import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.usercenter.R;
import com.alibaba.gov.me.service.UserCenterPageService;

/**
 * Settings: change password, feedback and about us.
 */
public class SystemSettingActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.uc_activity_system_setting;
    }

    @Override
    protected String pageTitle() {
        return getString(R.string.uc_setting_title);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.uc_setting_password).setOnClickListener(v -> startActivity(new Intent(this, ResetPasswordActivity.class)));
        findViewById(R.id.uc_setting_feedback).setOnClickListener(v -> startActivity(new Intent(this, FeedBackActivity.class)));
        // About us is opened by the shared page service, not by an Intent built here.
        findViewById(R.id.uc_setting_about).setOnClickListener(v -> UserCenterPageService.getInstance().goToAboutUsPage(this));
    }
}
