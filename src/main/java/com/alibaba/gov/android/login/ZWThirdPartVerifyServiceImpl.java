/*
 * Starts a third-party identity check. Both verify forms end in start, which stores the verify API
 * and the result callback in GlobalHolder and routes to the select-type page with the auth params.
 * The ID-card form builds those params itself, offering face and account login.
 */
package com.alibaba.gov.android.login;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.IThirdPartVerifyCallback;
import com.alibaba.gov.android.api.login.IThirdPartVerifyService;
import com.alibaba.gov.android.api.login.IVerifyAPI;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.login.page.selectType.SelectTypeActivity;
import com.alibaba.gov.android.login.util.GlobalHolder;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * Opens the verify page (epgov://login/type): face, or account and password. The page confirms
 * the result through GlobalHolder.sVerifyAPI and answers the callback.
 */
public class ZWThirdPartVerifyServiceImpl implements IThirdPartVerifyService {
    @Override
    public void verify(Activity activity, String idCard, String name, IVerifyAPI verifyAPI, IThirdPartVerifyCallback callback) {
        JSONObject authParam = new JSONObject();
        authParam.put("identityId", idCard);
        authParam.put("userName", name);
        JSONArray supportTypes = new JSONArray();
        // This order becomes the order of supportTypes: [{verifyType: faceLogin}, {verifyType:
        // accountLogin}].
        for (String type : new String[]{"faceLogin", "accountLogin"}) {
            JSONObject item = new JSONObject();
            item.put("verifyType", type);
            supportTypes.add(item);
        }
        authParam.put("supportTypes", supportTypes);
        start(activity, authParam, verifyAPI, callback);
    }

    @Override
    public void verify(Activity activity, JSONObject authParam, IThirdPartVerifyCallback callback) {
        // The given params reach the page unchanged, and with no verify API passed,
        // DefaultVerifyAPI is used.
        start(activity, authParam, null, callback);
    }

    private void start(Activity activity, JSONObject authParam, IVerifyAPI verifyAPI, IThirdPartVerifyCallback callback) {
        // Both are global slots, so a new verify call replaces the API and callback of one still
        // open.
        GlobalHolder.sVerifyAPI = verifyAPI != null ? verifyAPI : new DefaultVerifyAPI();
        GlobalHolder.sThirdPartVerifyCallback = callback;
        IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
        router.goToUri(activity, SelectTypeActivity.getSelectTypeUrl(authParam));
    }
}
