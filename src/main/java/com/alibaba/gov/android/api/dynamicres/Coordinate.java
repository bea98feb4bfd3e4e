package com.alibaba.gov.android.api.dynamicres;

/**
 * Where a dynamic resource belongs: app, module and page.
 */
public class Coordinate {
    public String appId;
    public String moduleId;
    public String pageId;
}
