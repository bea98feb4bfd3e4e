/*
 * Writes log lines under one shared tag; String.valueOf turns a null message into the text null
 * instead of throwing.
 */
package com.alipay.mobile.security.faceauth.util;

import android.util.Log;

import com.alipay.mobile.security.faceauth.config.Contacts;

/**
 * 日志：i/d 只在 DEBUG 时输出，e 总是输出
 */
public class FaceLog {

    public static void i(String msg) {
        if (Contacts.DEBUG) {
            Log.i(Contacts.TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (Contacts.DEBUG) {
            Log.d(Contacts.TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(Contacts.TAG, String.valueOf(msg));
    }
}
