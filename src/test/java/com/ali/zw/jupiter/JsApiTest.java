/*
 * Covers the bridge API families one test at a time, each on a fresh index page opened as the same
 * logged-in user. A call that answers at once goes through call; one that waits on a dialog, a
 * menu tap, a started screen or a login is begun with start and read with answer after the test
 * acts on the UI. Answers are checked through data, which requires success, and assertError, which
 * requires failure with a given errorCode. Both namespaced names such as biz.navigation.setTitle
 * and bare ones such as confirm are used.
 */
package com.ali.zw.jupiter;

import static com.ali.zw.jupiter.H5Driver.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.foundation.utils.DeviceUuidFactory;
import com.alibaba.gov.android.photo_shoot.ui.VinActivity;
import com.alibaba.gov.android.skeleton.entry.activity.MainTabActivity;
import com.alipay.sdk.app.PayTask;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.H5Routes;
import com.belvaren.jwztc.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Each JS API family answers a page's call. */
@RunWith(RobolectricTestRunner.class)
public class JsApiTest {
    /**
     * Set once for the class, when the server starts.
     */
    private static String sBase;
    private JupiterActivity mPage;

    @BeforeClass
    public static void startServer() {
        sBase = StubServer.start().url();
    }

    @Before
    public void openPage() {
        H5Driver.login("tok-a", "ua", 1);
        // Opened fresh before every test, so a title, menu or storage change from one test starts
        // from a new page in the next.
        mPage = H5Driver.open(sBase + "/h5/index.html", null);
    }

    @After
    public void clearPosition() {
        // The property feeds the location fix that getLocation reads; clearing it after each test
        // keeps a set position from reaching another test.
        System.clearProperty("jwztc.amap.position");
    }

    private static JSONObject data(JSONObject answer) {
        // Checks success first, with the whole answer as message, then returns only its data
        // object.
        assertEquals(answer.toJSONString(), true, answer.getBoolean("success"));
        return answer.getJSONObject("data");
    }

    private static void assertError(int code, JSONObject answer) {
        assertEquals(answer.toJSONString(), false, answer.getBoolean("success"));
        // Unboxing throws NullPointerException when the answer has no errorCode, which also fails
        // the test.
        assertEquals(code, (int) answer.getInteger("errorCode"));
    }

