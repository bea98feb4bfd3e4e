package com.alibaba.gov.android.sitemid.data;

/**
 * What the picker loads: the site with this code and its children.
 */
public class SiteParams {
    public String code;
}
