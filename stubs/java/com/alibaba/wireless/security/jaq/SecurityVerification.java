package com.alibaba.wireless.security.jaq;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the JAQ anti-spam check on registration and login events. The risk service can't be
 * had: every event is reported as risk level 0 (no risk).
 */
public class SecurityVerification {
    public SecurityVerification(Context context) {
    }

    public int verifySpamRegistrationSync(String type, String email, String userId, String phone, String ip,
            String nick, String ext1, String ext2, Map<String, String> extra, int timeout) throws JAQException {
        if (type == null || userId == null) {
            throw new JAQException("type and userId are required", null);
        }
        return 0;
    }
}
