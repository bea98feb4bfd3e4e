/*
 * Derives a DES key from a seed and encrypts or decrypts byte arrays with it, passing keys around
 * as Base64 strings. initKey hashes the seed and turns the hash into a key through toKey, then
 * re-encodes the key bytes; encrypt and decrypt decode such a string back into a key on every
 * call.
 */
package com.alipay.mobile.security.faceauth.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密（DES/ECB/PKCS5Padding）。密钥由种子串的 MD5 前 8 字节得出，以 Base64 串传递，
 * 同一种子总得到同一密钥。
 */
public class DESCoder {

    private static final String ALGORITHM = "DES";

    public static String initKey(String seed) throws Exception {
        // The digest goes through Base64 only because toKey takes a string; decoding it gives back
        // the same bytes.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
        SecretKey key = toKey(encryptBASE64(md5));
        // getEncoded yields the 8 key bytes, whose Base64 form is 12 characters.
        return encryptBASE64(key.getEncoded());
    }

    public static byte[] encrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, toKey(key));
        return cipher.doFinal(data);
    }

    /**
     * Crypto failures, such as bad padding from a different key, are thrown to the caller rather
     * than caught.
     */
    public static byte[] decrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, toKey(key));
        return cipher.doFinal(data);
    }

    public static String encryptBASE64(byte[] data) {
        // NO_WRAP leaves out line breaks, so a key string stays on one line for storing or
        // comparing.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decryptBASE64(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    private static SecretKey toKey(String key) throws Exception {
        // DESKeySpec throws when the decoded key has fewer than 8 bytes and ignores bytes beyond
        // the eighth.
        DESKeySpec spec = new DESKeySpec(decryptBASE64(key));
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec);
    }
}
