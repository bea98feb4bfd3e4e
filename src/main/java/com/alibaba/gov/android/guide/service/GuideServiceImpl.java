/*
 * Opens GuideActivity from the Application context; that context is not an activity, so the intent
 * carries FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an activity from outside
 * one.
 */
package com.alibaba.gov.android.guide.service;

import android.content.Intent;

import com.alibaba.gov.android.api.guide.IGuideService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.guide.activity.GuideActivity;

public class GuideServiceImpl implements IGuideService {
    @Override
    public void openGuidePage() {
        Intent intent = new Intent(ApplicationAgent.getApplication(), GuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationAgent.getApplication().startActivity(intent);
    }
}
