/*
 * Static helpers built on PackageManager and a few hidden framework classes. They check installed
 * apps, read metadata and icons from APK archives, look up launcher shortcuts, start the installer
 * and test whether the process runs as user 0. Many lookups catch exceptions and fall back to
 * false, null or the app's own ic_default drawable instead of throwing. Icon extraction from an
 * APK runs getAPKIcon through getResourcesObject and isAppIconTooLarge, and uses PackageManager as
 * the last fallback.
 */
package com.ali.money.shield.uilib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppUtils {
    /**
     * A null or empty version means any installed version counts; otherwise the installed
     * versionName must match exactly.
     */
    public static boolean optCheckAppInsalled(PackageManager pm, String pkgName, String pkgVersionName) {
        if (pkgVersionName != null && pkgVersionName.length() > 0) {
            return isAppInstalled(pm, pkgName, pkgVersionName);
        } else {
            return isAppInstalled(pm, pkgName);
        }
    }

    /*
     * 检查某个应用程序是否安装,通过包名(packagename)判断
     */
    public static boolean isAppInstalled(PackageManager pm, String packageName) {
        return isAppInstalled(pm, packageName, null);
    }

    /*
     * 检查某个应用程序是否安装,通过包名(packagename)判断
     */
    public static boolean isAppInstalled(PackageManager pm, String packageName, String versionName) {
        boolean gotit = false;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            if (null != packageInfo) {
                //有应用安装，检测version
                if (versionName != null && !packageInfo.versionName.equals(versionName)) {
                    return gotit;
                }

                gotit = true;
            }
        } catch (Exception e) {
            return gotit;
        }
        return gotit;
    }

    /**
     * Queries the favorites tables of three launcher content providers in turn by exact title and
     * stops at the first one that yields a row. A null cursor means that provider is absent and is
     * skipped; any exception is logged and the result found so far is returned.
     */
    public static boolean hasShortCut(ContentResolver contentResolver, String shortcutName) {
        boolean hasShortCut = false;
        String ofUri = "content://com.android.launcher.settings/favorites?notify=true";
        String ofUri2 = "content://com.android.launcher2.settings/favorites?notify=true";
        String ofUri3 = "content://com.sec.android.app.twlauncher.settings/favorites?notify=true";

        // On the one device matched by isExceptionPhone no query runs, so the method returns
        // false.
        if (!isExceptionPhone()) {
            try {
                Cursor cursor = contentResolver.query(Uri.parse(ofUri), null, "title = ?", new String[]{shortcutName}, null);
                if (cursor != null) {
                    hasShortCut = cursor.moveToNext();
                    cursor.close();
                }
                if (!hasShortCut) {
                    cursor = contentResolver.query(Uri.parse(ofUri2), null, "title = ?", new String[]{shortcutName}, null);
                    if (cursor != null) {
                        hasShortCut = cursor.moveToNext();
                        cursor.close();
                    }
                }
                if (!hasShortCut) {
                    cursor = contentResolver.query(Uri.parse(ofUri3), null, "title = ?", new String[]{shortcutName}, null);
                    if (cursor != null) {
                        hasShortCut = cursor.moveToNext();
                        cursor.close();
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        return hasShortCut;
    }

    /**
     * Parses the archive without installing it and returns null when the file cannot be parsed.
     */
    public static String getPackageNameFromApk(PackageManager pm, String apkPath) {
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return info.packageName;
        }
        return null;
    }

    public static String getVersionNameFromApk(PackageManager pm, String apkPath) {
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return info.versionName;
        }
        return null;
    }

    public static String getAppLabelFromApk(PackageManager pm, String path) {
        String label = null;
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing sourceDir and publicSourceDir at the archive lets getApplicationLabel load
            // the label from the APK's own resources rather than from an installed package.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                appInfo.sourceDir = path;
                appInfo.publicSourceDir = path;
            }
            label = pm.getApplicationLabel(appInfo).toString();
        }
        return label;
    }

    public static void launchInstall(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is needed because the caller's context may not be an Activity;
        // the data is a file URI for the archive, typed with the package-archive MIME type.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive").
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * On API 17 and later, calls the hidden UserHandle.myUserId by reflection and returns true
     * only for user id 0. Below API 17, or when any reflection step fails, the initial true is
     * returned.
     */
    public static boolean checkOwner() {
        boolean ret = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Class<?> clsUserHandle = Class.forName("android.os.UserHandle");
                Method method = clsUserHandle.getDeclaredMethod("myUserId");
                int ownerId = (Integer) method.invoke(null);
                ret = ownerId == 0;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Concatenates brand and model with no separator and compares the result against one exact
     * string.
     */
    private static boolean isExceptionPhone() {
        String brandModel = Build.BRAND + Build.MODEL;
        if ("KDDIIS12F".equals(brandModel)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts from the calling app's ic_default drawable and parses the archive through the hidden
     * PackageParser. When the parsed applicationInfo names an icon resource, the icon is loaded
     * from a Resources object built over the APK; any failure leaves the default in place.
     */
    public static Drawable getAPKIcon(Context context, String apkPath) {
        Drawable icon = context.getResources().getDrawable(context.getResources().getIdentifier("ic_default", "drawable", context.getPackageName()));
        try {
            Object object = null;
            // The two branches call different PackageParser constructor and parsePackage
            // signatures, split at API 21. The newer branch uses a no-argument constructor and
            // passes the file with flags 0; the older one passes the path to the constructor and
            // also supplies default DisplayMetrics.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Object pkgParser = ReflecterUtils.newInstance("android.content.pm.PackageParser", null);
                File packageFile = new File(apkPath);
                object = ReflecterUtils.invokeMethod(pkgParser, "parsePackage", new Object[]{packageFile, 0});
            } else {
                Object pkgParser = ReflecterUtils.newInstance("android.content.pm.PackageParser", new Object[]{apkPath});
                File sourceFile = new File(apkPath);
                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();
                object = ReflecterUtils.invokeMethod(pkgParser, "parsePackage", new Object[]{
                        sourceFile, apkPath,
                        metrics, 0});
            }
            if (object != null) {
                // A null applicationInfo makes the icon check below throw; the outer catch absorbs
                // it and the default icon is returned.
                ApplicationInfo info = (ApplicationInfo) ReflecterUtils.getProperty(object, "applicationInfo");
                PackageManager pm = context.getPackageManager();
                if (!(info.icon == 0)) {
                    try {
                        Resources resources = null;
                        if (resources == null) {
                            resources = getResourcesObject(context, apkPath);
                        }
                        // Resource ids from the parsed APK resolve only against that APK's own
                        // resources, which is why a separate Resources object is used here.
                        icon = resources.getDrawable(info.icon);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // The PackageManager fallback also replaces a loaded icon that is wider or taller
                // than 320 dp.
                if (icon == null || isAppIconTooLarge(context, icon)) {
                    //get PKG icon
                    icon = pm.getApplicationIcon(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    //通过包名获取图片
    public static Drawable getAPPIcon(Context con, String packageName) {
        PackageManager pm = con.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                return pm.getApplicationIcon(packageInfo.applicationInfo);
            }
        } catch (Exception e) {
        }
        return con.getResources().getDrawable(con.getResources().getIdentifier("ic_default", "drawable", con.getPackageName()));
    }

    /**
     * Builds a Resources object over a fresh AssetManager that has the APK path added. It reuses
     * the caller's display metrics and configuration, so drawables resolve for the current screen
     * density.
     */
    private static Resources getResourcesObject(Context context,
                                                String apkPath) throws Exception {
        Resources res = null;
        res = context.getResources();
        Object assetMag = ReflecterUtils.newInstance("android.content.res.AssetManager", null);
        ReflecterUtils.invokeMethod(assetMag, "addAssetPath", new Object[]{apkPath});
        res = (Resources) ReflecterUtils.newInstance("android.content.res.Resources",
                new Object[]{assetMag, res.getDisplayMetrics(), res.getConfiguration()});
        return res;
    }

    /**
     * Converts the intrinsic pixel size to dp by dividing by density. At density 3.0, a 1080 px
     * wide icon is 360 dp and counts as too large, while 900 px is 300 dp and passes. Any
     * exception counts as not too large.
     */
    private static boolean isAppIconTooLarge(Context context, Drawable icon) {
        try {
            Resources resource = context.getResources();
            float scale = resource.getDisplayMetrics().density;
            int iconWidth = (int) (icon.getIntrinsicWidth() / scale);
            int iconHeight = (int) (icon.getIntrinsicHeight() / scale);
            if (iconWidth > 320 || iconHeight > 320) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Unlike getAPPIcon, this returns null instead of a default drawable when the package is not
     * installed.
     */
    public static Drawable getPkgIcon(Context context, String pkgName) {
        Drawable bitmapdrawable = null;
        PackageManager packagemanager = context.getPackageManager();
        try {
            bitmapdrawable = packagemanager.getPackageInfo(
                    pkgName, 0).applicationInfo.loadIcon(packagemanager);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            bitmapdrawable = null;
        }
        return bitmapdrawable;
    }
}
