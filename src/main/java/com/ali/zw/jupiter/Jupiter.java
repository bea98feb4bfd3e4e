package com.ali.zw.jupiter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The H5 container: startUrl opens a JupiterActivity on the URL; the bundle goes along as the
 * page's parameters (e.g. "serviceId" for its title bar's menus).
 */
public class Jupiter {
    private static Application sApplication;

    public static void init(Application app) {
        sApplication = app;
    }

    public static void startUrl(Context context, String url, Bundle bundle) {
        Context from = context != null ? context : sApplication;
        Intent intent = new Intent(from, JupiterActivity.class);
        intent.putExtra(JupiterActivity.KEY_URL, url);
        if (bundle != null) {
            intent.putExtra(JupiterActivity.KEY_PARAM, bundle);
        }
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
