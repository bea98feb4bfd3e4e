package com.alibaba.gov.android.licensecenter.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.eppbkit.EPPBBaseServiceImpl;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.licensecenter.activity.LicenseCenterActivity;

/**
 * The licence centre's service; its config is the app config entry "EPLicenseCenter". Its pages
 * (my licences, add a licence) open through the router.
 */
public class EPLicenseCenterServiceImpl extends EPPBBaseServiceImpl implements IEPLicenseCenterService {
    @Override
    public String moduleName() {
        return "EPLicenseCenter";
    }

    /**
     * Opens the licence centre itself: the router hands its route (epgov://license/main) to this
     * service.
     */
    @Override
    public void start() {
        Context current = ActivityManager.getInstance().getCurrentActivity();
        Context context = current != null ? current : ApplicationAgent.getApplication();
        Intent intent = new Intent(context, LicenseCenterActivity.class);
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
