/*
 * Checks a set of runtime permissions through ContextCompat and stops at the first one that is not
 * granted.
 */
package com.alibaba.gov.android.privacy.service.permission.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {
    /** True when every one of the permissions is granted. */
    public static boolean checkPermissionGranted(Context context, String[] permissions) {
        // An empty array has nothing that can fail, so it yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
