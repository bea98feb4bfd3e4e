package com.alibaba.gov.android.api.site;

/**
 * One site (district) as the district APIs return it.
 */
public class SiteModel {
    public String code;
    public String adCode;
    public String name;
    public int level;
    public boolean isLeaf;
    public boolean isDefault;
    public boolean disable;
}
