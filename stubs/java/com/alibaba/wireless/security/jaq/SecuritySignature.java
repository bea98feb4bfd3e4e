package com.alibaba.wireless.security.jaq;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Stand-in for the JAQ security SDK's signer: HMAC-SHA256 (hex) with the key name's secret. */
public class SecuritySignature {
    public SecuritySignature(Context context) {
    }

    public String sign(String data, String key) throws JAQException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SecurityCipher.secret(key), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new JAQException("sign failed", e);
        }
    }
}
