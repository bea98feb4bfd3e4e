// Stand-in for the QuPai recorder SDK's AppGlobalSetting (closed recorder SDK): the SDK's own
// settings, kept in its preferences.
package com.duanqu.qupai.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppGlobalSetting {
    private final SharedPreferences mPrefs;

    public AppGlobalSetting(Context context) {
        mPrefs = context.getSharedPreferences("qupai_global_setting", Context.MODE_PRIVATE);
    }

    public boolean getBooleanGlobalItem(String key, boolean def) {
        return mPrefs.getBoolean(key, def);
    }

    public void saveGlobalConfigItem(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }
}
