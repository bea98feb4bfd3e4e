/*
 * Checks the push service. At start the push SDK's device id is saved in the "config" shared
 * preferences. Logging in by SMS code makes the app send the stub a mapping from the session token
 * to the push id and the phone's device id, and logging out removes that mapping. A notification
 * click carrying an "h5Url" parameter opens that page in the H5 container, and the resolving
 * activity then finishes.
 */
package com.alibaba.gov.android.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.push.ZWPushResolveActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.ShellRoutes;
import com.belvaren.jwztc.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** The start registers the push channel; login (by SMS code) maps the user to the device, logout unmaps. */
    @Test
    public void registeredAtStartAndMappedOnLoginUntilLogout() {
        // Lets start-up registration finish before the stored id is read.
        AppDriver.idle(100);
        String pushId = PushServiceFactory.getCloudPushService().getDeviceId();
        assertEquals(pushId, AppDriver.app().getSharedPreferences("config", Context.MODE_PRIVATE).getString("ali_device_id", null));

        ILoginService login = ServiceManager.getInstance().getService(ILoginService.class.getName());
        login.login(AppDriver.app(), null);
        AppDriver.logInBySms("13900000002");
        // The token is read after login because the stub files each mapping under the session
        // token.
        String token = ServiceManager.getInstance().<IUserManagerService>getService(IUserManagerService.class.getName()).getUserInfo().getToken();
        Wait.until(() -> ShellRoutes.DEVICE_MAPPINGS.containsKey(token));
        JSONObject mapping = ShellRoutes.DEVICE_MAPPINGS.get(token);
        assertEquals(pushId, mapping.getString("aliDeviceId"));
        // The phone's own device id is sent alongside the push id and must not be blank.
        assertFalse(mapping.getString("phoneDeviceId").isEmpty());

        // Logout removes the mapping under the session that just ended.
        login.logout();
        Wait.until(() -> !ShellRoutes.DEVICE_MAPPINGS.containsKey(token));
    }

    @Test
    public void notificationOpensItsPageInTheH5Container() {
        // The H5 container's service is a double that records what it is asked to open.
        List<String> opened = new ArrayList<>();
        String key = IJupiterService.class.getName();
        // Kept so the real container can be put back in the finally block for the rest of the run.
        Object container = ServiceManager.getInstance().getService(key);
        ServiceManager.getInstance().registerService(key, new IJupiterService() {
            @Override
            public void startUrl(Context context, String url, Bundle bundle) {
                opened.add(url);
            }
        });
        try {
            Intent click = new Intent(AppDriver.app(), ZWPushResolveActivity.class)
                    .setData(Uri.parse("jwztc://push?h5Url=" + Uri.encode("https://portal.example/notice?id=7")));
            Activity resolve = Robolectric.buildActivity(ZWPushResolveActivity.class, click).setup().get();
            // Comparing the whole list also checks that exactly one page was opened.
            assertEquals("[https://portal.example/notice?id=7]", opened.toString());
            // The activity only hands the URL on and then finishes itself.
            assertTrue(resolve.isFinishing());
        } finally {
            // Null means no container was registered before, so the double is removed instead of
            // registering null.
            if (container == null) {
                ServiceManager.getInstance().unRegisterService(key);
            } else {
                ServiceManager.getInstance().registerService(key, container);
            }
        }
    }
}
