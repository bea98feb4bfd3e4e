package com.alibaba.gov.android.sitemid.data;

/**
 * One chip of the picker's history row.
 */
public class HistorySiteInfo {
    public String name;
}
