package com.alibaba.tesseract.page.inter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Builds a template-page fragment and sets it up. The setters apply to the fragment created last;
 * those read when its view is made (background color, cache, subscribers) must come before it is
 * shown.
 */
public interface ITesseractFragment {
    Fragment createFragment(String pageName, String url);

    Fragment createFragment(String pageName, String url, View headerView);

    Fragment createFragment(String pageName, String url, View headerView, View bottomView);

    void setPageBackgroundColor(String color);

    void enableCache();

    void setEventSubscriberMap(Map<String, ISubscriber> subscriberMap);

    void setEnablePullRefresh(boolean enable);

    void setEnableLoadMore(boolean enable);

    void registerLifecycle(ILifecycleCallback callback);

    void setRefreshListener(IRefreshListener listener);

    void setLoadMoreListener(ILoadMoreListener listener);

    /** Shows the page data given. */
    void refresh(JSONObject pageData);

    /** Appends the next page of data. */
    void loadMore(JSONObject pageData);
}
