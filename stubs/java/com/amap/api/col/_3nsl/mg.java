// Stand-in for the map vendor's obfuscated SDK internals (com.amap.api.col.3nsl, a package name no Java
// source can import, so no real jar can serve these imports): written from the logistics SDK's calls.
// mg: the app's API key, from the manifest meta-data com.amap.api.v2.apikey.
package com.amap.api.col._3nsl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class mg {
    private mg() {
    }

    public static String f(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object key = info.metaData == null ? null : info.metaData.get("com.amap.api.v2.apikey");
            return key == null ? "" : String.valueOf(key);
        } catch (Exception e) {
            return "";
        }
    }
}
