/*
 * Holds a settings callback interface and a mutable static enabled flag, true by default.
 */
package com.amap.logistics.net.push;

/**
 * 推送的设置
 */
public final class PushSettings {

    public interface PushSettingsCallback {
    }

    public static boolean enabled = true;
}
