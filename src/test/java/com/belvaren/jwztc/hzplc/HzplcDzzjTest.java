/*
 * Tests the older app's e-certificate screens against the stub ISV server. It covers the main
 * screen with the ID card and the residence permit, their detail screens, pushed certificate
 * messages, and a load whose answer arrives after the user has left. Each test signs in a verified
 * user through MenuScreens.verifiedHome, whose phone and ID number select the stub records. It
 * then reaches the screens through menus or a web page and checks texts and visibility. Old.open
 * and Old.waitFor run the looper until a screen or a condition appears. The last test replaces one
 * server route and afterwards registers the usual service routes again.
 */
package com.belvaren.jwztc.hzplc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.CommExtFunWebViewAct;
import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.ali.hzplc.mbl.android.app.dzzj.DZZJMainAct;
import com.ali.hzplc.mbl.android.app.dzzj.DZZJMsgListAct;
import com.ali.hzplc.mbl.android.app.dzzj.JZZDetalAct;
import com.ali.hzplc.mbl.android.app.dzzj.SFZDetalAct;
import com.ali.hzplc.mbl.android.app.more.MoreMenuAct;
import com.ali.hzplc.mbl.android.util.jsbridge.BridgeWebView;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;
import com.belvaren.jwztc.stub.HzplcServiceRoutes;
import com.belvaren.jwztc.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** E-certificates: the ID card and residence permit from the ISV (encrypted), and the pushed messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OldAppTestApp.class)
public class HzplcDzzjTest {
    @BeforeClass
    public static void server() {
        // Starts the stub server once for the class.
        Old.startServer();
    }


    private static DZZJMainAct open(HomePageAct home) {
        // Goes from home to the More menu, whose first information-services cell opens the
        // certificate screen.
        MoreMenuAct more = MenuScreens.homeMenu(home, "更多", MoreMenuAct.class);
        GridView xxfw = more.findViewById(R.id.xxfwGrid);
        xxfw.getChildAt(0).performClick();
        DZZJMainAct dzzj = Old.open(DZZJMainAct.class);
        // sfzLL becoming clickable is taken as the sign that the certificates have loaded, so
        // callers can read the numbers right away.
        Old.waitFor("certificates", () -> dzzj.findViewById(R.id.sfzLL).isClickable());
        return dzzj;
    }

    /** The web page asks the app for one of its own screens, as the page's script does through the JS bridge. */
    private static void pageOpens(CommExtFunWebViewAct page, String moduleKey) throws Exception {
        // The bridge object Robolectric recorded for the web view under the bridge's JS object
        // name.
        Object js = shadowOf(page.getWebView()).getJavascriptInterface(BridgeWebView.JS_OBJECT);
        Method m = js.getClass().getMethod("callHandler", String.class, String.class, String.class);
        // setAccessible lets the reflective call succeed even when the object's class is not
        // public.
        m.setAccessible(true);
        // Passes the handler name, its JSON data and a callback id, as a page script would;
        // startNativeModule's moduleKey names the native screen to open.
        m.invoke(js, "startNativeModule", "{\"moduleKey\":\"" + moduleKey + "\"}", "cb_1");
        // Idling lets the handler's posted work start the screen.
        AppDriver.idle(50);
    }

    @Test
    public void certificatesAndTheirDetails() {
        // Each test signs in with its own phone number; the ID number picks which stub
        // certificates come back.
        DZZJMainAct dzzj = open(MenuScreens.verifiedHome("13800001101", "110105199003071239"));
        assertEquals("110105199003071239", MenuScreens.text(dzzj, R.id.sfzNumTxtV));
        assertEquals("330106201600001234", MenuScreens.text(dzzj, R.id.jzzNumTxtV));
        // The residence permit's tip says it expires soon.
        assertEquals("即将到期", MenuScreens.text(dzzj, R.id.jzzTipTxtV));

        dzzj.findViewById(R.id.sfzLL).performClick();
        SFZDetalAct sfz = Old.open(SFZDetalAct.class);
        assertEquals("张三", MenuScreens.row(sfz, R.id.name_include));
        assertEquals("浙江省杭州市西湖区文三路100号", MenuScreens.row(sfz, R.id.addr_include));
        assertEquals("2010.03.07-2030.03.07", MenuScreens.row(sfz, R.id.yxq_include));
        assertEquals(View.GONE, sfz.findViewById(R.id.txLL).getVisibility());

        dzzj.findViewById(R.id.jzzLL).performClick();
        JZZDetalAct jzz = Old.open(JZZDetalAct.class);
        // The permit's detail block is visible once its data is shown.
        assertEquals(View.VISIBLE, jzz.findViewById(R.id.jzzLL).getVisibility());
        assertEquals("大学本科", MenuScreens.row(jzz, R.id.whcd_include));
        assertEquals("李四", MenuScreens.row(jzz, R.id.czr_name_include));
        // The banner text is built from the permit's end date.
        assertEquals("证件将于2026.01.01到期", MenuScreens.text(jzz, R.id.outDateTxtV));
    }

