/*
 * Drives the about-us page. It fetches a page JSON document over Retrofit, checks for an app
 * upgrade, merges the upgrade flag and current version into the document, and renders it through
 * an EPPBKit template. initData starts the fetch and the upgrade check side by side, and each one
 * calls setData when it completes. setData renders only once the body is present, so when both
 * succeed, whichever finishes last renders with both results. The click handler registered in
 * initEvents gets a callback only after the upgrade result arrives, and that callback opens
 * UpdateActivity when a newer version exists.
 */
package com.alibaba.about;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.upgrade.ICheckUpgradeListener;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.api.upgrade.IUpgradeService;
import com.alibaba.gov.android.api.upgrade.model.UpgradeMsgInfo;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.upgrade.ui.UpdateActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EPAboutUsPresenter extends EPPBKitBasePresenter {
    private static final String PAGE_NAME = "AboutUsMePresenter";
    private final String ABOUT_PAGE_SCHEME = "epgov://about/my";
    private JSONObject body = null;
    private boolean hasNewVersion = false;
    private Context context;
    private DXDownEventHandler downEventHandler;

    IEPPBKitParseCallback aboutUsParseCallback = new ParseCallback();


    public EPAboutUsPresenter(Context context) {
        super(context);
        this.context = context;
        // The service is looked up by interface name but cast to the concrete class; when none is
        // registered, init(service) is skipped.
        AboutUsServiceImpl service = (AboutUsServiceImpl) ServiceManager.getInstance().getService(IAboutUsService.class.getName());
        if (service != null) {
            service.init();
            this.init(service);
        }
    }

    @Override
    protected void initEvents() {
        // onResult below relies on downEventHandler having been created here before the upgrade
        // result arrives.
        downEventHandler = new DXDownEventHandler();
        registerEvent("aboutUsClickEvent", downEventHandler);
    }

    public void initData() {
        // Retrofit requires the base URL to end with '/' so that Api's relative path can be
        // appended to it. A new client is built on every initData call.
        Retrofit retrofit = new Retrofit.Builder()
                // The global config's "assetsHost" points the assets host elsewhere (runs and tests).
                .baseUrl(AppConfig.getString("assetsHost") != null ? AppConfig.getString("assetsHost") : "https://assets.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<JSONObject> call = api.dataModel();
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // body() is null for a non-2xx response, and in that case setData returns without
                // rendering.
                body = response.body();
                setData();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

                // A network failure is only logged; nothing is rendered and no retry is made.
                Log.d("ContentValues", "onFailure: " + t);
            }
        });


        IUpgradeService upgradeService = (IUpgradeService) ServiceManager.getInstance().getService(IUpgradeService.class.getName());
        if (upgradeService != null) {
            upgradeService.checkNewVersion(new ICheckUpgradeListener() {
                @Override
                public void onResult(final UpgradeMsgInfo upgradeMsgInfo) {
                    // Without a result no click callback is installed, so the click event does
                    // nothing.
                    if (upgradeMsgInfo == null) {
                        return;
                    }

                    String myVersion = PackageInfoUtil.getVersionName();

                    // Only a newer reported version sets the flag, compared by dotted numeric
                    // parts.
                    hasNewVersion = PackageInfoUtil.isNewerVersion(myVersion, upgradeMsgInfo.appVersion);

                    // The callback reads hasNewVersion when the click happens, not when it is
                    // installed.
                    downEventHandler.setSubscriberCallback(new ISubscriberCallback() {
                        @Override
                        public void callback() {
                            if (hasNewVersion) {
                                Intent intent = new Intent(context, UpdateActivity.class);
                                intent.putExtra("url", upgradeMsgInfo.downloadUrl);
                                intent.putExtra("version", upgradeMsgInfo.appVersion);
                                context.startActivity(intent);
                            }
                        }
                    });

                    // Renders again so the flag reaches the page. If the page body has not arrived
                    // yet, this returns early and the fetch response renders instead.
                    setData();
                }
            });
        }

    }

    private void setData() {

        if (body == null) {
            return;
        }
        JSONArray list = body.getJSONArray("list");


        // The second entry (index 1) receives the upgrade flag and the current version, so the
        // list must hold at least two entries.
        JSONObject jsonObject = list.getJSONObject(1);

        jsonObject.put("isUpVersion", hasNewVersion);
        jsonObject.put("version", PackageInfoUtil.getVersionName());

        // The same list object was changed in place and is written back under its key.
        body.replace("list", list);

        // templateUrl is read from the page config held by the base presenter.
        String templateUrl = mPageConfig.getString("templateUrl");
        EPPBKitParser aboutusViewParse = new EPPBKitParser(mContext, templateUrl);
        aboutusViewParse.parse(body, aboutUsParseCallback);
    }

    @Override
    public String pageScheme() {
        // Matches the scheme that AboutUsModule maps to AboutUsActivity.
        return ABOUT_PAGE_SCHEME;
    }

    @Override
    public boolean onRefresh() {
        return false;
    }

    @Override
    public boolean onLoadMore() {
        return false;
    }

    public class ParseCallback implements IEPPBKitParseCallback {
        @Override
        public void onSuccess(JSONObject jsonObject) {

            // A null parse result is treated as a failed load and shows a retry toast.
            if (jsonObject != null) {
                renderData(jsonObject);
            } else {
                ToastUtil.showToast("数据获取失败，请重试");
            }
        }

        @Override
        public void onError(String errorMsg) {
            // Parser errors are shown to the user word for word.
            ToastUtil.showToast(errorMsg);
        }
    }
}
