/*
 * Starts login, with or without extra parameters, and reports the user or an error through
 * ILoginCallback. It also checks and ends the session and adds or removes receivers for login
 * broadcasts.
 */
package com.alibaba.gov.android.api.login;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.Map;

public interface ILoginService {
    void login(Context context, ILoginCallback callback);

    void login(Context context, Map<String, Object> params, ILoginCallback callback);

    boolean isLogin();

    void logout();

    void authForLevel(Context context, ILoginCallback callback);

    void registerLoginReceiver(BroadcastReceiver receiver);

    void unregisterLoginReceiver(BroadcastReceiver receiver);
}
