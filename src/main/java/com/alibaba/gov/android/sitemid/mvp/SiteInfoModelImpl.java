/*
 * Looks up the loader registered under the given name in the shared proxy registry and passes it
 * the parameters and listener, so results arrive only through that listener.
 */
package com.alibaba.gov.android.sitemid.mvp;

import com.alibaba.gov.android.sitemid.data.SiteParams;
import com.alibaba.gov.android.sitemid.helper.SiteProxyCenter;
import com.alibaba.gov.android.sitemid.siteproxy.ILoadSiteInfoProxy;

class SiteInfoModelImpl implements ISiteInfoModel {
    @Override
    public void getSiteInfo(String siteRegisterName, SiteParams siteParams, ILoadSiteInfoProxy.OnDataLoadListener loadListener) {
        ILoadSiteInfoProxy proxy = SiteProxyCenter.getInstance().getProxy(siteRegisterName);
        // With no loader registered under the name, nothing loads and the listener is never
        // called.
        if (proxy != null) {
            proxy.loadData(siteParams, loadListener);
        }
    }
}
