package com.ali.zw.jupiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.IThirdPartVerifyCallback;
import com.alibaba.gov.android.api.login.IThirdPartVerifyService;
import com.alibaba.gov.android.api.login.IVerifyAPI;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.sso.ISSOService;
import com.alibaba.jupiter.extension.sso.SSOServiceManager;
import com.alibaba.jupiter.extension.sso.auth.AuthConfirmActivity;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.H5Routes;
import com.belvaren.jwztc.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A service URL under the SSO rules is taken over by the container: the user's session is
 * exchanged at /uc/auth2 for the service's ticket; a service the account has not authorized yet
 * goes through the consent screen first.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoTest {
    private static String sBase;
    private final List<JSONObject> mVerified = new CopyOnWriteArrayList<>();
    private final List<String> mAuthBroadcasts = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mAuthBroadcasts.add(intent.getAction());
        }
    };
    private Object mRealVerify;

    @BeforeClass
    public static void startServer() {
        sBase = StubServer.start().url();
    }

    @Before
    public void setUp() {
        // The verification (face, password) is the login part's pages: a double passes every
        // verification here; the real service is put back afterwards.
        String key = IThirdPartVerifyService.class.getName();
        mRealVerify = ServiceManager.getInstance().getService(key);
        ServiceManager.getInstance().registerService(key, new IThirdPartVerifyService() {
            @Override
            public void verify(Activity activity, String idCard, String name, IVerifyAPI verifyAPI, IThirdPartVerifyCallback callback) {
                callback.onError("unused", "unused");
            }

            @Override
            public void verify(Activity activity, JSONObject authParam, IThirdPartVerifyCallback callback) {
                mVerified.add(authParam);
                callback.onSuccess(new JSONObject());
            }
        });
        SSOServiceManager.getInstance().registerAuthReceiver(mReceiver);
        ISSOService sso = H5Driver.service(ISSOService.class);
        H5Driver.waitFor(() -> sso.shouldIntercept(sBase + "/h5/service.html"));
    }

    @After
    public void tearDown() {
        SSOServiceManager.getInstance().unregisterAuthReceiver(mReceiver);
        String key = IThirdPartVerifyService.class.getName();
        if (mRealVerify != null) {
            ServiceManager.getInstance().registerService(key, mRealVerify);
        } else {
            ServiceManager.getInstance().unRegisterService(key);
        }
    }

    private static AuthConfirmActivity consentScreen() {
        H5Driver.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        return (AuthConfirmActivity) AppDriver.openNextStarted();
    }

    @Test
    public void consentThenTicketLogin() throws Exception {
        H5Driver.login("tok-sso", "u-sso", 1);
        H5Routes.openSession("tok-sso", "张三");
        String service = sBase + "/h5/service.html";
        JupiterActivity page = H5Driver.open(service, null);
        WebView webView = H5Driver.webView(page);
        assertNull(shadowOf(webView).getLastLoadedUrl());

        // /uc/auth2 asks for the account's authorization: the consent screen confirms it.
        AuthConfirmActivity consent = consentScreen();
        assertTrue(AppDriver.visibleTexts(consent).contains("申请授权"));
        AppDriver.findText(consent.getWindow().getDecorView(), "确认授权").performClick();
        H5Driver.waitFor(() -> service.equals(shadowOf(webView).getLastLoadedUrl()));
        assertTrue(H5Routes.authorized("tok-sso"));
        assertTrue(consent.isFinishing());
        assertEquals("[ACTION_AUTH_SUCCESS]", mAuthBroadcasts.toString());
        JSONObject authParam = mVerified.get(0);
        assertEquals("tok-sso", authParam.getString("identityId"));
        assertEquals("fk-tok-sso", authParam.getString("bizKey"));
        assertEquals("[{\"verifyType\":\"faceLogin\"},{\"verifyType\":\"accountLogin\"}]", authParam.getString("supportTypes"));

        // Going to the service again logs in through /uc/auth2: the page gets the ticket.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, service));
        H5Driver.waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith(service + "?ticket="));
        assertTrue(H5Driver.load(page).contains("欢迎，张三"));
        // A URL that already carries its ticket is not taken over.
        assertTrue(!shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, service + "?ticket=x"));
    }

    @Test
    public void rejectedConsentClosesThePage() {
        H5Driver.login("tok-rej", "u-rej", 1);
        H5Routes.openSession("tok-rej", "李四");
        JupiterActivity page = H5Driver.open(sBase + "/h5/service.html", null);
        AuthConfirmActivity consent = consentScreen();
        AppDriver.findText(consent.getWindow().getDecorView(), "取消").performClick();
        AppDriver.idle(100);
        assertTrue(consent.isFinishing());
        assertTrue(page.isFinishing());
        assertEquals("[ACTION_AUTH_FAILURE]", mAuthBroadcasts.toString());
        assertTrue(!H5Routes.authorized("tok-rej"));
    }
}