    @Test
    public void expiredCardWithoutResidencePermit() {
        DZZJMainAct dzzj = open(MenuScreens.verifiedHome("13800001102", "330106198507150016"));
        // This ID number's card has expired, so its tip shows the expired text.
        assertEquals("已失效", MenuScreens.text(dzzj, R.id.sfzTipTxtV));
        dzzj.findViewById(R.id.sfzLL).performClick();
        SFZDetalAct sfz = Old.open(SFZDetalAct.class);
        // No address or issuer on record: those rows are hidden; the card is shown as expired.
        assertEquals(View.GONE, sfz.findViewById(R.id.addr_include).getVisibility());
        // sxTxtV is the expired mark on the detail screen.
        assertEquals(View.VISIBLE, sfz.findViewById(R.id.sxTxtV).getVisibility());
        assertEquals("证件于2015.07.15到期", MenuScreens.text(sfz, R.id.outDateTxtV));
        // No residence permit: its card leads to the web page instead of a detail.
        dzzj.findViewById(R.id.jzzLL).performClick();
        assertNotNull(Old.started(CommExtFunWebViewAct.class));
    }

    @Test
    public void pushedMessagesAppearInTheList() throws Exception {
        DZZJMainAct dzzj = open(MenuScreens.verifiedHome("13800001103", "110105199003071239"));
        // The push device registered for certificate messages with the ID number.
        assertEquals("110105199003071239", MenuScreens.SERVICES.devices.get(com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
                .getCloudPushService().getDeviceId()).getString("dzzjIdCard"));
        // The stub records push devices by device id, and the certificate subscription stored the
        // signed-in ID number. The push is simulated as a broadcast whose extras are given as
        // key/value pairs; its content JSON carries keyType, the display time, title, remark and
        // identificationType.
        MenuScreens.push("com.alibaba.sdk.android.push.RECEIVE", "type", "message", "msgid", "m1", "content",
                "{\"keyType\":200,\"data\":{\"responseTime\":\"2016年08月01日 09:30\",\"title\":\"居住证即将到期\",\"remark\":\"您的居住证将于2026.01.01到期\",\"identificationType\":\"20\"}}");
        // The new-message marker appears on the main screen.
        assertEquals(View.VISIBLE, dzzj.getNewMsgImg().getVisibility());
        // Messages are saved as JSON in a file under a folder named after the package on external
        // storage; the assert prints the file's contents if the title is missing.
        String kept = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                dzzj.getPackageName() + "/dzzj_msglist.json").toPath()), "UTF-8");
        assertTrue(kept, kept.contains("居住证即将到期"));

        dzzj.getHead().getRightTxtV().performClick();
        DZZJMsgListAct list = Old.open(DZZJMsgListAct.class);
        ListView lv = list.findViewById(R.id.listView);
        // The adapter holds two rows besides the messages, so one message gives a count of 3; the
        // first message is at position 1.
        assertEquals(1, lv.getAdapter().getCount() - 2);
        // A message from an earlier day shows its date, not only its time of day.
        View first = lv.getAdapter().getView(1, null, lv);
        assertEquals("2016年08月01日 09:30", ((TextView) first.findViewById(R.id.timeTxtV)).getText().toString());
        // With a message in the list the empty text is hidden, and opening the list clears the
        // marker on the main screen.
        assertEquals(View.GONE, list.getMsgTxtV().getVisibility());
        assertEquals(View.GONE, dzzj.getNewMsgImg().getVisibility());
        // A message arriving while the list is open is added at once.
        MenuScreens.push("com.alibaba.sdk.android.push.RECEIVE", "type", "message", "msgid", "m2", "content",
                "{\"keyType\":200,\"data\":{\"responseTime\":\"2016年08月02日 10:00\",\"title\":\"身份证换领提醒\",\"remark\":\"请及时换领\",\"identificationType\":\"10\"}}");
        // The second push updates the open list without reopening it.
        assertEquals(2, lv.getAdapter().getCount() - 2);
        View second = lv.getAdapter().getView(2, null, lv);
        assertEquals("身份证换领提醒", ((TextView) second.findViewById(R.id.titleTxtV)).getText().toString());
        // For this message the row shows a fixed ID-card policy text rather than the remark.
        assertEquals("相关身份证到期办理政策", ((TextView) second.findViewById(R.id.msgWinTxtV)).getText().toString());

        // Opening the notification leads to the e-certificates from home.
        MenuScreens.push("com.alibaba.push2.action.NOTIFICATION_OPENED", "title", "t", "summary", "s", "extraMap", "{\"module_key\":\"dzzj\"}");
        // extraMap's module_key dzzj selects the certificate screen.
        assertNotNull(Old.started(DZZJMainAct.class));
    }

    @Test
    public void residencePermitOpenedFromAPageShowsItsEndDate() throws Exception {
        HomePageAct home = MenuScreens.verifiedHome("13800001104", "110105199003071239");
        ((GridView) home.findViewById(R.id.menuGrid)).getChildAt(1).performClick();
        // The second home menu cell opened a web page screen.
        CommExtFunWebViewAct page = Old.open(CommExtFunWebViewAct.class);
        // A link on the page opens the residence permit, which the screen loads from the server.
        pageOpens(page, "JZZ_DTL");
        // The JZZ_DTL module key opens the residence permit screen.
        JZZDetalAct jzz = Old.open(JZZDetalAct.class);
        // The permit loads asynchronously, so the test waits until its block becomes visible.
        Old.waitFor("residence permit", () -> jzz.findViewById(R.id.jzzLL).getVisibility() == View.VISIBLE);
        assertEquals("330106201600001234", MenuScreens.row(jzz, R.id.bh_include));
        // The permit runs out soon: the banner names the day.
        assertEquals("证件将于2026.01.01到期", MenuScreens.text(jzz, R.id.outDateTxtV));
    }

    @Test
    public void leavingWhileLoadingShowsNoErrorLater() throws Exception {
        HomePageAct home = MenuScreens.verifiedHome("13800001105", "110105199003071239");
        MoreMenuAct more = MenuScreens.homeMenu(home, "更多", MoreMenuAct.class);
        // The certificate server is slow and then fails: it answers only after the user has left.
        StubServer server = StubServer.start();
        CountDownLatch left = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        // The handler blocks on the latch for up to 10 s, so its answer cannot arrive before the
        // screen has been left; it then records that it answered and returns 500.
        server.route("GET", "/isv/LoadDZZJInfo", r -> {
            left.await(10, TimeUnit.SECONDS);
            answered.set(true);
            return StubServer.Response.text(500, "busy");
        });
        try {
            ((GridView) more.findViewById(R.id.xxfwGrid)).getChildAt(0).performClick();
            DZZJMainAct dzzj = Old.open(DZZJMainAct.class);
            // The latest dialog is the loading dialog shown while the request is pending.
            Dialog loading = ShadowDialog.getLatestDialog();
            // Back closes the loading dialog; the header's back arrow then leaves the screen.
            loading.onBackPressed();
            dzzj.getHead().getLeftTxtV().performClick();
            // The screen must be finishing before the server is allowed to answer.
            assertTrue(dzzj.isFinishing());
            // Releases the handler only after the screen is finishing.
            left.countDown();
            Old.waitFor("the server's answer", answered::get);
            // After the answer, one more real second gives any error handling time to reach the
            // main looper.
            long moment = System.currentTimeMillis() + 1000;
            Old.waitFor("a moment", () -> System.currentTimeMillis() > moment);
            // No error dialog pops up for a screen the user has already left.
            assertSame(loading, ShadowDialog.getLatestDialog());
        } finally {
            // A second countDown does nothing if the latch is already released; if an assertion
            // failed earlier, it frees the handler so the server thread does not wait the full 10
            // s.
            left.countDown();
            // Registers the usual service routes on the server again, so later tests do not get
            // the slow failing handler.
            HzplcServiceRoutes.INSTANCE.register(server);
        }
    }
}
