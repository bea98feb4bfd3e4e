/*
 * Checks that the user manager keeps an injected user across app restarts and forgets it after the
 * logout broadcast. The test injects a full UserInfo, re-runs the application's onCreate to
 * rebuild the framework services, and reads the user back field by field. It then sends the logout
 * action through LocalBroadcastManager and restarts again to see that the clearing lasts.
 */
package com.alibaba.gov.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserManagerServiceTest {
    private static IUserManagerService users() {
        return ServiceManager.getInstance().getService(IUserManagerService.class.getName());
    }

    /** The app's start again, as after a restart: the framework services are made anew. */
    private static void restart() {
        ((HZPlcApp) RuntimeEnvironment.getApplication()).onCreate();
    }

    @Test
    public void injectedUserIsKeptAcrossRestartsUntilLogout() {
        // A fresh app starts with no token.
        assertNull(users().getUserInfo().getToken());
        UserInfo user = new UserInfo();
        user.setToken("gsid-42");
        user.setUserId("u-42");
        user.setUserType(2);
        user.setAuthLevel("3");
        JSONObject ext = new JSONObject();
        ext.put("username", "张三");
        user.setExtInfo(ext);
        users().injectUserInfo(user);

        // Surviving a rebuilt service shows the user was stored, not only held in the old service
        // instance.
        restart();
        UserInfo kept = users().getUserInfo();
        assertEquals("gsid-42", kept.getToken());
        assertEquals("u-42", kept.getUserId());
        assertEquals(2, kept.getUserType());
        assertEquals("3", kept.getAuthLevel());
        assertEquals("张三", kept.getExtInfo().getString("username"));

        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("com.alibaba.gov.sdk.logout.broadcast"));
        // Local broadcasts are delivered on the main looper, so it must idle before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(users().getUserInfo().getToken());
        // Restarting after logout shows the clearing reached the stored user as well.
        restart();
        assertNull(users().getUserInfo().getToken());
    }
}
