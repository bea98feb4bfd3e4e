package com.alibaba.gov.android.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;

/**
 * Holds the logged-in user and keeps it in the preferences across restarts. The login flow
 * injects it; the logout broadcast clears it. With nobody logged in the user is an empty one (no
 * token), as the readers expect.
 */
public class ZWUserManagerService implements IUserManagerService {
    private static final String KEY_USER_INFO = "key_current_user_info";
    private static final String ACTION_LOGOUT = "com.alibaba.gov.sdk.logout.broadcast";

    private UserInfo mUserInfo;

    public ZWUserManagerService(Context context) {
        String saved = SharedPreferencesUtil.getString(KEY_USER_INFO, null);
        if (!TextUtils.isEmpty(saved)) {
            mUserInfo = JSON.parseObject(saved, UserInfo.class);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                injectUserInfo(null);
            }
        }, new IntentFilter(ACTION_LOGOUT));
    }

    @Override
    public synchronized UserInfo getUserInfo() {
        return mUserInfo != null ? mUserInfo : new UserInfo();
    }

    @Override
    public synchronized void injectUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        if (userInfo == null) {
            SharedPreferencesUtil.remove(KEY_USER_INFO);
        } else {
            SharedPreferencesUtil.putString(KEY_USER_INFO, JSON.toJSONString(userInfo));
        }
    }
}
