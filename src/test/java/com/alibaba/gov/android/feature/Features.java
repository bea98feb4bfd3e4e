/*
 * Shared helpers for the feature page tests under Robolectric. setUp empties OPENED and registers
 * recording replacements for the IJupiterService and ILoginService entries in ServiceManager.
 * tearDown unregisters both and clears the injected user, and login injects or clears a UserInfo
 * directly. until polls a condition while letting the app run through AppDriver.idle, and waitFor
 * and click build on it to find and press views by their text. OPENED is static and shared by
 * every test in the run, so setUp must run before each test or earlier URLs stay in it.
 */
package com.alibaba.gov.android.feature;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.StubServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * What the feature page tests share: the server stand-in, a logged-in user, the H5 container
 * (another part, not in this build) and login as recorders, and waiting for replies.
 */
final class Features {
    /** URLs handed to the H5 container. */
    static final List<String> OPENED = new CopyOnWriteArrayList<>();

    private Features() {
    }

    /** In @BeforeClass, before the app is created. */
    static void startServer() {
        StubServer.start();
    }

    /** In @Before: H5 and login recorded. */
    static void setUp() {
        OPENED.clear();
        // The lambda is the IJupiterService implementation and appends each URL in call order, so
        // a test can compare OPENED with the exact list of pages opened.
        ServiceManager.getInstance().registerService(IJupiterService.class.getName(), (IJupiterService) (context, url, bundle) -> OPENED.add(url));
        // Any login service is replaced by Login, whose answers depend only on the user injected
        // through login below.
        ServiceManager.getInstance().registerService(ILoginService.class.getName(), new Login());
    }

    /**
     * Undoes setUp and logs out, so the next test starts with neither recorder registered and no
     * user.
     */
    static void tearDown() {
        ServiceManager.getInstance().unRegisterService(IJupiterService.class.getName());
        ServiceManager.getInstance().unRegisterService(ILoginService.class.getName());
        login(null);
    }

    /**
     * A null token injects null as the user. Otherwise it injects a user with that token, user
     * type 1 and an id of "u-" plus the token, so "t-avatar" gives the id "u-t-avatar".
     */
    static void login(String token) {
        UserInfo user = null;
        if (token != null) {
            user = new UserInfo();
            user.setToken(token);
            user.setUserId("u-" + token);
            user.setUserType(1);
        }
        ServiceManager.getInstance().<IUserManagerService>getService(IUserManagerService.class.getName()).injectUserInfo(user);
    }

    /**
     * Polls at most 300 rounds, each sleeping 10 ms and then calling AppDriver.idle(50). The
     * condition is checked once more after the loop, so success in the last round still passes.
     */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption becomes an unchecked exception, so callers need not declare
                // InterruptedException.
                throw new IllegalStateException(e);
            }
            AppDriver.idle(50);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The visible view with this text, once the page shows it. */
    static View waitFor(Activity activity, String text) {
        // A one-element array lets the lambda keep the view it found, because a lambda may only
        // read effectively final locals.
        View[] found = {null};
        try {
            until(() -> (found[0] = AppDriver.findText(activity.getWindow().getDecorView(), text)) != null);
        } catch (AssertionError e) {
            // The bare timeout is replaced by a message listing the texts the page does show, to
            // make failures readable.
            throw new AssertionError("no " + text + " in " + AppDriver.visibleTexts(activity));
        }
        return found[0];
    }

    static void click(Activity activity, String text) {
        View view = waitFor(activity, text);
        assertNotNull(view);
        view.performClick();
        // Runs the tasks the click posted to the main looper before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Login of its own part: logged in while a user is injected; asking to log in fails. */
    static final class Login implements ILoginService {
        @Override
        public void login(Context context, ILoginCallback callback) {
            if (callback != null) {
                // Every login request fails with the code "cancel" and opens no page, so a test
                // that needs a user must call Features.login first.
                callback.onError("cancel", "未登录");
            }
        }

        @Override
        public void login(Context context, Map<String, Object> params, ILoginCallback callback) {
            login(context, callback);
        }

        @Override
        public boolean isLogin() {
            // Logged in exactly when the stored user's token is non-null.
            return ServiceManager.getInstance().<IUserManagerService>getService(IUserManagerService.class.getName()).getUserInfo().getToken() != null;
        }

        @Override
        public void logout() {
            // Logging out clears the injected user by the same path tearDown uses.
            Features.login(null);
        }

        @Override
        public void authForLevel(Context context, ILoginCallback callback) {
        }

        @Override
        public void registerLoginReceiver(BroadcastReceiver receiver) {
        }

        @Override
        public void unregisterLoginReceiver(BroadcastReceiver receiver) {
        }
    }
}
