package com.alibaba.gov.android.api.site;

import java.util.List;

/**
 * Loads the districts that the site picker shows.
 */
public interface SiteAPI {
    /** The children of the site with this code. */
    void fetchSiteData(String code, SiteAPICallback callback);

    /** The path from the top down to the site with this code. */
    void fetchParentData(String code, SiteAPICallback callback);

    interface SiteAPICallback {
        /** The sites, or null with an error message. */
        void callback(List<SiteModel> sites, String errorMessage);
    }
}
