package com.belvaren.jwztc.hzplc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.ali.hzplc.mbl.android.app.IdentityGuideAct;
import com.ali.hzplc.mbl.android.app.personal.GRZXAct;
import com.ali.hzplc.mbl.android.app.personal.WDZHAct;
import com.ali.hzplc.mbl.android.mdl.User;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Register, logout, login, and an expired token refreshed before the account is cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OldAppTestApp.class)
public class HzplcAccountTest {
    @BeforeClass
    public static void server() {
        Old.startServer();
    }

    @Test
    public void registerLogoutLoginRefreshAndCancel() {
        HomePageAct home = Old.home();
        Old.dismissDialogs();
        GRZXAct grzx = Old.register(home, "13800000011");
        User u = Old.user();
        assertEquals("oa13800000011", u.getID());
        assertEquals("13800000011", u.getTelNum());
        assertEquals("oa13800000011", Old.ISV.tokens.get(u.getLastLoginISVToken()));
        // A hosted account that is not verified is shown the identity guide; the centre shows the user.
        assertNotNull(Old.started(IdentityGuideAct.class));
        assertEquals(View.VISIBLE, grzx.findViewById(R.id.grzxImgV).getVisibility());
        assertEquals(View.GONE, grzx.findViewById(R.id.grzxLoginBtn).getVisibility());
        // Kept encrypted on disk: the next start reads the same user.
        assertEquals(u.getLastLoginISVToken(), User.ReadUser(home).getLastLoginISVToken());

        // Logout from "my account".
        grzx.findViewById(R.id.wdzhTxtV).performClick();
        WDZHAct wdzh = Old.open(WDZHAct.class);
        wdzh.findViewById(R.id.logoutBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cfmBtn).performClick();
        AppDriver.idle(100);
        assertEquals(0, u.getLoginStatus());
        assertTrue(wdzh.isFinishing());
        assertEquals(View.VISIBLE, grzx.findViewById(R.id.grzxLoginBtn).getVisibility());

        // Login again with the password: a new ISV token.
        String first = u.getLastLoginISVToken();
        grzx.findViewById(R.id.grzxLoginBtn).performClick();
        Old.accountDialog("13800000011", "pw13800000011", "登录");
        Old.waitFor("logon", () -> Old.user().getLoginStatus() == 2);
        assertNotEquals(first, Old.user().getLastLoginISVToken());

        // The token runs out; cancelling the account refreshes it first, then the ISV drops the account.
        Old.ISV.expireTokens("oa13800000011");
        Old.started(Object.class);
        grzx.findViewById(R.id.wdzhTxtV).performClick();
        WDZHAct again = Old.open(WDZHAct.class);
        again.findViewById(R.id.zxzhBtn).performClick();
        Old.waitFor("cancel", () -> !Old.ISV.accounts.containsKey("oa13800000011"));
        Old.waitFor("reset", () -> "".equals(Old.user().getLastLoginISVToken()));
        assertEquals(0, Old.user().getLoginStatus());
        assertNotNull(Old.started(HomePageAct.class));
        assertFalse(Old.ISV.tokens.containsValue("oa13800000011"));
    }
}
