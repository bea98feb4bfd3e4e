package com.alibaba.gov.android.api.site;

import android.content.Context;

import java.util.Map;

/**
 * The site (district) service: a picker that loads its districts through a SiteAPI, and the site
 * chosen for the whole app.
 */
public interface ISiteMidService {
    /**
     * Opens the picker at selectCode; the chosen site goes to the callback.
     */
    void show(Context context, String selectCode, SiteAPI siteAPI, int flag, Map styles, SiteSelectionCallback callback);

    void setGlobalSite(SiteModel model);

    SiteModel getGlobalSite();

    SiteModel getDefaultSite();

    SiteModel siteCodeForScene(String scene);
}
