package com.belvaren.jwztc.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {
    /** The installed version code; 0 when the package can't be read. */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
