// Stand-in for the SecurityGuard SDK: its device token is a random id made once per install and
// kept in the app's preferences.
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wireless.security.open.umid.IUMIDComponent;

import java.util.UUID;

public class SecurityGuardManager {
    private final Context context;

    private SecurityGuardManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SecurityGuardManager getInstance(Context context) {
        return new SecurityGuardManager(context);
    }

    public IUMIDComponent getUMIDComp() {
        return new IUMIDComponent() {
            @Override
            public String getSecurityToken() throws SecException {
                if (context == null) {
                    throw new SecException("no context", 1);
                }
                SharedPreferences sp = context.getSharedPreferences("security_guard", Context.MODE_PRIVATE);
                String token = sp.getString("umid", null);
                if (token == null) {
                    token = UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString("umid", token).apply();
                }
                return token;
            }
        };
    }
}
