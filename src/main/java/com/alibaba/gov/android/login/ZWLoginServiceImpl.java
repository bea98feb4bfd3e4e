/*
 * Login entry points of the app. login stores the caller's callback in GlobalHolder and routes to
 * the login page, isLogin checks for a stored user with a token, and logout clears the user and
 * sends a local broadcast. authForLevel either falls back to login or routes to the bind-ID page,
 * keeping the callback the same way. Receivers register through LocalBroadcastManager for both
 * actions, so only in-process broadcasts reach them.
 */
package com.alibaba.gov.android.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.login.page.bindid.BindIdActivity;
import com.alibaba.gov.android.login.util.GlobalHolder;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.Map;

/**
 * Login opens the login page (epgov://login/main); its end reaches the callback through
 * WrapperLoginCallback. Logout clears the user and sends the logout broadcast.
 */
public class ZWLoginServiceImpl implements ILoginService {
    /**
     * The action strings that a receiver registered through registerLoginReceiver is matched
     * against.
     */
    public static final String ACTION_LOGIN = "com.alibaba.gov.sdk.login.broadcast";
    public static final String ACTION_LOGOUT = "com.alibaba.gov.sdk.logout.broadcast";

    @Override
    public void login(Context context, ILoginCallback callback) {
        login(context, null, callback);
    }

    /** The params go to the login page as its extras. */
    @Override
    public void login(Context context, Map<String, Object> params, ILoginCallback callback) {
        // A single slot: a second login before the first ends replaces the first caller's
        // callback.
        GlobalHolder.sLoginCallback = callback;
        Bundle bundle = null;
        if (params != null) {
            bundle = new Bundle();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Every value becomes a string, so 3 becomes "3" and null becomes "null".
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // A null context falls back to the application context.
        router().goToUri(context != null ? context : ApplicationAgent.getApplication(), "epgov://login/main", bundle);
    }

    @Override
    public boolean isLogin() {
        IUserManagerService userManager = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        UserInfo userInfo = userManager == null ? null : userManager.getUserInfo();
        // A stored user whose token is null or empty counts as logged out.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getToken());
    }

    @Override
    public void logout() {
        IUserManagerService userManager = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (userManager != null) {
            // Injecting null removes the stored user, which turns isLogin false.
            userManager.injectUserInfo(null);
        }
        LocalBroadcastManager.getInstance(ApplicationAgent.getApplication()).sendBroadcast(new Intent(ACTION_LOGOUT));
    }

    /**
     * Raises the user's auth level by binding an ID through face recognition; a user not logged
     * in logs in first.
     */
    @Override
    public void authForLevel(Context context, ILoginCallback callback) {
        // A user not logged in goes through login with the same callback and never reaches the
        // bind-ID page in this call.
        if (!isLogin()) {
            login(context, callback);
            return;
        }
        GlobalHolder.sLoginCallback = callback;
        router().goToUri(context, BindIdActivity.getBindIdUrl(false));
    }

    /** The receiver gets the login and the logout broadcasts. */
    @Override
    public void registerLoginReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_LOGIN);
        filter.addAction(ACTION_LOGOUT);
        LocalBroadcastManager.getInstance(ApplicationAgent.getApplication()).registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterLoginReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(ApplicationAgent.getApplication()).unregisterReceiver(receiver);
    }

    private static IRouterService router() {
        return ServiceManager.getInstance().getService(IRouterService.class.getName());
    }
}
