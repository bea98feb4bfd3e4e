/*
 * Exercises the single-sign-on takeover of service URLs inside the H5 container against the stub
 * server. Each test registers a broadcast receiver with the SSO manager before it runs and removes
 * it after, so the recorded auth broadcasts belong to that test alone. setUp also waits until the
 * SSO service claims the service URL, since both tests depend on that takeover. The tests then log
 * in by SMS, step through the screens the app starts one after another via nextPage, and check
 * either the ticket redirect or the closing of the page.
 */
package com.ali.zw.jupiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.gov.android.api.account.IUserManagerService;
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
 * A service URL under the SSO rules, opened logged out: the login page opens; once logged in, the
 * account authorizes the service on the consent screen (verified by face) and the session is
 * exchanged at /uc/auth2 for the service's ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoTest {
    private static String sBase;
    /**
     * Actions of the received auth broadcasts in arrival order; the assertions compare its
     * toString, so "[ACTION_AUTH_SUCCESS]" means exactly one broadcast, a success.
     */
    private final List<String> mAuthBroadcasts = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mAuthBroadcasts.add(intent.getAction());
        }
    };

    @BeforeClass
    public static void startServer() {
        sBase = StubServer.start().url();
    }

    @Before
    public void setUp() {
        SSOServiceManager.getInstance().registerAuthReceiver(mReceiver);
        ISSOService sso = H5Driver.service(ISSOService.class);
        // Blocks until shouldIntercept is true for the service page, so the page opened by each
        // test is subject to the SSO takeover rather than loading before the rules are ready.
        H5Driver.waitFor(() -> sso.shouldIntercept(sBase + "/h5/service.html"));
    }

    @After
    public void tearDown() {
        // The manager is reached through a shared instance, so unregistering keeps this test's
        // receiver from collecting broadcasts sent during later tests.
        SSOServiceManager.getInstance().unregisterAuthReceiver(mReceiver);
    }

    /** The next screen the app opens, once it shows the text. */
    private static Activity nextPage(String text) {
        // A one-element array lets the lambdas store the found screen; once set it is never
        // replaced, because the || short-circuits, so the second wait inspects the first screen
        // started after the call.
        Activity[] next = {null};
        AppDriver.waitFor("a page", () -> next[0] != null || (next[0] = AppDriver.openNextStarted()) != null);
        // Keeps waiting on that same screen until a view showing the given text appears, since its
        // content may render after the activity starts.
        AppDriver.waitFor(text, () -> AppDriver.findText(next[0].getWindow().getDecorView(), text) != null);
        return next[0];
    }

    @Test
    public void loggedOutTheServiceOpensLoggedInAfterLoginAndConsent() throws Exception {
        String service = sBase + "/h5/service.html";
        JupiterActivity page = H5Driver.open(service, null);
        WebView webView = H5Driver.webView(page);
        // Logging in while the container page is open is what sets off the authorization flow for
        // the service.
        AppDriver.logInBySms("13800000001");

        // /uc/auth2 asks for the account's authorization: the consent screen, then the face.
        Activity consent = nextPage("确认授权");
        assertTrue(consent instanceof AuthConfirmActivity);
        // Confirming consent leads on to the face-verification screen, which is waited for next.
        AppDriver.findText(consent.getWindow().getDecorView(), "确认授权").performClick();
        Activity verify = nextPage("刷脸认证");
        AppDriver.findText(verify.getWindow().getDecorView(), "刷脸认证").performClick();
        // The flow ends by reloading the service URL with ?ticket= appended; String.valueOf turns
        // a null last URL into "null", so the wait keeps polling instead of throwing.
        AppDriver.waitFor("the ticket", () -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith(service + "?ticket="));
        // The consent screen must have closed itself by the time the ticket page loads.
        assertTrue(consent.isFinishing());
        assertEquals("[ACTION_AUTH_SUCCESS]", mAuthBroadcasts.toString());
        assertTrue(H5Driver.load(page).contains("欢迎，张三"));
        // A URL that already carries its ticket is not taken over.
        assertTrue(!shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, service + "?ticket=x"));
    }

    @Test
    public void rejectedConsentClosesThePage() {
        JupiterActivity page = H5Driver.open(sBase + "/h5/service.html", null);
        AppDriver.logInBySms("13800000001");
        // Here the consent screen is found by its cancel text, the button this test presses.
        Activity consent = nextPage("取消");
        AppDriver.findText(consent.getWindow().getDecorView(), "取消").performClick();
        AppDriver.idle(100);
        assertTrue(consent.isFinishing());
        assertTrue(page.isFinishing());
        assertEquals("[ACTION_AUTH_FAILURE]", mAuthBroadcasts.toString());
        String token = H5Driver.service(IUserManagerService.class).getUserInfo().getToken();
        // After a refusal the stub routes must not report the logged-in session's token as
        // authorized.
        assertTrue(!H5Routes.authorized(token));
    }
}
