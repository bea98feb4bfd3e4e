package com.alibaba.wireless.security.open;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wireless.security.open.umid.IUMIDComponent;

import java.util.UUID;

/**
 * Stand-in for the SecurityGuard SDK. Its UMID component hands out this install's device token,
 * made once and kept in the app's preferences.
 */
public class SecurityGuardManager {
    private final Context mContext;

    private SecurityGuardManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static SecurityGuardManager getInstance(Context context) {
        return new SecurityGuardManager(context);
    }

    public IUMIDComponent getUMIDComp() {
        return new IUMIDComponent() {
            @Override
            public String getSecurityToken() throws SecException {
                SharedPreferences sp = mContext.getSharedPreferences("security_guard", Context.MODE_PRIVATE);
                String token = sp.getString("umid", null);
                if (token == null) {
                    // The token here is only a random id saved in preferences, so clearing the
                    // app's data gives a new one on the next call.
                    token = UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString("umid", token).commit();
                }
                return token;
            }
        };
    }
}
