package com.alibaba.jupiter.plugin.impl.user;

/**
 * 可信身份认证 (kexinAuthentication): the same as zmAuthentication, on the CTID face recognition.
 */
public class KexinAuthenticationPlugin extends ZmAuthenticationPlugin {
    @Override
    protected String recognitionType() {
        return "CtidRecognition";
    }
}
