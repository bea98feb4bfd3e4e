package com.alibaba.gov.me.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;

/**
 * The app's preferences, where the user centre keeps the last avatar and reads the located city.
 */
public class SharedPreferenesUtil {
    public static SharedPreferences getSharedPreferences(Context context) {
        return SharedPreferencesUtil.getSharedPreferences();
    }
}
