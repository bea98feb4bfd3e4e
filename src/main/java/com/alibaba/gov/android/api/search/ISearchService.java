package com.alibaba.gov.android.api.search;

public interface ISearchService {
    void start();

    String getOptionConfig(String key);
}
