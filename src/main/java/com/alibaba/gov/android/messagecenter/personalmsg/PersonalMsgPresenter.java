/*
 * Drives the personal-message list like the announcement presenter, but reads items from data.data
 * in the response and handles two extra cases. Opening an unread item asks PersonalMsgRemoteModel
 * to mark it read and, on success, writes is_sign into the component and refreshes the view. A 401
 * error code from the server starts the login flow, which reloads from page 1 on success or
 * switches to tab 0 on failure. The first page renders fresh while later pages append.
 */
package com.alibaba.gov.android.messagecenter.personalmsg;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitConfigManager;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.functions.Consumer;

public class PersonalMsgPresenter extends EPPBKitBasePresenter {
    private static final String TAG = PersonalMsgPresenter.class.getName();

    private static final String PERSONAL_MSG_PAGE_SCHEMA = "epgov://message/center";

    private PersonalMsgRemoteModel remoteModel;
    /**
     * One-based number of the next page to request; it advances only after a successful response
     * has been handed to the parser.
     */
    private int pagePosition = 1;
    private EPPBKitConfigManager configManager;

    public PersonalMsgPresenter(Context context,EPPBKitConfigManager configManager) {
        super(context);
        this.init(null);
        this.remoteModel = new PersonalMsgRemoteModel();
        this.mPageConfig = configManager.getPageConfig(PERSONAL_MSG_PAGE_SCHEMA);
        this.configManager = configManager;
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = super.createFragment();
        // Load-more is enabled after super.createFragment() so every fresh fragment starts able to
        // page.
        mTesseractFragmentService.setEnableLoadMore(true);
        return fragment;
    }

    @Override
    protected void initEvents() {
        registerEvent("openURL2", new ISubscriber() {
            @Override
            public void handleEvent(TesseractEvent tesseractEvent) {

                DMEvent event = (DMEvent) tesseractEvent.getEventParams();
                JSONObject fields = event.getFields();
                // An empty or missing url or a missing IJupiterService skips navigation, but the
                // read-marking below still runs.
                String openUrl = fields.getString("url");
                if (!TextUtils.isEmpty(openUrl)) {
                    IJupiterService iJupiterServiceImpl = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
                    if (iJupiterServiceImpl != null) {
                        iJupiterServiceImpl.startUrl(mContext, openUrl, null);
                    }
                }
                // unread messages are marked as read on the server once opened
                if (!fields.containsKey("isRead") || fields.getInteger("isRead") != 1) {
                    String mid = fields.getString("mid");
                    if (!TextUtils.isEmpty(mid)) {
                        remoteModel.markMessageRead(mid).subscribe(new Consumer<JSONObject>() {
                            @Override
                            public void accept(JSONObject jsonObject) throws Exception {
                                if (jsonObject.getBooleanValue("success")) {
                                    // Writing is_sign and refreshing run only after the server
                                    // reports success; a failed call is only logged, so the item
                                    // stays as it was.
                                    tesseractEvent.getComponent().writeFields("is_sign", 1);
                                    tesseractEvent.getTesseractCore().refresh(2);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                GLog.e(TAG, throwable.getMessage());
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public String pageScheme() {
        return PERSONAL_MSG_PAGE_SCHEMA;
    }

    @Override
    public boolean onRefresh() {
        return false;
    }

    @Override
    public boolean onLoadMore() {
        // Each load-more fetches whatever page pagePosition points to, for example page 3 after
        // two pages have been parsed.
        loadData();
        return true;
    }

    public void onReload() {
        // Resetting to 1 makes the next result replace the list; the login success callback relies
        // on this to reload after a 401.
        pagePosition = 1;
        loadData();
    }

    public void loadData() {
        remoteModel.fetchPersonalMessage(pagePosition).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {

                if (jsonObject.getBooleanValue("success")) {

                    try {
                        // The items sit one level deeper than for announcements, under data.data;
                        // a missing outer data object throws, which the catch turns into the empty
                        // view on page 1.
                        JSONArray dataArr = jsonObject.getJSONObject("data").getJSONArray("data");
                        // An empty first page shows the empty view; an empty later page is still
                        // parsed with lastPage set, which turns load-more off.
                        if ((dataArr == null || dataArr.size() == 0) && pagePosition == 1) {
                            checkRenderEmptyView();
                            return;
                        }
                        // Fewer than 10 items, the page size PersonalMsgRemoteModel requests, ends
                        // paging once they are shown (a page arriving while load-more is off is not
                        // appended). For example, exactly 10 items keeps load-more on.
                        ParserCallback callback = new ParserCallback(pagePosition);
                        if (dataArr != null && dataArr.size() < 10) {
                            callback.lastPage = true;
                        } else if (dataArr != null && dataArr.size() >= 10) {
                            mTesseractFragmentService.setEnableLoadMore(true);
                        }
                        String url = mPageConfig.getString("templateUrl");
                        EPPBKitParser parser = new EPPBKitParser(mContext,
                                url);
                        // The whole data object, not just its array, goes to the parser; the
                        // callback holds the page number taken before pagePosition is incremented,
                        // so a page-1 result still renders fresh.
                        parser.parse(jsonObject.getJSONObject("data"), callback);
                        pagePosition++;

                    } catch (Exception e) {
                        e.printStackTrace();
                        checkRenderEmptyView();
                    }
                } else if (TextUtils.equals("401", jsonObject.getString("errorCode"))) {
                    ILoginService iLoginServiceImpl = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
                    if (iLoginServiceImpl != null) {
                        iLoginServiceImpl.login(mContext, new ILoginCallback() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                onReload();
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                IMainTabService tabService = (IMainTabService) ServiceManager.getInstance().getService(IMainTabService.class.getName());
                                if (tabService != null) {
                                    // A login error switches the main tabs to index 0.
                                    tabService.switchTab(0);
                                }

                            }
                        });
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
     * Applies only while pagePosition is 1: a configured emptyViewTemplateUrl is rendered with an
     * empty object through a page-1 callback and load-more is turned off; without that template
     * nothing changes.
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
     * Renders one parsed page: page 1 replaces the content via renderData, any other page is
     * appended via renderMoreData, and a lastPage flag disables load-more afterwards; a null
     * result or parse error only shows a toast.
     */
    private class ParserCallback implements IEPPBKitParseCallback {
        private int currentPage;
        private boolean lastPage;

        ParserCallback(int page) {
            this.currentPage = page;
        }

        @Override
        public void onError(String error) {
            GLog.e(TAG, "parse error");
            ToastUtil.showToast(error);

        }

        @Override
        public void onSuccess(JSONObject pageData) {
            if (pageData == null) {
                ToastUtil.showToast("数据获取失败");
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
