/*
 * Drives the add-license page. The constructor wires a parse callback, the license-center service
 * and a controller, then calls init(). If autoRegister() reports false, it opens the older
 * add-credentials activity and finishes the host instead. initData() resolves a city code from the
 * site service and asks the controller for the license list. It feeds either that list or an empty
 * object into an EPPBKitParser, and the shared ParseCallback renders the result or shows a toast.
 */
package com.alibaba.gov.android.licensecenter.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 添加证照页面
 */
public class LicenseAddPresenter extends EPPBKitBasePresenter {
    private static final String PAGE_NAME = "LicenseAddPresenter";
    public static final String PAGE_SCHEME = "epgov://license/add";
    LicenseCenterController controller;
    IEPPBKitParseCallback addLicenseParseCallback;
    private IEPLicenseCenterService licenseService;
    private String mCityCode;

    public LicenseAddPresenter(Context context) {
        super(context);
        addLicenseParseCallback = new LicenseAddPresenter.ParseCallback();
        licenseService = (IEPLicenseCenterService) ServiceManager.getInstance().getService(IEPLicenseCenterService.class.getName());
        controller = new LicenseCenterController(context);
        init(licenseService);
        // initData() repeats this check and returns early on false, so a redirected page never
        // issues a license request.
        if(!autoRegister()){
            // 未自动注册时跳转到原有的添加证照页面
            Intent intent = new Intent();
            intent.setClassName(mContext, "com.ali.zw.biz.certificate.activity.AddCredentialsActivity");
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        }
    }

    @Override
    protected void initEvents() {
    }

    public void initData() {
        if(!autoRegister()){
            return;
        }
        ISiteMidService siteMidService = (ISiteMidService) ServiceManager.getInstance()
                .getService(ISiteMidService.class.getName());
        // Prefers the global site and falls back to the default site. If both are null, mCityCode
        // keeps its previous value, which is null on the first call.
        SiteModel siteModel = siteMidService.getGlobalSite();
        if(siteModel == null){
            siteModel = siteMidService.getDefaultSite();
        }
        if(siteModel != null){
            mCityCode = siteModel.code;
        }
        controller.getLicenseList(mCityCode)
                .subscribe(result -> {
                    // The result is treated as a JSONArray. A null or zero-length list goes to
                    // empty(); any other list is parsed with the page's configured templateUrl.
                    if (null != result && ((JSONArray) result).size() != 0) {
                        String url = mPageConfig.getString("templateUrl");
                        new EPPBKitParser(mContext, url).parse(result, addLicenseParseCallback);
                    } else {
                        empty();
                    }
                }, throwable -> {
                    // Failures are only logged, so the page keeps whatever it rendered before.
                    GLog.e(throwable.getLocalizedMessage());
                });
    }

    private void empty() {

        String url = "https://portal.example/overrideSpace/license/jcss_license_empty.json";
        // An empty JSONObject is passed as data, so the fixed empty-state template renders with no
        // license fields.
        new EPPBKitParser(mContext, url).parse(new JSONObject(), addLicenseParseCallback);
    }

    @Override
    public boolean onRefresh() {
        // Both refresh and load-more return false; data arrives through initData().
        return false;
    }

    @Override
    public boolean onLoadMore() {
        return false;
    }

    @Override
    public String pageScheme() {
        return PAGE_SCHEME;
    }


    /**
     * Shared by the list and empty paths. A parse error message is toasted as is, a null protocol
     * gets a generic retry toast, and any other protocol goes to renderData().
     */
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
                ToastUtil.showToast("数据获取失败，请重试");
            }
        }
    }
}
