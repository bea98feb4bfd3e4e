/*
 * Drives the tab of licenses authorized to me. It fetches a relation list for a fixed city code
 * and renders it through an EPPBKitParser using the page's templateUrl. The constructor wires the
 * parse callback, service and controller and calls init(). Each initData() call issues a fresh
 * request, and parse results land in the shared ParseCallback.
 */
package com.alibaba.gov.android.licensecenter.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.tesseract.page.inter.ILoadMoreListener;
import com.alibaba.tesseract.page.inter.IRefreshListener;
import com.alibaba.tesseract.page.inter.ITesseractFragment;

/**
 * 管理我的授权证照页面
 */
public class LicenseAuthMePresenter extends EPPBKitBasePresenter implements IRefreshListener, ILoadMoreListener {
    private static final String PAGE_NAME = "LicenseAuthMePresenter";
    LicenseCenterController controller;
    IEPPBKitParseCallback authMeParseCallback;
    ITesseractFragment authMeTesseractService;
    private final String AUTH_ME_LICENSE = "epgov://license/auth_me";
    private IEPLicenseCenterService licenseService;
    /**
     * Starting city code. Nothing in this class changes it, unlike LicenseMyPresenter, which
     * derives its code from the site service.
     */
    private String mCityCode = "330100";

    public LicenseAuthMePresenter(Context context) {
        super(context);
        authMeParseCallback = new LicenseAuthMePresenter.ParseCallback();
        licenseService = (IEPLicenseCenterService) ServiceManager.getInstance().getService(IEPLicenseCenterService.class.getName());
        controller = new LicenseCenterController(context);
        init(licenseService);
    }

    @Override
    protected void initEvents() {
    }

    public void initData() {
        // Passes 0 first, as LicenseMyPresenter.initData() does, but uses the literal 2 where
        // LicenseMyPresenter passes LicenseCenterRelationListAPI.TYPE_MY_LICENSE.
        controller.relationList(0, 2,mCityCode)
                .subscribe(result -> {
                    // There is no empty check here, so an empty result is still parsed with the
                    // normal template rather than an empty-state one.
                    String url = mPageConfig.getString("templateUrl");
                    new EPPBKitParser(mContext, url).parse((JSONObject) result, authMeParseCallback);
                }, throwable -> {
                    GLog.e(throwable.getLocalizedMessage());
                });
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
        return AUTH_ME_LICENSE;
    }

    /**
     * Error text is toasted directly; a null protocol shows a retry toast instead of rendering.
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
