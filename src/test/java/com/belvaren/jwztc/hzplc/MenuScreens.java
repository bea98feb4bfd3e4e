package com.belvaren.jwztc.hzplc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;
import com.belvaren.jwztc.stub.HzplcServiceRoutes;

/** Steps of the older app's home menu screens (e-certificates, traffic reports, smart traffic). */
final class MenuScreens {
    static final HzplcServiceRoutes SERVICES = HzplcServiceRoutes.INSTANCE;

    private MenuScreens() {
    }

    /** Home with a registered user whose identity (this ID number) is verified; the phone may be read. */
    static HomePageAct verifiedHome(String phone, String idCard) {
        // The identity server: the account passed verification.
        com.belvaren.jwztc.stub.IdentityRoutes.account("oa" + phone).status = 1;
        HomePageAct home = Old.home();
        Old.dismissDialogs();
        Old.register(home, phone);
        Old.started(Object.class);
        Old.dismissDialogs();
        Old.user().getID_card().setValue(idCard);
        Old.user().setIdentityStatus(1);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) AppDriver.app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86000000000" + phone.substring(7));
        return home;
    }

    /** Presses the home menu with this text and opens the screen it starts. */
    static <T extends Activity> T homeMenu(HomePageAct home, String text, Class<T> cls) {
        AdapterView<?> grid = home.findViewById(R.id.menuGrid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (text.contentEquals(((TextView) item.findViewById(R.id.menuTxtV)).getText())) {
                item.performClick();
                return Old.open(cls);
            }
        }
        throw new AssertionError("no home menu " + text);
    }

    /** What the push channel hands the app's push receiver. */
    static void push(String action, String... extras) {
        Intent intent = new Intent(action).setPackage(AppDriver.app().getPackageName());
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        AppDriver.app().sendBroadcast(intent);
        AppDriver.idle(100);
    }

    /** Hands what the called screen set as its result back to the screen that asked for it. */
    static void back(Activity caller, Activity called) {
        if (!called.isFinishing()) {
            throw new AssertionError(called.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        AppDriver.idle(100);
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The content text of an included label row. */
    static String row(Activity act, int includeId) {
        return ((TextView) act.findViewById(includeId).findViewById(R.id.contentTxtV)).getText().toString();
    }
}
