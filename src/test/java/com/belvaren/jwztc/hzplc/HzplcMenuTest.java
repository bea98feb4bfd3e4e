/*
 * Walks the older app's gated menus against the stub server. The first test takes a login-gated
 * menu from logged out (status 1) to logged on (status 2), then an identity-gated menu that leads
 * to the privilege page while the user is unverified and opens directly once setIdentityStatus(1)
 * is set. The second registers a fresh phone, has the guide's ISV check refuse one ID number and
 * accept another, then reaches the verify screen through the privilege page's prompt. Each test
 * uses its own phone number, so their accounts on the shared server stay apart.
 */
package com.belvaren.jwztc.hzplc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.CommExtFunWebViewAct;
import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.ali.hzplc.mbl.android.app.IdentityGuideAct;
import com.ali.hzplc.mbl.android.app.IdentityPromptAct;
import com.ali.hzplc.mbl.android.app.PrivilegeAct;
import com.ali.hzplc.mbl.android.app.more.MoreMenuAct;
import com.ali.money.shield.activity.IdentityVerifyStatusActivity;
import com.belvaren.jwztc.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The more and privilege menus behind login and identity, and the identity guide and prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OldAppTestApp.class)
public class HzplcMenuTest {
    @BeforeClass
    public static void server() {
        // The menus, the account dialog and the ISV check all answer from this server, so it
        // starts before any screen is built.
        Old.startServer();
    }

    /**
     * Reads the label of grid cell i; an index past the last child gives a null cell and throws.
     */
    private static String text(GridView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.menuTxtV)).getText().toString();
    }

    @Test
    public void moreAndPrivilegeMenusAskForLoginThenIdentity() {
        HomePageAct home = Old.home();
        // Clears the dialogs the home shows on open (tooltip and update) before the menus are
        // tapped.
        Old.dismissDialogs();
        ((GridView) home.findViewById(R.id.menuGrid)).getChildAt(5).performClick();
        // Child 5 of the home grid is 更多, which opens the more-menu screen.
        MoreMenuAct more = Old.open(MoreMenuAct.class);
        GridView cgyw = more.findViewById(R.id.cgywGrid);
        GridView crj = more.findViewById(R.id.crjGrid);
        assertEquals("驾驶证查询", text(cgyw, 0));
        assertEquals("出入境预约", text(crj, 0));

        // Logged out: a login menu asks for the account first, then opens once logged on.
        cgyw.getChildAt(0).performClick();
        // The tap alone does not log in: the status is still 1 until the account dialog is filled.
        assertEquals(1, Old.user().getLoginStatus());
        // Fills the account dialog with phone and password and presses its 注册 button.
        Old.accountDialog("13800000021", "pw1", "注册");
        // The web view screen starts only after the logon round trip, so it is polled rather than
        // read at once.
        Old.waitFor("menu after logon", () -> Old.started(CommExtFunWebViewAct.class) != null);
        assertEquals(2, Old.user().getLoginStatus());

        // Logged on, not verified: an identity menu leads to the privilege page.
        crj.getChildAt(0).performClick();
        PrivilegeAct privilege = Old.open(PrivilegeAct.class);
        // Unverified users see the not-authenticated text in the privilege header.
        assertEquals(privilege.getString(R.string.sfrz_txt_auth_no), ((TextView) privilege.findViewById(R.id.sfrz_state_text)).getText().toString());
        GridView grid = privilege.findViewById(R.id.sfrz_grid);
        assertEquals("身份证办理", text(grid, 2));
        grid.getChildAt(2).performClick();
        Intent verify = Old.nextIntent();
        assertEquals(IdentityVerifyStatusActivity.class.getName(), verify.getComponent().getClassName());
        // USER_ID is the phone prefixed with "oa": 13800000021 gives oa13800000021.
        assertEquals("oa13800000021", verify.getStringExtra("USER_ID"));

        // Verified: the same menu opens at once.
        Old.user().setIdentityStatus(1);
        // With the identity status set to 1, the same cell 2 skips the verify screen and opens its
        // H5 page.
        grid.getChildAt(2).performClick();
        assertEquals("https://h5.example/sfz/bl.html", Old.open(CommExtFunWebViewAct.class).getIntent().getStringExtra("EXTERNAL_URL"));
    }

    @Test
    public void identityGuideAndPromptLeadToVerification() {
        HomePageAct home = Old.home();
        Old.dismissDialogs();
        Old.register(home, "13800000022");
        // A hosted account: the guide checks name and ID number with the ISV first.
        IdentityGuideAct guide = Old.open(IdentityGuideAct.class);
        Old.started(Object.class);
        // Both fields share the inc_edit_center id inside two included layouts, so each is found
        // through its include id inc1 or inc2.
        EditText name = guide.findViewById(R.id.inc1).findViewById(R.id.inc_edit_center);
        EditText id = guide.findViewById(R.id.inc2).findViewById(R.id.inc_edit_center);
        name.setText("张三");
        id.setText("110105199003071230");
        // The button is checked only after both name and ID number hold text.
        assertTrue(guide.findViewById(R.id.qd_btn).isEnabled());
        guide.findViewById(R.id.qd_btn).performClick();
        // The check answers later, so the test polls for its result dialog; btn_one then leads to
        // the verify screen, flagged to open its verify page with the phone as MOBILE.
        Old.waitFor("check result", () -> ShadowDialog.getLatestDialog() instanceof com.ali.hzplc.mbl.android.view.dlg.CommDlg);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
        Intent verify = Old.nextIntent();
        assertEquals(IdentityVerifyStatusActivity.class.getName(), verify.getComponent().getClassName());
        assertTrue(verify.getBooleanExtra("GOTO_VERIFY_PAGE", false));
        assertEquals("13800000022", verify.getStringExtra("MOBILE"));

        // A right ID number passes the check: the user keeps it and the guide closes.
        IdentityGuideAct again = org.robolectric.Robolectric.buildActivity(IdentityGuideAct.class).setup().get();
        ((EditText) again.findViewById(R.id.inc1).findViewById(R.id.inc_edit_center)).setText("张三");
        ((EditText) again.findViewById(R.id.inc2).findViewById(R.id.inc_edit_center)).setText("110105199003071239");
        // This ID number differs from the refused one only in its last digit and passes the check,
        // so the guide stores it on the user and finishes.
        again.findViewById(R.id.qd_btn).performClick();
        Old.waitFor("guide closes", again::isFinishing);
        assertEquals("110105199003071239", Old.user().getID_card().getValue());

        // The identity header (logged on) opens the privilege page, whose button shows the prompt.
        home.findViewById(R.id.identityNmlImgV).performClick();
        // Tapping the identity header while logged on opens the privilege page.
        PrivilegeAct privilege = Old.open(PrivilegeAct.class);
        privilege.findViewById(R.id.sfrz_btn).performClick();
        IdentityPromptAct prompt = Old.open(IdentityPromptAct.class);
        prompt.findViewById(R.id.sfrz_btn).performClick();
        Intent fromPrompt = Old.nextIntent();
        assertNotNull(fromPrompt);
        assertEquals(IdentityVerifyStatusActivity.class.getName(), fromPrompt.getComponent().getClassName());
        assertEquals("oa13800000022", fromPrompt.getStringExtra("USER_ID"));
        // The prompt starts the verify screen for oa13800000022 and finishes itself.
        assertTrue(prompt.isFinishing());
    }
}
