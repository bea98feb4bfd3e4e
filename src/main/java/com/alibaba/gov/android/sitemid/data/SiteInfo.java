package com.alibaba.gov.android.sitemid.data;

import com.alibaba.gov.android.api.site.SiteModel;

import java.util.List;

/**
 * One site and its children, as the picker shows it.
 */
public class SiteInfo {
    public String code;
    public String name;
    public String parentCode;
    /** A site without children is a leaf. */
    public boolean isLeaf = true;
    public List<SiteModel> list;
}
