/*
 * Declares an empty callback interface and a static string tag, with no logic.
 */
package com.amap.logistics.net.push;

public final class PushClientWrapper {
    public interface PushClientCallback {
    }
    private static String clientTag = "ApushClientWrapper";
}
