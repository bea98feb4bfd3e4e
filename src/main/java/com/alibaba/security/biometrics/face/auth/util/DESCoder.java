/*
 * Encrypts and decrypts byte arrays with single DES in ECB mode with PKCS5 padding. initKey
 * derives an 8-byte key from a seed text, and encrypt and decrypt build a fresh Cipher from that
 * Base64 key on each call.
 */
package com.alibaba.security.biometrics.face.auth.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for the image files of a liveness run. initKey turns a run's key text into the DES key
 * (Base64) that encrypt and decrypt take.
 */
public class DESCoder {
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    public static String initKey(String seed) throws Exception {
        // MD5 yields 16 bytes; the first 8 become the DES key, the length that DESKeySpec needs.
        byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
        byte[] key = new byte[8];
        System.arraycopy(digest, 0, key, 0, 8);
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    public static byte[] encrypt(byte[] data, String key) throws Exception {
        // PKCS5 padding rounds the output up to the next multiple of 8: 13 bytes become 16, and 16
        // become 24.
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, String key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        DESKeySpec spec = new DESKeySpec(Base64.decode(key, Base64.NO_WRAP));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return cipher;
    }
}
