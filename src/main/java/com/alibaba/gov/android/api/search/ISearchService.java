/*
 * Page-kit search service: opens search and reads its option config by key.
 */
package com.alibaba.gov.android.api.search;

import com.alibaba.gov.android.api.pbk.IEPPBBaseService;

public interface ISearchService extends IEPPBBaseService {
    void start();

    String getOptionConfig(String key);
}