    private static AlertDialog dialog() {
        // Always the most recent alert, so each step must act on its dialog before the next call
        // opens another.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void ui() {
        data(call(mPage, "toast", "{\"text\":\"已提交\"}"));
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        // Args without text are refused with errorCode 2.
        assertError(2, call(mPage, "toast", "{}"));

        // alert waits for its button, so start is used and the answer read only after the click.
        String id = H5Driver.start(mPage, "device.notification.alert", "{\"title\":\"提示\",\"message\":\"办理成功\",\"buttonName\":\"知道了\"}");
        assertEquals("知道了", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        data(H5Driver.answer(mPage, id));

        id = H5Driver.start(mPage, "confirm", "{\"message\":\"确认提交？\",\"buttonLabels\":[\"提交\",\"再想想\"]}");
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button maps to index 1, the second of buttonLabels.
        assertEquals(1, (int) data(H5Driver.answer(mPage, id)).getInteger("buttonIndex"));

        id = H5Driver.start(mPage, "prompt", "{\"message\":\"车牌号\",\"defaultText\":\"浙A\"}");
        // The prompt's view is its input field, already holding defaultText; the value returned is
        // that text followed by the appended digits.
        EditText input = (EditText) shadowOf(dialog()).getView();
        input.append("12345");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject prompt = data(H5Driver.answer(mPage, id));
        // Comparing the whole JSON string also rules out any extra key in the answer.
        assertEquals("{\"buttonIndex\":0,\"value\":\"浙A12345\"}", prompt.toJSONString());

        id = H5Driver.start(mPage, "actionSheet", "{\"title\":\"选择\",\"otherButtons\":[\"身份证\",\"护照\"]}");
        // clickOnItem(1) picks the second of otherButtons, and buttonIndex counts from 0 the same
        // way.
        shadowOf(dialog()).clickOnItem(1);
        assertEquals(1, (int) data(H5Driver.answer(mPage, id)).getInteger("buttonIndex"));

        data(call(mPage, "showPreloader", "{\"text\":\"加载中\"}"));
        // The latest dialog right after showPreloader is taken as the preloader; hidePreloader
        // must dismiss that same instance.
        Dialog preloader = ShadowDialog.getLatestDialog();
        assertTrue(preloader.isShowing());
        data(call(mPage, "hidePreloader", "{}"));
        assertFalse(preloader.isShowing());
    }

    @Test
    public void localStorageIsPerUser() {
        data(call(mPage, "setLocalStorage", "{\"key\":\"draft\",\"value\":\"v-a\"}"));
        assertEquals("v-a", data(call(mPage, "getLocalStorage", "{\"key\":\"draft\"}")).getString("draft"));
        // Values are kept per user id: under another login the key reads as an empty string, not
        // null.
        H5Driver.login("tok-b", "ub", 1);
        assertEquals("", data(call(mPage, "getLocalStorage", "{\"key\":\"draft\"}")).getString("draft"));
        H5Driver.login("tok-a", "ua", 1);
        // Back as the first user, removeLocalStorage clears the key, which again reads as an empty
        // string.
        data(call(mPage, "removeLocalStorage", "{\"key\":\"draft\"}"));
        assertEquals("", data(call(mPage, "getLocalStorage", "{\"key\":\"draft\"}")).getString("draft"));
    }

    @Test
    public void device() {
        data(call(mPage, "setClipboardData", "{\"text\":\"浙A12345\"}"));
        ClipboardManager clipboard = (ClipboardManager) AppDriver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("浙A12345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The page's uuid must equal the one DeviceUuidFactory gives for the app context.
        assertEquals(DeviceUuidFactory.getUuid(AppDriver.app()), data(call(mPage, "getUUID", "{}")).getString("uuid"));

        ConnectivityManager connectivity = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network of LTE subtype must report 4G; with no active network the
        // result is "none".
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G", data(call(mPage, "getNetworkType", "{}")).getString("result"));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("none", data(call(mPage, "getNetworkType", "{}")).getString("result"));

        data(call(mPage, "phoneCall", "{\"corpId\":\"110\"}"));
        // phoneCall opens the dialer with a tel: URI built from corpId rather than placing the
        // call.
        Intent dial = shadowOf(mPage).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());
        data(call(mPage, "sms", "{\"phoneNumber\":\"12110\",\"text\":\"报警\"}"));
        // sms puts the number in an sms: URI and the text in the sms_body extra.
        Intent sms = shadowOf(mPage).getNextStartedActivity();
        assertEquals("sms:12110", sms.getDataString());
        assertEquals("报警", sms.getStringExtra("sms_body"));

        // The map SDK's fix (GCJ-02) comes back as GPS (WGS-84) coordinates with its address.
        System.setProperty("jwztc.amap.position", "30.2431,120.1478");
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        JSONObject location = data(call(mPage, "getLocation", "{}"));
        // Against the property's position, latitude moves up by 0.00232 and longitude down by
        // 0.00471; the 0.00001 tolerance allows only rounding.
        assertEquals(30.24542, location.getDoubleValue("latitude"), 0.00001);
        assertEquals(120.14309, location.getDoubleValue("longitude"), 0.00001);
        // The answer also carries the district name and its six-digit code for that position.
        assertEquals("西湖区", location.getString("region"));
        assertEquals("330106", location.getString("townCode"));
    }

    @Test
    public void navigation() {
        data(call(mPage, "biz.navigation.setTitle", "{\"title\":\"证件办理\"}"));
        // The title must show among the page's visible texts.
        assertTrue(AppDriver.visibleTexts(mPage).contains("证件办理"));

        // setMenu answers only when an item is tapped, so start is used; the icon URL points at
        // the server so the icon can load.
        String id = H5Driver.start(mPage, "setMenu", "{\"items\":[{\"id\":\"help\",\"iconUrl\":\"" + sBase + "/portal/upload/image?id=0\",\"type\":1}]}");
        // The item is expected as the first child of the menu_two slot.
        FrameLayout slot = mPage.findViewById(com.alibaba.gov.android.navigation.R.id.menu_two);
        slot.getChildAt(0).performClick();
        assertEquals("help", data(H5Driver.answer(mPage, id)).getString("id"));

        data(call(mPage, "openLink", "{\"url\":\"" + sBase + "/h5/service.html\"}"));
        // openLink starts a new container activity from the app context, carrying the URL in
        // KEY_URL.
        Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(JupiterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(sBase + "/h5/service.html", next.getStringExtra(JupiterActivity.KEY_URL));
        assertError(2, call(mPage, "openLink", "{}"));

        data(call(mPage, "close", "{}"));
        // close finishes the current page.
        assertTrue(mPage.isFinishing());
    }

    @Test
    public void openLinkToAnAppNotInstalledFails() {
        // A schema link naming a package that is not installed fails with errorCode 2.
        assertError(2, call(mPage, "openLink", "{\"url\":\"schema://openApp?Android=com.example.notinstalled\"}"));
    }

    /** The title bar's subscribe button follows the service's subscription on the server. */
    @Test
    public void subscribeButton() {
        // serviceId in the bundle makes the page show a subscribe button in menu_two.
        Bundle bundle = new Bundle();
        bundle.putString("serviceId", String.valueOf(H5Routes.SUBSCRIBABLE_SERVICE));
        JupiterActivity page = H5Driver.open(sBase + "/h5/index.html", bundle);
        FrameLayout slot = page.findViewById(com.alibaba.gov.android.navigation.R.id.menu_two);
        // The button appears only after a server round trip, so the test waits instead of reading
        // the slot at once.
        H5Driver.waitFor(() -> slot.getChildCount() == 1);
        View subscribe = slot.getChildAt(0);
        subscribe.performClick();
        // The click must record the subscription on the server for token tok-a.
        H5Driver.waitFor(() -> H5Routes.subscriptions("tok-a").contains(H5Routes.SUBSCRIBABLE_SERVICE));
        // The status is asked again and the button shows the subscribed state: a new button.
        H5Driver.waitFor(() -> slot.getChildCount() == 1 && slot.getChildAt(0) != subscribe);
        // A click on the replacement button removes the subscription again.
        slot.getChildAt(0).performClick();
        H5Driver.waitFor(() -> !H5Routes.subscriptions("tok-a").contains(H5Routes.SUBSCRIBABLE_SERVICE));
    }

    /** Share and pay go through the share and cashier services. */
    @Test
    public void shareAndPay() {
        String link = sBase + "/h5/index.html";
        H5Driver.start(mPage, "biz.util.share", "{\"title\":\"办事指南\",\"url\":\"" + link + "\"}");
        // The share dialog's link option copies the URL to the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_link).performClick();
        // Runs the main looper briefly so the copy lands before the clipboard is read.
        AppDriver.idle(100);
        ClipboardManager clipboard = (ClipboardManager) mPage.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // directShare without a channel is refused with 2, and with the qq channel it fails with
        // 1001.
        assertError(2, call(mPage, "directShare", "{\"title\":\"办事指南\"}"));
        assertError(1001, call(mPage, "directShare", "{\"channel\":\"qq\",\"title\":\"办事指南\"}"));

        // pay without arg fails with 2, an order not marked paid with 1003, and one marked through
        // PayTask.markPaid succeeds.
        assertError(2, call(mPage, "pay", "{\"platform\":\"1\"}"));
        assertError(1003, call(mPage, "pay", "{\"platform\":\"1\",\"arg\":{\"credential\":\"order-1\"}}"));
        PayTask.markPaid("order-2");
        data(call(mPage, "pay", "{\"platform\":\"1\",\"arg\":{\"credential\":\"order-2\"}}"));
    }

    /** The photo APIs open the camera screen with their frame; the photo kept answers the page. */
    @Test
    public void photoShoot() {
        String id = H5Driver.start(mPage, "pictureShootForIdentityFront", "{\"hintContent\":\"请拍身份证人像面\",\"side\":\"front\"}");
        Intent camera = shadowOf(mPage).getNextStartedActivity();
        // The identity-front API opens the camera screen with fromAction 3.
        assertEquals(3, camera.getIntExtra("fromAction", 0));
        // The started intent is built into a real VinActivity so its hint and onCapture can be
        // driven.
        VinActivity vin = Robolectric.buildActivity(VinActivity.class, camera).setup().get();
        assertTrue(AppDriver.visibleTexts(vin).contains("请拍身份证人像面"));
        // A capture opens a preview screen next; tapping its keep button answers the page with
        // side and filePath.
        vin.onCapture(true, "/photos/id-front.jpg");
        Activity result = AppDriver.openNextStarted();
        AppDriver.findText(result.getWindow().getDecorView(), "使用照片").performClick();
        assertEquals("{\"side\":\"front\",\"filePath\":\"/photos/id-front.jpg\"}", data(H5Driver.answer(mPage, id)).toJSONString());
    }

    /** egop calls the gateway api the page names with the user's session headers. */
    @Test
    public void egop() throws Exception {
        // The note is created on the server over plain HTTP, outside the page, so egop has
        // something to read; its id comes back in data.id.
        HttpURLConnection post = (HttpURLConnection) new URL(sBase + "/gov/core/notes").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"text\":\"网上办事须知\"}".getBytes(StandardCharsets.UTF_8));
        }
        String id = JSON.parseObject(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("id");

        // The id goes into param unquoted, as a JSON number.
        JSONObject note = data(call(mPage, "egop", "{\"api\":\"gov.core.note\",\"method\":\"GET\",\"param\":{\"id\":" + id + "}}"));
        assertEquals("网上办事须知", note.getJSONObject("data").getString("text"));
        // An id that was never created fails with errorCode 3.
        assertError(3, call(mPage, "egop", "{\"api\":\"gov.core.note\",\"method\":\"GET\",\"param\":{\"id\":99999}}"));
        // Logged out, the call goes without a session.
        H5Driver.service(ILoginService.class).logout();
        // After logout the same call still answers the note.
        assertEquals("网上办事须知", data(call(mPage, "egop", "{\"api\":\"gov.core.note\",\"method\":\"GET\",\"param\":{\"id\":" + id + "}}")).getJSONObject("data").getString("text"));
    }

    @Test
    public void userAppConfigAndLog() {
        // User type 1 maps to "person" and type 2 to "legal".
        assertEquals("person", data(call(mPage, "biz.user.getUserType", "{}")).getString("userType"));
        H5Driver.login("tok-l", "ul", 2);
        assertEquals("legal", data(call(mPage, "getUserType", "{}")).getString("userType"));

        data(call(mPage, "goToMain", "{}"));
        // goToMain starts the main tab screen from the app context.
        assertEquals(MainTabActivity.class.getName(), shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
        // version answers app_version 1 here.
        assertEquals(1, data(call(mPage, "version", "{}")).getIntValue("app_version"));
        // "login" opens the login page; once logged in, it answers the user's account.
        String login = H5Driver.start(mPage, "login", "{}");
        // The pending login answer arrives only once the SMS login completes, with accountLevel 3
        // for this account.
        AppDriver.logInBySms("13800000001");
        assertEquals("3", data(H5Driver.answer(mPage, login)).getString("accountLevel"));

        // getAppConfig answers under the key asked for.
        assertEquals("jwztc", data(call(mPage, "getAppConfig", "{\"key\":\"appId\"}")).getString("appId"));
        data(call(mPage, "debuglog", "{\"level\":\"warn\",\"text\":\"页面加载慢\"}"));
        // An unknown API name fails with 1, while args that are not JSON fail with 2 like missing
        // ones.
        assertError(1, call(mPage, "noSuchApi", "{}"));
        assertError(2, call(mPage, "toast", "not json"));
    }
}
