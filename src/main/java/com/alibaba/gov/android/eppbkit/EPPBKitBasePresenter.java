package com.alibaba.gov.android.eppbkit;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.pbk.IEPPBBaseService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.tesseract.page.inter.ILoadMoreListener;
import com.alibaba.tesseract.page.inter.IRefreshListener;
import com.alibaba.tesseract.page.inter.ITesseractFragment;
import com.alibaba.tesseract.page.inter.ITesseractPage;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a page-kit page: a template page whose data the presenter loads and parses itself. It
 * holds the page's config, its event subscribers and the template-page fragment it renders into;
 * the fragment's pull-to-refresh and load-more go to the presenter first.
 */
public abstract class EPPBKitBasePresenter implements IRefreshListener, ILoadMoreListener {
    protected Context mContext;
    /** This page's entry in its module's config ("templateUrl", ...), or null. */
    protected JSONObject mPageConfig;
    protected ITesseractFragment mTesseractFragmentService;
    private final Map<String, ISubscriber> mEventSubscribers = new HashMap<>();

    public EPPBKitBasePresenter(Context context) {
        mContext = context;
    }

    /**
     * Reads this page's config from the module service (when it is a page-kit service) and
     * registers the page's events.
     */
    protected void init(IEPPBBaseService service) {
        if (service instanceof EPPBBaseServiceImpl) {
            mPageConfig = ((EPPBBaseServiceImpl) service).getPageConfig(pageScheme());
        }
        initEvents();
    }

    protected abstract void initEvents();

    /** The page's route, which also names its config entry. */
    public abstract String pageScheme();

    protected void registerEvent(String eventName, ISubscriber subscriber) {
        mEventSubscribers.put(eventName, subscriber);
    }

    /** Whether this page's route is registered as a page-kit page. */
    protected boolean autoRegister() {
        return EPPBKitPageManager.INSTANCE().getPageClassName(pageScheme()) != null;
    }

    public String pageTitle() {
        return mPageConfig == null ? null : mPageConfig.getString("title");
    }

    public Fragment createFragment() {
        ITesseractPage page = ServiceManager.getInstance().getService(ITesseractPage.class.getName());
        mTesseractFragmentService = page.getFragmentManager();
        Fragment fragment = mTesseractFragmentService.createFragment(pageScheme(), null);
        mTesseractFragmentService.setEventSubscriberMap(mEventSubscribers);
        mTesseractFragmentService.setRefreshListener(this);
        mTesseractFragmentService.setLoadMoreListener(this);
        return fragment;
    }

    /** Shows parsed page data in place of what the page shows. */
    public void renderData(JSONObject pageData) {
        mTesseractFragmentService.refresh(pageData);
    }

    /** Appends parsed page data to what the page shows. */
    public void renderMoreData(JSONObject pageData) {
        mTesseractFragmentService.loadMore(pageData);
    }
}
