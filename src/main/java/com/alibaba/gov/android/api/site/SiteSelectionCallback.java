package com.alibaba.gov.android.api.site;

public interface SiteSelectionCallback {
    /** The chosen site and its code. */
    void result(SiteModel site, String code);
}
