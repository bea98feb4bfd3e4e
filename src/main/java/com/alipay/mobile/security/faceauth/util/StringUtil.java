/*
 * Treats null and zero-length strings alike; whitespace counts as content.
 */
package com.alipay.mobile.security.faceauth.util;

public class StringUtil {

    public static boolean isNullorEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
