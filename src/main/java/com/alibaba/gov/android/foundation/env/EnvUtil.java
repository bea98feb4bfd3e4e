/*
 * Stores the current server environment as four boolean flags in shared preferences, one key per
 * environment, and reads them back. setEnv clears all four flags before setting the chosen one, so
 * after it runs exactly one flag is true. isDebug separately reads the DEBUG field of the app's
 * generated BuildConfig class by reflection.
 */
package com.alibaba.gov.android.foundation.env;

import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;

import java.lang.reflect.Field;

public class EnvUtil {

    public static final String KEY_PRE = "key_alibaba_gov_env_pre";

    public static final String KEY_RELEASE = "key_alibaba_gov_env_release";

    public static final String KEY_DAILY = "key_alibaba_gov_env_daily";

    public static final String KEY_TEST = "key_alibaba_gov_env_test";

    private static final String TAG = "gov_EnvUtil";

    /**
     * pre环境
     */
    public static boolean isPre() {
        // Each flag defaults to false, so before any setEnv call all four checks return false.
        return SharedPreferencesUtil.getBoolean(KEY_PRE, false);
    }

    /**
     * release环境
     */
    public static boolean isRelease() {
        return SharedPreferencesUtil.getBoolean(KEY_RELEASE, false);
    }

    /**
     * daily环境
     */
    public static boolean isDaily() {
        return SharedPreferencesUtil.getBoolean(KEY_DAILY, false);
    }

    /**
     * test环境
     */
    public static boolean isTest() {
        return SharedPreferencesUtil.getBoolean(KEY_TEST, false);
    }

    /**
     * 设置环境
     */
    public static void setEnv(String key) {
        // A null or unknown key is ignored and no flag changes. Calling equals on the constant
        // handles null.
        if(KEY_RELEASE.equals(key)
                ||KEY_PRE.equals(key)
                ||KEY_DAILY.equals(key)
                ||KEY_TEST.equals(key)){
            // Clearing first means switching, say, from daily to release leaves only the release
            // flag true.
            resetEnvStatus();
            SharedPreferencesUtil.putBoolean(key, true);
        }
    }

    private static void resetEnvStatus(){
        SharedPreferencesUtil.putBoolean(KEY_PRE, false);
        SharedPreferencesUtil.putBoolean(KEY_DAILY, false);
        SharedPreferencesUtil.putBoolean(KEY_RELEASE, false);
        SharedPreferencesUtil.putBoolean(KEY_TEST, false);
    }

    /**
     * DEBUG环境
     */
    public static boolean isDebug() {
        try {
            // The class name is the package name plus ".BuildConfig". A missing class or field
            // lands in the catch and yields false.
            final Class<?>            buildConfigClass       = Class.forName(PackageInfoUtil.getPackageName() + ".BuildConfig");
            final Field               debugField             = buildConfigClass.getDeclaredField("DEBUG");
            // DEBUG is a static field, so Field.getBoolean ignores this target object.
            final Object              ignoredTarget          = new Object();
            return debugField.getBoolean(ignoredTarget);
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
            return false;
        }
    }
}
