/*
 * Tests the router service's URI dispatch: web URLs go to the H5 container, registered epgov page
 * routes start their activity, and flags in the query demand login or a minimum auth level first.
 * setUp swaps in a lambda container service and an anonymous login service that only record what
 * they were asked, registers one page route to GuideActivity, and builds a host activity whose
 * started intents the tests read. tearDown unregisters both services. A login is completed by hand
 * by invoking a recorded callback, so each test controls when the router resumes.
 */
package com.alibaba.gov.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.eppbkit.EPPBKitPageManager;
import com.alibaba.gov.android.guide.activity.GuideActivity;
import com.alibaba.gov.android.router.interceptor.dialog.AuthorityAlterDialog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.belvaren.jwztc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouterServiceTest {
    /** Stands in for the H5 container and the login service, which have no implementation yet. */
    private final List<String> mStartedUrls = new ArrayList<>();
    /**
     * Callbacks handed to either login overload, in call order; a test completes a login by
     * calling onSuccess on one.
     */
    private final List<ILoginCallback> mLoginCallbacks = new ArrayList<>();
    /**
     * Counts authForLevel calls, which the authority dialog's confirm button is expected to
     * trigger.
     */
    private int mAuthForLevelCalls;
    /**
     * What isLogin reports; tests set it to true before completing a login so the router sees a
     * logged-in user.
     */
    private boolean mLoggedIn;
    /**
     * Host activity for goToUri; Robolectric records the intents it starts.
     */
    private Activity mActivity;

    @Before
    public void setUp() {
        ServiceManager.getInstance().registerService(IJupiterService.class.getName(),
                (IJupiterService) (context, url, bundle) -> mStartedUrls.add(url));
        ServiceManager.getInstance().registerService(ILoginService.class.getName(), new ILoginService() {
            public void login(Context context, ILoginCallback callback) {
                mLoginCallbacks.add(callback);
            }

            public void login(Context context, Map<String, Object> params, ILoginCallback callback) {
                mLoginCallbacks.add(callback);
            }

            public boolean isLogin() {
                return mLoggedIn;
            }

            // logout and the receiver registration methods are no-ops in this test service.
            public void logout() {
            }

            public void authForLevel(Context context, ILoginCallback callback) {
                mAuthForLevelCalls++;
            }

            public void registerLoginReceiver(BroadcastReceiver receiver) {
            }

            public void unregisterLoginReceiver(BroadcastReceiver receiver) {
            }
        });
        // Maps the test route to GuideActivity so goToUri can resolve it; the query string is not
        // part of the key, as the ?step=2 and flag URIs still reach this page.
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://test/guide", GuideActivity.class.getName());
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The service bus outlives a test, so both recording services are removed to keep them
        // from reaching other tests.
        ServiceManager.getInstance().unRegisterService(IJupiterService.class.getName());
        ServiceManager.getInstance().unRegisterService(ILoginService.class.getName());
    }

    private static IRouterService router() {
        return ServiceManager.getInstance().getService(IRouterService.class.getName());
    }

    private Intent nextStarted() {
        // Pops the next intent the host activity started, or null if none; each call consumes one.
        return shadowOf(mActivity).getNextStartedActivity();
    }

    /**
     * A user with the given auth level as a string, which the router compares against a route's
     * _level_ value.
     */
    private static UserInfo user(String authLevel) {
        UserInfo user = new UserInfo();
        user.setToken("gsid");
        user.setUserType(1);
        user.setAuthLevel(authLevel);
        return user;
    }

    @Test
    public void webUrlsGoToH5AndPageRoutesOpenTheirPage() {
        // An https URL is handed to the container unchanged, query included.
        router().goToUri(mActivity, "https://portal.example/h5/app.html?id=7");
        assertEquals("https://portal.example/h5/app.html?id=7", mStartedUrls.get(0));

        Bundle extras = new Bundle();
        extras.putString("from", "home");
        // The route's query stays on the intent data and the extras bundle's values end up on the
        // started intent.
        router().goToUri(mActivity, "epgov://test/guide?step=2", extras);
        Intent page = nextStarted();
        assertEquals(GuideActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2", page.getData().getQueryParameter("step"));
        assertEquals("home", page.getStringExtra("from"));

        // An unregistered epgov route starts nothing and does not throw.
        router().goToUri(mActivity, "epgov://not/registered");
        assertNull(nextStarted());
    }

    @Test
    public void routeNeedingLoginOpensOnlyAfterLogin() {
        // With _needLogin_=true and isLogin false, the router asks for login and holds the page
        // back until the callback succeeds.
        router().goToUri(mActivity, "epgov://test/guide?_needLogin_=true");
        assertNull(nextStarted());
        assertEquals(1, mLoginCallbacks.size());

        mLoggedIn = true;
        // Completing the recorded login resumes the route and starts the page.
        mLoginCallbacks.get(0).onSuccess(user("3"));
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void levelAboveTheUsersAsksLoginThenShowsAuthorityDialog() {
        IUserManagerService users = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        // The stored user is at level 1, below the route's _level_=3.
        users.injectUserInfo(user("1"));

        // The user is not logged in, so the router first asks for login and shows no dialog yet.
        router().goToUri(mActivity, "epgov://test/guide?_level_=3");
        assertEquals(1, mLoginCallbacks.size());
        assertNull(ShadowDialog.getLatestDialog());

        mLoggedIn = true;
        // Now logged in but still at level 1, below 3, so the authority dialog appears instead of
        // the page once the main looper runs.
        mLoginCallbacks.get(0).onSuccess(user("1"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AuthorityAlterDialog && dialog.isShowing());
        assertNull(nextStarted());

        TextView ok = dialog.findViewById(R.id.tv_dialog_ok);
        assertEquals("去认证", ok.getText().toString());
        // Confirming calls authForLevel once and dismisses the dialog.
        ok.performClick();
        assertEquals(1, mAuthForLevelCalls);
        assertNotNull(dialog);
        assertTrue(!dialog.isShowing());
    }
}
