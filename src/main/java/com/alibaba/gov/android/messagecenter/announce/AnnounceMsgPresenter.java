/*
 * Drives the announcement list: it fetches pages through AnnounceMsgRemoteModel, passes each
 * page's data array to an EPPBKitParser with the configured template, and renders the result into
 * the fragment it creates. The first page renders fresh, later pages are appended, and a short
 * page switches load-more off. First-page failures fall back to an optional empty-view template,
 * and the "openURL3" event opens an item's url through IJupiterService.
 */
package com.alibaba.gov.android.messagecenter.announce;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitConfigManager;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.functions.Consumer;

public class AnnounceMsgPresenter extends EPPBKitBasePresenter {
    private static final String TAG = AnnounceMsgPresenter.class.getName();

    private static final String ANNOUNCE_PAGE_SCHEMA = "epgov://message/announcement";

    private AnnounceMsgRemoteModel remoteModel;
    /**
     * One-based number of the next page to fetch; it advances only after a successful response has
     * been handed to the parser.
     */
    private int pagePosition = 1;
    private EPPBKitConfigManager configManager;

    public AnnounceMsgPresenter(Context context, EPPBKitConfigManager configManager) {
        super(context);
        init(null);
        this.mPageConfig = configManager.getPageConfig(ANNOUNCE_PAGE_SCHEMA);
        this.configManager = configManager;
        remoteModel = new AnnounceMsgRemoteModel();
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = super.createFragment();
        // Set after super.createFragment() so each newly created fragment starts with load-more
        // enabled.
        mTesseractFragmentService.setEnableLoadMore(true);
        return fragment;
    }

    @Override
    protected void initEvents() {
        registerEvent("openURL3", new ISubscriber() {
            @Override
            public void handleEvent(TesseractEvent tesseractEvent) {
                // The item's fields come from the event's DMEvent; an empty or missing url does
                // nothing, as does a missing IJupiterService.
                DMEvent event = (DMEvent) tesseractEvent.getEventParams();
                JSONObject fields = event.getFields();
                String openUrl = fields.getString("url");
                if (!TextUtils.isEmpty(openUrl)) {
                    IJupiterService iJupiterServiceImpl = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
                    if (iJupiterServiceImpl != null) {
                        iJupiterServiceImpl.startUrl(mContext, openUrl, null);
                    }
                }
            }
        });
    }

    @Override
    public boolean onRefresh() {
        return false;
    }

    @Override
    public boolean onLoadMore() {
        // Each load-more request fetches the page pagePosition currently points at, for example
        // page 2 once the first page has been parsed.
        loadData();
        return true;
    }

    public void onReload() {
        // Resetting to 1 makes the next response render as a fresh list instead of being appended.
        pagePosition = 1;
        loadData();
    }

    @Override
    public String pageScheme() {
        return ANNOUNCE_PAGE_SCHEMA;
    }


    public void loadData() {
        remoteModel.fetchAnnounceMsg(pagePosition).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {

                // A response without success true, like an error reaching the second consumer,
                // shows the empty view only while still on page 1; on later pages it is dropped.
                if (jsonObject.getBooleanValue("success")) {

                    try {
                        JSONArray dataArr = jsonObject.getJSONArray("data");
                        // An empty first page shows the empty view; an empty later page falls
                        // through with lastPage set, which turns load-more off.
                        if ((dataArr == null || dataArr.size() == 0) && pagePosition == 1) {
                            checkRenderEmptyView();
                            return;
                        }
                        // Fewer than 10 items, the page size requested in AnnounceMsgRemoteModel,
                        // marks the last page. For example, 7 items turns load-more off once they
                        // are shown (a page arriving while load-more is off is not appended).
                        ParserCallback callback = new ParserCallback(pagePosition);
                        if (dataArr != null && dataArr.size() < 10) {
                            callback.lastPage = true;
                        } else if (dataArr != null && dataArr.size() >= 10) {
                            mTesseractFragmentService.setEnableLoadMore(true);
                        }
                        String url = mPageConfig.getString("templateUrl");
                        EPPBKitParser parser = new EPPBKitParser(mContext,
                                url);
                        // The callback captured the page number before pagePosition is
                        // incremented, so it still chooses render versus append for the page it
                        // belongs to; if parse throws, the increment is skipped.
                        parser.parse(jsonObject.getJSONArray("data"), callback);
                        pagePosition++;

                    } catch (Exception e) {
                        e.printStackTrace();
                        checkRenderEmptyView();
                    }
                } else {
                    checkRenderEmptyView();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                GLog.e(TAG, throwable.getMessage());
                checkRenderEmptyView();
            }
        });
    }

    /**
     * Affects only the first page: if an emptyViewTemplateUrl is configured it renders that
     * template with an empty object through a page-1 callback and disables load-more; without one
     * nothing is shown.
     */
    private void checkRenderEmptyView() {
        if (pagePosition == 1) {
            String emptyViewTemplateUrl = configManager.getConfig("emptyViewTemplateUrl", String.class);
            if (!TextUtils.isEmpty(emptyViewTemplateUrl)) {
                EPPBKitParser parser = new EPPBKitParser(mContext,emptyViewTemplateUrl);
                parser.parse(new JSONObject(),new ParserCallback(pagePosition));
                mTesseractFragmentService.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Renders one parsed page: currentPage 1 replaces the content via renderData, any other page
     * is appended via renderMoreData, and lastPage turns load-more off afterwards; a null result
     * or parser error only shows a toast.
     */
    private class ParserCallback implements IEPPBKitParseCallback {
        private int currentPage;
        private boolean lastPage;

        ParserCallback(int page) {
            this.currentPage = page;
        }

        @Override
        public void onError(String error) {
            GLog.e(TAG, "parse error " + error);
            ToastUtil.showToast(error);

        }

        @Override
        public void onSuccess(JSONObject pageData) {
            if (pageData == null) {
                ToastUtil.showToast("Fetch Data error");
                return;
            }
            if (currentPage == 1) {
                renderData(pageData);
            } else {
                renderMoreData(pageData);
            }
            if (lastPage) {
                mTesseractFragmentService.setEnableLoadMore(false);
            }
        }
    }
}
