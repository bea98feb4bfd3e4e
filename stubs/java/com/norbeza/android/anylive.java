package com.norbeza.android;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the conference SDK's native media engine (JNI library "anylive": capture, audio
 * processing, encoding, transport and YUV conversions), which needs a device. It keeps the options
 * it is given and answers option reads from them; it sends and decodes no media, posts no events
 * and converts no pictures (the conversions answer -1). Only the members the SDK calls.
 */
public class anylive {
    private final Map<String, Integer> options = new HashMap<>();
    private boolean initialized;

    private static String key(int opt, int sub) {
        return opt + ":" + sub;
    }

    public int setopt(int opt, int sub, int value, String name) {
        options.put(key(opt, sub) + ":" + name, value);
        options.put(key(opt, sub), value);
        return 0;
    }

    /** The value last set for the option, 0 when none was. */
    public int getopt(int opt, int sub, int value, String name) {
        Integer v = options.get(key(opt, sub));
        return v == null ? 0 : v;
    }

    public int misc(int opt, int sub, int value, String text) {
        return 0;
    }

    public int input(int type, long timestamp, int track, int length, byte[] data) {
        return initialized ? 0 : -1;
    }

    public void initSystem() {
        initialized = true;
    }

    public void clearSystem() {
        initialized = false;
        options.clear();
    }

    public void releaseSDK() {
    }

    public void RegisterSDK() {
    }

    public String getVersion() {
        return "stand-in";
    }

    public int openTrace(String path, int level) {
        return 0;
    }

    public void closeTrace() {
    }

    /** Posts no events: there is no transport. */
    public void setEventCb(Handler handler) {
    }

    public void setdataCb(IVCSCB cb) {
    }

    public void setLocalAudioOnFrame(LocalAudioOnFrame cb) {
    }

    /** Decodes nothing, so no frame reaches the data callback. */
    public void getFrame() {
    }

    public void setVolumePlayer(int volume) {
    }

    public int setRoomOutput(int type, int room) {
        return 0;
    }

    public void setmyTrack(int uid, int track) {
    }

    public int yuvscale(byte[] src, byte[] dst, int sw, int sh, int dw, int dh) {
        return -1;
    }

    public int compressYUV(byte[] src, byte[] dst, int sw, int sh, int dw, int dh, int rotate, int degree, boolean pad) {
        return -1;
    }

    public int compressYUV2(byte[] src, byte[] dst, int sw, int sh, int dw, int dh, int degree, boolean mirror) {
        return -1;
    }

    public int portraitcropYUV(byte[] src, byte[] dst, int sw, int sh, int dw, int dh, int rotate, int degree, boolean pad) {
        return -1;
    }

    public int RGBAToYUV(byte[] src, byte[] dst, int sw, int sh, int dw, int dh, int rotate, int degree, boolean pad, boolean crop) {
        return -1;
    }

    public int RGBAToYUV2(byte[] src, byte[] dst, int sw, int sh, int dw, int dh, int degree, boolean mirror) {
        return -1;
    }

    public int RGBAToYUV2Crop(byte[] src, byte[] dst, int sw, int sh, int dw, int dh, int degree, boolean mirror, int align, int flag) {
        return -1;
    }

    public static void printTrace(String text) {
        Mylog.sendlogD(text);
    }

    public static String getReturnstr() {
        return "";
    }

    public static String getDebugstr() {
        return "";
    }

    public static void releaseOsd() {
    }

    public static int getSupportHwDecodec() {
        return 0;
    }

    public static int useHwDecoder(boolean use) {
        return 0;
    }

    public static int getcurrentDecoder() {
        return 0;
    }

    public static int yuvI420ToNV12(byte[] src, byte[] dst, int width, int height) {
        return -1;
    }

    public static int yuvI420ToNV21(byte[] src, byte[] dst, int width, int height) {
        return -1;
    }
}
