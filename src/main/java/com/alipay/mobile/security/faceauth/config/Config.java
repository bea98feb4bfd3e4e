/*
 * Process-wide singleton that caches the server configuration and its version string through
 * PreferenceHelper. Each value is DES-encrypted and Base64-encoded on write and decoded the
 * reverse way on read, keyed from the seed in Contacts. Reads only return the original text if the
 * value was written through encrypt with the same seed. The class also keeps a sound flag in
 * preferences and has two checks on Build.MODEL that pick device-specific image rotation handling.
 */
package com.alipay.mobile.security.faceauth.config;

import android.content.Context;
import android.os.Build;

import com.alipay.mobile.security.faceauth.util.DESCoder;
import com.alipay.mobile.security.faceauth.util.FaceLog;
import com.alipay.mobile.security.faceauth.util.PreferenceHelper;

public class Config {

    public static Config _instance = null;

    /**
     * Creates the instance on first use. The class-level lock stops two threads from each building
     * their own.
     */
    public static synchronized Config getInstance() {

        if (_instance == null) {
            _instance = new Config();
        }

        return _instance;


    }

    private Config() {
    }


    /**
     * 获取服务端配置的缓存
     *
     * @param context
     * @return
     */
    public String getServerConfig(Context context) {
        String sp = PreferenceHelper.getServerConfig(context);
        return decrypt(sp);
    }

    /**
     * 缓存服务端配置
     *
     * @param context
     * @param config
     */
    public void setServerConfig(Context context, String config) {
        config = encrypt(config);
        PreferenceHelper.setServerConfig(context, config);
    }

    /**
     * 拿缓存服务端配置的版本号
     *
     * @param context
     * @return
     */
    public String getServerConfigVersion(Context context) {
        String sp = PreferenceHelper.getServerConfigVersion(context);
        return decrypt(sp);
    }

    /**
     * 缓存服务端配置的版本号
     *
     * @param context
     * @param version
     */
    public void setServerConfigVersion(Context context, String version) {
        version = encrypt(version);
        PreferenceHelper.setServerConfigVersion(context, version);
    }

    /**
     * 解密
     *
     * @param data
     * @return 返回解密后的文本
     */
    public String decrypt(String data) {
        String text = "";

        // Any exception from Base64 decoding, key setup or decryption is logged and swallowed, so
        // callers get an empty string instead of an exception. An empty result can therefore mean
        // either an empty value or an unreadable one.
        try {
            String key = DESCoder.initKey(Contacts.DETECT_FACE_DES_SEED);
            byte[] buff = DESCoder.decryptBASE64(data);
            buff = DESCoder.decrypt(buff, key);
            text = new String(buff);
        } catch (Exception e) {
            FaceLog.e(e.toString());
        }

        return text;
    }

    /**
     * 加密
     *
     * @param text
     * @return 返回加密后的文本
     */
    public String encrypt(String text) {
        String data = "";

        try {
            String key = DESCoder.initKey(Contacts.DETECT_FACE_DES_SEED);
            // getBytes and the matching new String in decrypt both use the platform default
            // charset, so writer and reader must share that default. A null text throws here and
            // ends as an empty result.
            byte[] buff = text.getBytes();
            buff = DESCoder.encrypt(buff, key);
            data = DESCoder.encryptBASE64(buff);
        } catch (Exception e) {
            FaceLog.e(e.toString());
        }

        return data;
    }


    /**
     * 获取是否开启声音的标记
     *
     * @param context
     * @return
     */
    public boolean isSoundEnable(Context context) {
        return PreferenceHelper.getSoundEnable(context);
    }

    /**
     * 开启声音
     *
     * @param context
     * @param enable
     */
    public void setSoundEnable(Context context, boolean enable) {
        PreferenceHelper.setSoundEnable(context, enable);
    }

    /**
     * 是否是特殊屏幕旋转的机型
     *
     * @return
     */
    public boolean isRotationMode() {
        boolean state = false;

        // Matches on a model-name prefix, so any model whose name begins with this string counts.
        if (Build.MODEL.startsWith("N5207")) {
            state = true;
        }

        return state;
    }


    /**
     * 是否横屏逆向270度获取图片
     *
     * @return
     */
    public boolean isDisplayMode270() {
        boolean state = false;

        // True for a few model prefixes. One of them returns false when Build.ID equals the given
        // build id, so that model only qualifies on other builds.
        if (
                Build.MODEL.startsWith("Nexus 6") || Build.MODEL.startsWith("ZTE U9180") || (Build.MODEL.startsWith("MI NOTE Pro") && !Build.ID.equals("LRX22G")) || Build.MODEL.startsWith("Moto X Pro"))
            state = true;

        return state;
    }


}
