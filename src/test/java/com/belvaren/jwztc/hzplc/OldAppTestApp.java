package com.belvaren.jwztc.hzplc;

import com.ali.hzplc.mbl.android.app.HZPlcApp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app's Application, started with the older app's singletons emptied first: Robolectric keeps
 * static state from test to test, a real start begins with none.
 */
public class OldAppTestApp extends HZPlcApp {
    private static final String[] HOLDERS = {
        "com.ali.hzplc.mbl.android.sys.SessionManager", "com.ali.hzplc.mbl.android.sys.SysPreferenceManager",
        "com.ali.hzplc.mbl.android.sys.AccountHelper", "com.ali.hzplc.mbl.android.sys.IdentityHelper",
        "com.ali.hzplc.mbl.android.util.ActStack", "com.ali.hzplc.mbl.android.util.SvcCallHelper",
        "com.ali.hzplc.mbl.android.app.StartAct", "com.ali.hzplc.mbl.android.app.StartFlashAct",
        "com.ali.hzplc.mbl.android.app.HomePageAct", "com.ali.hzplc.mbl.android.app.PrivilegeAct",
        "com.ali.hzplc.mbl.android.app.more.MoreMenuAct", "com.ali.hzplc.mbl.android.app.BaseExtFunWebViewAct",
        "com.ali.hzplc.mbl.android.app.personal.GRZXAct", "com.ali.hzplc.mbl.android.app.personal.WDZHAct",
        "com.ali.hzplc.mbl.android.db.SQLiteHelper", "com.ali.hzplc.mbl.android.sys.QuPaiHelper",
        "com.ali.hzplc.mbl.android.app.dzzj.DZZJMainAct", "com.ali.hzplc.mbl.android.app.dzzj.DZZJMsgListAct",
        "com.ali.hzplc.mbl.android.app.jtwfjb.CrtJTWZJBAct", "com.ali.hzplc.mbl.android.app.media.MediaAct",
        "com.ali.hzplc.mbl.android.app.znjt.ZNJTMainAct", "com.ali.hzplc.mbl.android.app.znjt.ZNJTMsgListAct",
    };

    @Override
    public void onCreate() {
        try {
            for (String name : HOLDERS) {
                for (Field f : Class.forName(name).getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && f.getType().getName().startsWith("com.ali.hzplc")) {
                        f.setAccessible(true);
                        if (f.get(null) != null && name.endsWith("SvcCallHelper")) {
                            Field queue = f.getType().getDeclaredField("mQueue");
                            queue.setAccessible(true);
                            ((com.android.volley.RequestQueue) queue.get(f.get(null))).stop();
                        }
                        f.set(null, null);
                    }
                }
            }
            Field init = Class.forName("com.alibaba.sdk.android.AlibabaSDK").getDeclaredField("sInitSucceed");
            init.setAccessible(true);
            init.set(null, false);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
