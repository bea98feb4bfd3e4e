/*
 * Hands a permission check to the context and returns its PackageManager grant constant for the
 * calling process or this app.
 */
package com.alipay.mobile.security.faceauth.util;

import android.content.Context;

public class PermissionHelper {

    public static int checkCallingOrSelfPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }
}
