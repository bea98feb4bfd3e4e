/*
 * Drives the my-licenses tab. It resolves a city code from the global site's adCode and loads
 * relations of type TYPE_MY_LICENSE starting from 0. It renders them through EPPBKitParser with
 * the page's templateUrl, or with emptyTemplateUrl when the response is empty. It also registers a
 * reloadPage event handler that re-requests the list with a caller-supplied first argument and
 * renders the result the same way. Every render goes through the shared ParseCallback.
 */
package com.alibaba.gov.android.licensecenter.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.licensecenter.api.LicenseCenterRelationListAPI;
import com.alibaba.gov.android.licensecenter.tevent.DXReloadPageEventHandler;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 管理我的证照页面
 */
public class LicenseMyPresenter extends EPPBKitBasePresenter {
    private static final String PAGE_NAME = "LicenseMyPresenter";
    private final String MY_LICENSE = "epgov://license/my";
    LicenseCenterController controller;
    IEPPBKitParseCallback myLicenseParseCallback;
    private IEPLicenseCenterService licenseService;
    private String mCityCode = "330100";

    public LicenseMyPresenter(Context context) {
        super(context);
        myLicenseParseCallback = new LicenseMyPresenter.ParseCallback();
        controller = new LicenseCenterController(context);
        licenseService = (IEPLicenseCenterService) ServiceManager.getInstance().getService(IEPLicenseCenterService.class.getName());
        ISiteMidService siteMidService = (ISiteMidService) ServiceManager.getInstance()
                .getService(ISiteMidService.class.getName());
        // A null global site or an empty adCode both fall back to the default literal. For
        // example, a site whose adCode is "" ends up with 330100.
        mCityCode = siteMidService.getGlobalSite()==null?"330100":siteMidService.getGlobalSite().adCode;
        mCityCode = TextUtils.isEmpty(mCityCode)?"330100":mCityCode;
        init(licenseService);
    }


    @Override
    protected void initEvents() {
        DXReloadPageEventHandler eventHandler = new DXReloadPageEventHandler();
        // The first event argument is cast to Integer and replaces the 0 used by initData().
        // Events with null or no arguments are ignored.
        eventHandler.setSubscriberCallback(args -> {
            if (args != null && args.length > 0) {
                controller.relationList((Integer) (args[0]), LicenseCenterRelationListAPI.TYPE_MY_LICENSE,mCityCode)
                        .subscribe(result -> {
                            String url = mPageConfig.getString("templateUrl");
                            // Unlike initData(), this path has no empty check, so an empty reload
                            // response is parsed with the normal template.
                            new EPPBKitParser(mContext, url).parse((JSONObject) result, myLicenseParseCallback);
                        }, throwable -> {
                            GLog.e(throwable.getLocalizedMessage());
                        });
            }
        });
        // Bound to the event name reloadPage.
        registerEvent("reloadPage", eventHandler);
    }

    public void initData() {
        controller.relationList(0, LicenseCenterRelationListAPI.TYPE_MY_LICENSE,mCityCode)
                .subscribe(result -> {
                    // An empty JSONObject (size 0) counts as no data, the same as null, and
                    // switches to the empty template.
                    if (result != null && ((JSONObject) result).size() != 0) {
                        String url = mPageConfig.getString("templateUrl");
                        new EPPBKitParser(mContext, url).parse(result, myLicenseParseCallback);
                    } else {
                        empty();
                    }
                }, throwable -> {
                    GLog.e(throwable.getLocalizedMessage());
                });
    }

    private void empty() {
        // Both template URLs come from mPageConfig, so the empty state is set per page, unlike the
        // fixed URL in LicenseAddPresenter.
        String emptyTemplateUrl = mPageConfig.getString("emptyTemplateUrl");
        new EPPBKitParser(mContext, emptyTemplateUrl).parse(new JSONObject(), myLicenseParseCallback);
    }

    @Override
    public boolean onRefresh() {
        return false;
    }

    @Override
    public boolean onLoadMore() {
        return false;
    }

    @Override
    public String pageScheme() {
        return MY_LICENSE;
    }

    class ParseCallback implements IEPPBKitParseCallback {

        @Override
        public void onError( String errorMsg) {
            ToastUtil.showToast(errorMsg);
        }

        @Override
        public void onSuccess( JSONObject protocol) {
            if (protocol != null) {
                renderData(protocol);
            } else {
                // A null protocol is only logged here, whereas the other presenters show a toast.
                GLog.e("LicenseMyPresenter -> 数据解析无数据");
            }
        }
    }
}
