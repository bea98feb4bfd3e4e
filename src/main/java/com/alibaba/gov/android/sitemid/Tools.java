/*
 * Static helpers for the site module: screen metrics, input-method, toast and asset calls, plus
 * cookie clearing, MD5 hashing, a space-rejecting input filter and click debouncing. The context
 * comes from a registered Application, or from ApplicationAgent when none was registered.
 * registerToolsContext should run before getVersionName or showToast, because those two read
 * sApplication directly. The other helpers go through getApplication, which supplies the fallback.
 * sToast and sLastClickTime are process-wide state shared by every caller.
 */
package com.alibaba.gov.android.sitemid;

import android.app.Application;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.gov.android.foundation.ApplicationAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * 工具类
 */
public class Tools {

    /**
     * One Toast reused for all messages, so a new showToast call replaces the visible text instead
     * of queuing another toast.
     */
    private static Toast sToast;
    private static Application sApplication;

    /**
     * 注册Application
     */
    public static void registerToolsContext(Application application) {
        sApplication = application;
    }

    /**
     * Falls back to ApplicationAgent on first use when registerToolsContext was never called, and
     * caches that result for later calls.
     */
    public static Application getApplication() {
        if(sApplication == null) {
            sApplication = ApplicationAgent.getApplication();
        }
        return sApplication;
    }

    public static String getVersionName() {
        try {
            // Uses sApplication without the getApplication fallback; if nothing was registered,
            // the call throws inside the try and an empty string is returned.
            return sApplication.getPackageManager().getPackageInfo(sApplication.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 单例吐司
     */
    public static void showToast(String text) {
        if (sToast == null) {
            sToast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
            sToast.show();
        } else {
            sToast.setText(text);
            sToast.setDuration(Toast.LENGTH_SHORT);
            sToast.show();
        }
    }

    public static int dp2px(float dpValue) {
        // applyDimension multiplies by the display density and the cast truncates, e.g. 10dp at
        // density 2.75 gives 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, getApplication().getResources().getDisplayMetrics());
    }

    /**
     * The result is truncated toward zero, e.g. 30px at density 2.75 gives 10.9 and returns 10.
     */
    public static int px2dp(float value) {
        return (int) (value / getApplication().getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight() {
        return ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static boolean isEmpty(String msg) {
        return TextUtils.isEmpty(msg);
    }

    public static boolean isShow(Context con) {
        InputMethodManager inputMethodManager = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager.isActive();
    }

    public static void showInput(EditText et) {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideInput(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static InputFilter getInputFilterForSpace() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one space is rejected; returning an empty
                // string drops it, while null keeps the typed text. A pasted string with spaces
                // among other characters is accepted.
                if (" ".equals(source.toString())) {
                    Tools.showToast("密码不能含空字符串");
                    return "";
                }

                return null;
            }
        };
    }


    /**
     * 删除带有SessionCookie的cookie
     */
    public static void removeCookies(Context context) {
        // CookieSyncManager.getInstance below requires createInstance to have run first.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }


    public static int getStatusBarHeight(Context context) {
        try {
            // Reads the platform's internal status_bar_height resource id by reflection; any
            // failure falls back to 10dp converted to pixels.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            return Tools.dp2px(10);
        }
    }


    /**
     * md5数据签名
     *
     * @param encodeStr 需要被签名的字符串
     * @return 返回签名完成后的字符串
     */
    public static String MD5Encode(String encodeStr) {
        try {
            MessageDigest mdInstance = MessageDigest.getInstance("md5");
            byte[] md5Bytes = mdInstance.digest(encodeStr.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : md5Bytes) {
                //转化16进制
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static long sLastClickTime;

    public static boolean isFastDoubleClick() {
        // Example: with a mark at time T, a click at T+400ms returns true without moving the mark,
        // and one at T+1100ms returns false and becomes the new mark. A zero or negative interval
        // also counts as a new click.
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - sLastClickTime;
        if (0 < interval && interval < 1000) {
            return true;
        }
        sLastClickTime = currentTime;
        return false;
    }


    public static Properties getConfigProperties() {
        Properties config = new Properties();
        InputStream open = null;
        try {
            // If the asset is missing or unreadable, the exception is logged and an empty or
            // partly loaded Properties is returned, never null.
            open = getApplication().getResources().getAssets().open("dtconfig.properties");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
            config.load(bufferedReader);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return config;
    }
}
