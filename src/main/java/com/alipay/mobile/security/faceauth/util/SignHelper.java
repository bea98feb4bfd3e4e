/*
 * Hashes a string's UTF-8 bytes with MD5 or SHA-1 and writes each digest byte as two hex digits,
 * so MD5 gives 32 characters and SHA-1 gives 40.
 */
package com.alipay.mobile.security.faceauth.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 摘要：返回小写十六进制串；输入为 null 时按空串计算
 */
public class SignHelper {

    public static String MD5(String text) {
        return digest("MD5", text);
    }

    public static String SHA1(String text) {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm)
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff keeps a negative byte in 0..255, e.g. byte -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            FaceLog.e(e.toString());
            // Returns an empty string when the digest cannot be computed.
            return "";
        }
    }
}
