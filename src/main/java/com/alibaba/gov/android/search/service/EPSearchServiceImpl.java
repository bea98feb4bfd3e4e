package com.alibaba.gov.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.gov.android.api.search.ISearchService;
import com.alibaba.gov.android.eppbkit.EPPBBaseServiceImpl;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.search.activity.SearchPBKActivity;

/**
 * The search module's service; its config is the app config entry "EPSearch".
 */
public class EPSearchServiceImpl extends EPPBBaseServiceImpl implements ISearchService {
    @Override
    public String moduleName() {
        return "EPSearch";
    }

    /**
     * Opens the search page itself: the router hands the page's route (epgov://search/main) to
     * this service.
     */
    @Override
    public void start() {
        Context current = ActivityManager.getInstance().getCurrentActivity();
        Context context = current != null ? current : ApplicationAgent.getApplication();
        Intent intent = new Intent(context, SearchPBKActivity.class);
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
