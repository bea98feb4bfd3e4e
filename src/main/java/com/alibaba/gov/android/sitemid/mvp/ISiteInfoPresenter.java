/*
 * Presenter entry point that asks for site data by register name and params.
 */
package com.alibaba.gov.android.sitemid.mvp;

import com.alibaba.gov.android.sitemid.data.SiteParams;

public interface ISiteInfoPresenter {
    void getData(String siteRegisterName, SiteParams siteParams);
}
