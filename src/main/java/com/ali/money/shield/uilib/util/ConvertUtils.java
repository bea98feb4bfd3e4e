/*
 * MD5 hashing of a string's UTF-8 bytes, and lowercase hex formatting of any byte array.
 */
package com.ali.money.shield.uilib.util;

import java.security.MessageDigest;

public class ConvertUtils {

    public static byte[] getMD5(String text) {
        try {
            // String.valueOf turns null into the text null, which is then hashed; on any exception
            // an empty array is returned.
            return MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking maps each byte to 0..255, so -1 becomes ff and 10 becomes 0a; a 16-byte
            // digest gives 32 characters.
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
