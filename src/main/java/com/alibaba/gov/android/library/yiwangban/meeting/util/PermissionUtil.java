/*
 * Checks grant state either live through Context.checkSelfPermission or from the results array
 * that a permission request returns.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether permissions are granted.
 */
public class PermissionUtil {
    private static final PermissionUtil INSTANCE = new PermissionUtil();

    public static PermissionUtil getInstance() {
        return INSTANCE;
    }

    public boolean isOpenPermisson(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isOpenPermissons(int[] grantResults) {
        // A null or empty results array counts as not granted, so a request that returned no
        // results never reads as success.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean isOpenPermissons(Context context, String[] permissions) {
        // An empty permission list returns true, since no check fails.
        for (String permission : permissions) {
            if (!isOpenPermisson(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
