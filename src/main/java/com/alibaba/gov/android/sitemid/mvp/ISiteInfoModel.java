/*
 * Loads site data for a register name and params, and answers through an OnDataLoadListener
 * instead of a return value.
 */
package com.alibaba.gov.android.sitemid.mvp;

import com.alibaba.gov.android.sitemid.data.SiteParams;
import com.alibaba.gov.android.sitemid.siteproxy.ILoadSiteInfoProxy;

public interface ISiteInfoModel {
    void getSiteInfo(String siteRegisterName, SiteParams siteParams, ILoadSiteInfoProxy.OnDataLoadListener loadListener);
}
