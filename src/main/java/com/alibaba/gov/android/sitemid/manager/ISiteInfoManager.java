package com.alibaba.gov.android.sitemid.manager;

import com.alibaba.gov.android.api.site.SiteModel;

import java.util.List;

/**
 * The picker's history: the paths of the sites chosen, newest first.
 */
public interface ISiteInfoManager {
    List<List<SiteModel>> getSiteInfo();

    void saveSiteInfo(List<SiteModel> sitePath);

    void saveLastSiteInfo(List<SiteModel> sitePath);

    void clearSiteInfo();
}
