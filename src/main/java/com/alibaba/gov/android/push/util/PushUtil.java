/*
 * Keeps push-related device state in the "config" SharedPreferences and keeps the server's
 * user-to-device mapping in step with login state. setAliDeviceId saves the push device id and
 * binds it at once if a user token exists. The app device id is a random UUID created on first
 * read and reused after that. setLoginReceiver listens for local login and logout broadcasts:
 * login sends the current ids, and logout sends an empty push id to clear the mapping.
 */
package com.alibaba.gov.android.push.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.UUID;

public class PushUtil {
    public static String ALI_DEVICE_ID = "ali_device_id";
    public static String DEVICE_ID = "device_id";
    /**
     * Holds the last non-empty token seen by getToken ("" until then), so logout can still be
     * reported after the user info is cleared.
     */
    private static String oldToken = "";

    public static String getAliDeviceId() {
        SharedPreferences sharedPreferences = ApplicationAgent.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        return sharedPreferences.getString(ALI_DEVICE_ID, "");
    }

    public static void setAliDeviceId(String aliDeviceId) {
        SharedPreferences sharedPreferences = ApplicationAgent.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        // apply() writes to disk later but updates the in-memory values at once, so bindUserDevice
        // below already reads the new id.
        sharedPreferences.edit().putString(ALI_DEVICE_ID, aliDeviceId).apply();

        bindUserDevice();
    }

    private static void bindUserDevice() {
        String token = PushUtil.getToken();
        // getToken returns "" when no one is logged in, so no request is sent then.
        if (token != null && token.length() > 0) {
            RPCUtil.updateUserDevice(token, PushUtil.getAliDeviceId(), PushUtil.getDeviceId());
        }
    }

    private static void unBindUserDevice() {
        String token = PushUtil.getToken();
        if (token != null && token.length() > 0) {
            RPCUtil.updateUserDevice(token, "", PushUtil.getDeviceId());
        }
    }

    public static String getDeviceId() {
        SharedPreferences sharedPreferences = ApplicationAgent.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        String deviceId = sharedPreferences.getString(DEVICE_ID, "");
        // On the first call the stored value is "", so a UUID is generated and saved; later calls
        // return that same UUID until the preferences are cleared.
        if (deviceId.length() == 0) {
            deviceId = UUID.randomUUID().toString();
            sharedPreferences.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    public static String getToken() {
        UserInfo userInfo = getUserInfo();
        // Every successful read also refreshes oldToken, so any call while logged in keeps the
        // logout fallback current.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
            oldToken = userInfo.getToken();
            return oldToken;
        } else {
            return "";
        }
    }

    public static UserInfo getUserInfo() {
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (userManagerService == null) {
            return null;
        }
        return userManagerService.getUserInfo();
    }

    public static void setLoginReceiver() {
        // Each call registers a new receiver, so calling it twice would make each broadcast send
        // two requests.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.gov.sdk.login.broadcast");
        filter.addAction("com.alibaba.gov.sdk.logout.broadcast");
        // Login and logout are broadcast locally (LocalBroadcastManager), so they are heard there.
        LocalBroadcastManager.getInstance(ApplicationAgent.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (TextUtils.equals("com.alibaba.gov.sdk.login.broadcast", action)) {
                    // On login, the token, the saved push id and the app device id are sent
                    // together, linking this device to the user.
                    RPCUtil.updateUserDevice(getToken(), getAliDeviceId(), getDeviceId());
                } else if (TextUtils.equals("com.alibaba.gov.sdk.logout.broadcast", action)) {
                    // after logout the current token may already be gone, fall back to the last known one
                    String token = getToken();
                    if (TextUtils.isEmpty(token)){
                        token = oldToken;
                    }
                    if (!TextUtils.isEmpty(token)) {
                        // Sending an empty push id for this app device id clears the push link for
                        // the logged-out user.
                        RPCUtil.updateUserDevice(token, "", getDeviceId());
                    }
                }
            }
        }, filter);
    }
}
