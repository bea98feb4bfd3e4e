/*
 * Both directions share one cipher builder, so text encrypted with a given secret decrypts only
 * with that same secret. Encryption turns UTF-8 text into one Base64 line; decryption undoes each
 * step in reverse.
 */
package cn.fenvilin.kx.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES（ECB/PKCS5Padding）加解密，密钥取 AppSecretkey 的前 8 个字节，密文转 Base64
 */
public class SDDesUtil {

    public static String encryptCodecEncode(String text, String secret) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, secret);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String text, String secret) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, secret);
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String secret) throws Exception {
        // DESKeySpec reads the first 8 bytes of the UTF-8 secret and throws InvalidKeyException
        // when there are fewer than 8; any bytes after those are ignored.
        DESKeySpec spec = new DESKeySpec(secret.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // ECB takes no IV, so init needs only the mode and the key.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return cipher;
    }
}
