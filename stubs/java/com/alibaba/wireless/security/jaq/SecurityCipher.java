package com.alibaba.wireless.security.jaq;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the JAQ security SDK's cipher. The real SDK keeps one secret per key name in the app's
 * security image; here the secret is derived from the key name, so the server stand-in, knowing the
 * name sent as "key", decrypts with the same class. AES-128/CBC with a random IV in front, Base64.
 */
public class SecurityCipher {
    public SecurityCipher(Context context) {
    }

    static byte[] secret(String key) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(("jaq-image:" + key).getBytes(StandardCharsets.UTF_8));
        return Arrays.copyOf(d, 16);
    }

    public String encryptString(String data, String key) throws JAQException {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret(key), "AES"), new IvParameterSpec(iv));
            byte[] enc = c.doFinal(data.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[16 + enc.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(enc, 0, out, 16, enc.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new JAQException("encrypt failed", e);
        }
    }

    public String decryptString(String data, String key) throws JAQException {
        try {
            byte[] in = Base64.getDecoder().decode(data.trim());
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret(key), "AES"), new IvParameterSpec(in, 0, 16));
            return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new JAQException("decrypt failed", e);
        }
    }
}
