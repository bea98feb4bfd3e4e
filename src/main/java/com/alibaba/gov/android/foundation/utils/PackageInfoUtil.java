/*
 * Reads the app's own package data through the Application in ApplicationAgent: version name and
 * code, package name, label and icon. It also compares two dotted version strings. The package
 * info is fetched again on every version call rather than cached.
 */
package com.alibaba.gov.android.foundation.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.gov.android.foundation.ApplicationAgent;

public class PackageInfoUtil {
    private static PackageInfo getPackageInfo() {
        Context context = ApplicationAgent.getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this lookup is not expected to fail;
            // if it does, it throws unchecked rather than returning null.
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
        // String.valueOf keeps the result non-null even if no label loads.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static Drawable getAppIcon() {
        Context context = ApplicationAgent.getApplication();
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    /** Whether the reported version (dotted numbers) is newer than the installed one. */
    public static boolean isNewerVersion(String installed, String reported) {
        // With a null side, both null gives false and exactly one null gives true; for example,
        // installed null and reported 1.0 gives true.
        if (installed == null || reported == null) {
            return !TextUtils.equals(installed, reported);
        }
        String[] a = installed.split("\\.");
        String[] b = reported.split("\\.");
        try {
            // Missing parts count as 0, so 1.2 against 1.2.0 gives false, and parts compare as
            // numbers, so 1.2 against 1.10 compares 2 with 10 and gives true.
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
                int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
                if (x != y) {
                    return y > x;
                }
            }
            // Equal in every part means not newer.
            return false;
        } catch (NumberFormatException e) {
            // A part that is not a number, as in 1.2-beta, makes any difference at all count as
            // newer.
            return !installed.equals(reported);
        }
    }
}
