/*
 * Keeps the meeting session in one private SharedPreferences file, opened by init with the
 * application context. Setters write through apply, so they return before the disk write finishes.
 * Getters return null before init or when a key is missing.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.library.yiwangban.meeting.bean.UserInfoBean;

/**
 * The meeting session: the request token, the access (session) token and the account, kept in the
 * preferences file "meeting_user".
 */
public class UserConfig {
    private static SharedPreferences sPrefs;

    public static void init(Context context) {
        sPrefs = context.getApplicationContext().getSharedPreferences("meeting_user", Context.MODE_PRIVATE);
    }

    /**
     * Needs init first: sPrefs is null until then, and this call throws NullPointerException,
     * unlike the getters.
     */
    public static void setAccessToken(String token) {
        sPrefs.edit().putString("accessToken", token).apply();
    }

    public static String getAccessToken() {
        return sPrefs == null ? null : sPrefs.getString("accessToken", null);
    }

    public static void setRequestToken(String token) {
        sPrefs.edit().putString("requestToken", token).apply();
    }

    public static String getRequestToken() {
        return sPrefs == null ? null : sPrefs.getString("requestToken", null);
    }

    public static void updateUserInfo(UserInfoBean user) {
        // The account is kept as fastjson text and parsed back into a new UserInfoBean on each
        // read.
        sPrefs.edit().putString("user", JSON.toJSONString(user)).apply();
    }

    public static UserInfoBean getUserInfo() {
        String json = sPrefs == null ? null : sPrefs.getString("user", null);
        return json == null ? null : JSON.parseObject(json, UserInfoBean.class);
    }
}
