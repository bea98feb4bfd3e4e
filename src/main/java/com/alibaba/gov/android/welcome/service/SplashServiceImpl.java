package com.alibaba.gov.android.welcome.service;

import android.content.Intent;

import com.alibaba.gov.android.api.splash.ISPlashService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.welcome.activity.SplashActivity;

public class SplashServiceImpl implements ISPlashService {
    @Override
    public void showSplashPage() {
        Intent intent = new Intent(ApplicationAgent.getApplication(), SplashActivity.class);
        intent.putExtra(SplashActivity.EXTRA_FROM_TASK, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationAgent.getApplication().startActivity(intent);
    }
}
