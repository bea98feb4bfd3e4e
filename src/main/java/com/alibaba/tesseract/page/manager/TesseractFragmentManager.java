/*
 * Creates a template-page fragment and forwards each later setting to it. createFragment must run
 * first, because until then mFragment is null and every setter, refresh or loadMore would throw.
 * Each new createFragment call redirects all later calls to the new fragment and leaves earlier
 * fragments unchanged. refresh holds its data back until the fragment starts whenever its page
 * instance does not exist yet.
 */
package com.alibaba.tesseract.page.manager;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.tesseract.page.activity.BaseTesseractFragment;
import com.alibaba.tesseract.page.inter.ILifecycleCallback;
import com.alibaba.tesseract.page.inter.ILoadMoreListener;
import com.alibaba.tesseract.page.inter.IRefreshListener;
import com.alibaba.tesseract.page.inter.ITesseractFragment;

import java.util.Map;

/**
 * Builds a BaseTesseractFragment for a page name and URL; the setters go to the fragment built
 * last. Page data given before the fragment has made its view waits until it has.
 */
public class TesseractFragmentManager implements ITesseractFragment {
    /**
     * The fragment built last; every setter, refresh and loadMore acts on it.
     */
    private BaseTesseractFragment mFragment;

    @Override
    public Fragment createFragment(String pageName, String url) {
        // The missing header and bottom views are passed on as null.
        return createFragment(pageName, url, null, null);
    }

    @Override
    public Fragment createFragment(String pageName, String url, View headerView) {
        return createFragment(pageName, url, headerView, null);
    }

    @Override
    public Fragment createFragment(String pageName, String url, View headerView, View bottomView) {
        BaseTesseractFragment fragment = new BaseTesseractFragment();
        fragment.setPageName(pageName);
        fragment.setRequestUrl(url);
        fragment.setHeaderView(headerView);
        fragment.setBottomView(bottomView);
        // Assigned only after the fragment is set up, so that every later call targets it.
        mFragment = fragment;
        return fragment;
    }

    @Override
    public void setPageBackgroundColor(String color) {
        mFragment.setPageBackgroundColor(color);
    }

    @Override
    public void enableCache() {
        mFragment.enableCache();
    }

    @Override
    public void setEventSubscriberMap(Map<String, ISubscriber> subscriberMap) {
        mFragment.setEventSubscriberMap(subscriberMap);
    }

    @Override
    public void setEnablePullRefresh(boolean enable) {
        mFragment.setEnablePullRefresh(enable);
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        mFragment.setEnableLoadMore(enable);
    }

    @Override
    public void registerLifecycle(ILifecycleCallback callback) {
        mFragment.registerLifecycle(callback);
    }

    @Override
    public void setRefreshListener(IRefreshListener listener) {
        mFragment.setRefreshListener(listener);
    }

    @Override
    public void setLoadMoreListener(ILoadMoreListener listener) {
        mFragment.setLoadMoreListener(listener);
    }

    @Override
    public void refresh(JSONObject pageData) {
        // Copied to a local so the waiting observer keeps this fragment even if createFragment
        // replaces mFragment before the fragment starts.
        BaseTesseractFragment fragment = mFragment;
        // A null page instance means the fragment has not built its page yet, so the data cannot
        // be shown now.
        if (fragment.mTesseractInstance == null) {
            // Data that comes before the page has made its view is shown once it is started.
            fragment.getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_START) {
                        // Removing the observer first makes it fire only once. Each refresh made
                        // before the start adds its own observer, and each of those runs once when
                        // the fragment starts.
                        fragment.getLifecycle().removeObserver(this);
                        fragment.refresh(pageData);
                    }
                }
            });
            return;
        }
        fragment.refresh(pageData);
    }

    @Override
    public void loadMore(JSONObject pageData) {
        // Unlike refresh, loadMore does not wait: the fragment gets the data at once, even before
        // its page instance exists.
        mFragment.loadMore(pageData);
    }
}
