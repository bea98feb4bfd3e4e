package com.alibaba.gov.android.sitemid.siteproxy;

import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.sitemid.data.SiteInfo;
import com.alibaba.gov.android.sitemid.data.SiteParams;

import java.util.List;

/**
 * Where the picker's sites come from and where the chosen one goes; registered in SiteProxyCenter.
 */
public interface ILoadSiteInfoProxy {
    void loadData(SiteParams params, OnDataLoadListener listener);

    /** The path from the top down to the chosen site. */
    void onSiteSelected(List<SiteModel> sites);

    String initialCityCode();

    interface OnDataLoadListener {
        /** The path down to the site loaded, and that site with its children. */
        void onDataLoaded(List<SiteModel> parents, SiteInfo selected);
    }
}
