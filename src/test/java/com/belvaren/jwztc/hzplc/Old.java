package com.belvaren.jwztc.hzplc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.ali.hzplc.mbl.android.app.StartAct;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;
import com.belvaren.jwztc.stub.HzplcRoutes;
import com.belvaren.jwztc.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Steps through the older app the way a person does, from its launch entry StartAct. */
final class Old {
    static final HzplcRoutes ISV = HzplcRoutes.INSTANCE;

    private Old() {
    }

    static void startServer() {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        AppDriver.waitFor(what, condition);
    }

    static Intent nextIntent() {
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }

    /** Opens the screen the app started last, which must be of the given class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> cls) {
        Intent next = nextIntent();
        assertNotNull("no screen started, expected " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Launches StartAct and waits for its flash config answer and the 1.5 s start delay. */
    static StartAct launch() {
        StartAct start = Robolectric.buildActivity(StartAct.class).setup().get();
        waitFor("flash config", () -> AppDriver.app().getSharedPreferences("FLASH_IMG_URL", 0).contains("FlashInfo"));
        AppDriver.idle(1600);
        return start;
    }

    /** Swipes to the guide's last page and presses its button. */
    static void goFromGuide(StartAct start) {
        android.support.v4.view.ViewPager pager = start.findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        AppDriver.idle(500);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View go = pager.getChildAt(i).findViewById(R.id.gotoImg);
            if (go.getVisibility() == View.VISIBLE) {
                go.performClick();
                return;
            }
        }
        throw new AssertionError("no button on the guide's last page");
    }

    /** First open: the guide's last page button leads home. */
    static HomePageAct home() {
        StartAct start = launch();
        goFromGuide(start);
        HomePageAct home = open(HomePageAct.class);
        waitFor("home data", () -> ((android.widget.ListView) home.findViewById(R.id.XWZXVerticalPage)).getCount() == ISV.news.size()
                && ShadowDialog.getShownDialogs().size() >= 2);
        return home;
    }

    static com.ali.hzplc.mbl.android.mdl.User user() {
        return com.ali.hzplc.mbl.android.sys.SessionManager.getInstance().getUser();
    }

    /** Drops the screens started so far, keeping the one of the given class (null if none). */
    static Intent started(Class<?> cls) {
        Intent found = null;
        for (Intent it; (it = nextIntent()) != null; ) {
            if (found == null && it.getComponent() != null && it.getComponent().getClassName().equals(cls.getName())) {
                found = it;
            }
        }
        return found;
    }

    /** Personal centre from the home header, then the account SDK's dialog: registers the phone. */
    static com.ali.hzplc.mbl.android.app.personal.GRZXAct register(HomePageAct home, String phone) {
        home.getHead().getLeftTxtV().performClick();
        com.ali.hzplc.mbl.android.app.personal.GRZXAct grzx = open(com.ali.hzplc.mbl.android.app.personal.GRZXAct.class);
        grzx.findViewById(R.id.grzxLoginBtn).performClick();
        accountDialog(phone, "pw" + phone, "注册");
        waitFor("logon", () -> user().getLoginStatus() == 2);
        // The identity service answers the status query the logon started on its own thread.
        waitFor("identity status", () -> com.ali.hzplc.mbl.android.sys.IdentityHelper.GetInstance(home).getUserIdentityStatusFetchedState() != 0);
        return grzx;
    }

    static void dismissDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
    }

    /** The account SDK's login dialog: fills phone and password and presses the button. */
    static void accountDialog(String phone, String password, String button) {
        waitFor("login dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button) != null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.util.List<EditText> edits = new java.util.ArrayList<>();
        collect(root, edits, EditText.class);
        edits.get(0).setText(phone);
        edits.get(1).setText(password);
        java.util.List<android.widget.Button> buttons = new java.util.ArrayList<>();
        collect(root, buttons, android.widget.Button.class);
        for (android.widget.Button b : buttons) {
            if (button.contentEquals(b.getText())) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    private static <T extends View> void collect(View v, java.util.List<T> out, Class<T> cls) {
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out, cls);
            }
        }
    }
}
