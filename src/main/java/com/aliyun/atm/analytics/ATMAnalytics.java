/*
 * A static entry point over the analytics SDK. init rejects a null Application, sets five static
 * flags to false, and calls d_2.a().M(). It then passes an anonymous a_2 to d_2.a().a(...), and
 * that object returns values captured from the init arguments. The other methods forward their
 * arguments to AnalyticsMgr, h.a() or d_2.a() and keep no state of their own.
 */
package com.aliyun.atm.analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.analytics.AnalyticsMgr;
import com.ut.mini.a_2;
import com.ut.mini.b.a.a;
import com.ut.mini.b.a.b;
import com.ut.mini.d.h;
import com.ut.mini.d_2;

/**
 * 阿里云移动研发平台日志服务入口，提供初始化、用户信息标注、日志上传等功能。
 */
public class ATMAnalytics {

    /**
     * The private constructor stops instances; every member is static.
     */
    private ATMAnalytics() {
    }

    /**
     * ATMAnalytics的初始化函数。
     *
     * @param app        app所在应用的上下文
     * @param appKey     阿里云移动服务所生成的appkey
     * @param appSecret  阿里云移动服务所生成的appSecret
     * @param appVersion 用户的应用版本
     * @param channel    用户的渠道名
     */
    public static void init(final Application app, final String appKey, final String appSecret,
                            final String appVersion, final String channel) {
        // app判空
        if (app == null) {
            // A null app makes init log and return before any flag or SDK call runs, so a failed
            // init changes nothing.
            Log.e("ATMAnalytics", "ATMAnalytics init failed, app context can't be null.");
            return;
        }

        // 关闭各配置开关
        com.ut.mini.c.c.ao = false;
        com.ut.mini.c.c.ap = false;
        com.ut.mini.c.c.aq = false;
        com.ut.mini.c.c.ar = false;
        com.ut.mini.c.c.as = false;
        // 初始化Mini SDK
        d_2.a().M();
        // The anonymous object keeps the final parameters of this call, so each init call
        // registers values that are fixed for that call.
        d_2.a().a(app, new a_2() {
            @Override
            public String C() {
                return appVersion;
            }

            @Override
            public String D() {
                return channel;
            }

            @Override
            public a b() {
                // TextUtils.isEmpty is true for both null and "", so the third argument is true
                // only for a non-empty secret; appSecret "" gives new b(appKey, "", false).
                boolean isAthenaEnabled = 	!TextUtils.isEmpty(appSecret);
                return new b(appKey, appSecret, isAthenaEnabled);
            }

            @Override
            public boolean s() {
                return false;
            }

            @Override
            public boolean t() {
                return false;
            }
        });
    }

    /**
     * 获取默认的日志Tracker。
     */
    public static ATMTracker getDefaultTracker() {
        return ATMTracker.getInstance();
    }

    /**
     * 标注当前用户信息
     *
     * @param nick 当前用户的昵称
     * @param userId 当前用户的Id
     */
    public static void updateUserAccount(String nick, String userId) {
        // Only nick and userId come from the caller; the third argument is always null.
        AnalyticsMgr.a(nick, userId, null);
    }

    /**
     * 开启/关闭Debug级别日志输出
     *
     * @param isEnable 是否开启debug
     */
    public static void turnOnDebug(boolean isEnable) {
        AnalyticsMgr.a(isEnable);
    }

    /**
     * 替换默认https的host地址。
     *
     * @param context           app应用的context
     * @param newHttpsHostName  新的https host地址
     */
    public static void setHost4Https(Context context, String newHttpsHostName) {
        h.a().setHost4Https(context, newHttpsHostName);
    }

    /**
     * 把当前设置的https地址恢复到默认host。
     *
     * @param context app应用的context
     */
    public static void clearHost4Https(Context context) {
        h.a().clearHost4Https(context);
    }

    /**
     * 立即保存和上传日志。
     */
    public static void saveAndUploadLogs() {
        d_2.a().saveAndUploadLogs();
    }

    /**
     * 清空当前的所有日志并设置特定的Host地址
     *
     * @param context app应用的context
     * @param host    日志上传地址。
     */
    public static void clearLogsAndChangeHost(Context context, String host) {
        // Unlike setHost4Https, this call also clears the stored logs, going through the same
        // h.a() accessor.
        h.a().clearLogsAndChangeHost(context, host);
    }

}
