// Stand-in for the map vendor's obfuscated SDK internals (com.amap.api.col.3nsl, a package name no Java
// source can import, so no real jar can serve these imports): written from the logistics SDK's calls.
// mj: request signing. a() is the time stamp, a(context, ts, query) the signature (MD5 of the API key,
// the time stamp and the query), b(context) the X-INFO header naming the app and device.
package com.amap.api.col._3nsl;

import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class mj {
    private mj() {
    }

    public static String a() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String a(Context context, String ts, String query) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((mg.f(context) + ts + (query == null ? "" : query)).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String b(Context context) {
        return "package=" + (context == null ? "" : context.getPackageName()) + ";platform=Android;model=" + Build.MODEL
                + ";os=" + Build.VERSION.RELEASE;
    }
}
