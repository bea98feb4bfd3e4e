package com.ali.zw.mvp.jupiter.api.provider;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;

/**
 * Asked before a page of the H5 container goes to a URL; true takes the URL over (the page does
 * not go there itself).
 */
public interface IJupiterOverrideUrlProvider extends IJupiterProvider {
    String TYPE = "overrideUrl";

    boolean shouldOverrideUrlLoading(String url, Page page);
}
