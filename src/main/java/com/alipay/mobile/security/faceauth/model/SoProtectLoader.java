/*
 * Loads a native library named after a name and version through a process-wide instance: it asks
 * the system loader for that library name and, if that fails, loads the full path in the app's
 * native library directory. It logs each failure and returns false only when both attempts fail.
 */
package com.alipay.mobile.security.faceauth.model;

import android.content.Context;

import com.alipay.mobile.security.faceauth.util.FaceLog;

/**
 * 加载 so 库：先按库名加载，再找应用 lib 目录下的 lib<name>_<version>.so
 */
public class SoProtectLoader {

    private static SoProtectLoader sInstance;
    private final Context mContext;

    private SoProtectLoader(Context context) {
        // Keeps the application context, so the instance does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized SoProtectLoader getInstance(Context context) {
        if (sInstance == null) {
            // The first caller's context is kept; contexts passed later are ignored.
            sInstance = new SoProtectLoader(context);
        }
        return sInstance;
    }

    public boolean loadSo(String name, String version) {
        // E.g. name foo with version 1 tries loadLibrary("foo_1") and then
        // <nativeLibraryDir>/libfoo_1.so.
        String lib = name + "_" + version;
        try {
            System.loadLibrary(lib);
            return true;
        } catch (Throwable e) {
            FaceLog.e(e.toString());
        }
        try {
            String dir = mContext.getApplicationInfo().nativeLibraryDir;
            System.load(dir + "/lib" + lib + ".so");
            return true;
        } catch (Throwable e) {
            FaceLog.e(e.toString());
        }
        return false;
    }
}
