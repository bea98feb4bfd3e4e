/*
 * View side of the site picker: it asks for data by params and shows a parent path together with
 * the selected site.
 */
package com.alibaba.gov.android.sitemid.mvp;

import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.sitemid.data.SiteInfo;
import com.alibaba.gov.android.sitemid.data.SiteParams;

import java.util.List;

public interface IView {
    void getSiteInfo(SiteParams params);

    void updateView(List<SiteModel> parents, SiteInfo selected);
}
