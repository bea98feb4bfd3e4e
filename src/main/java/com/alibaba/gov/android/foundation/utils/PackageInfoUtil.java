package com.alibaba.gov.android.foundation.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.alibaba.gov.android.foundation.ApplicationAgent;

public class PackageInfoUtil {
    private static PackageInfo getPackageInfo() {
        Context context = ApplicationAgent.getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getPackageName() {
        return ApplicationAgent.getApplication().getPackageName();
    }

    public static String getAppName() {
        Context context = ApplicationAgent.getApplication();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static Drawable getAppIcon() {
        Context context = ApplicationAgent.getApplication();
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }
}
