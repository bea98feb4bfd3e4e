/*
 * Drives the truck-pass demo under Robolectric against one StubServer: the mini-app page, the pass
 * screen (Map1Activity) and its active-pass pager, with ActivityDisplayShadow installed. Before
 * each test the TruckRoutes data is reseeded, the logistics SDK is pointed at the server and a
 * driver token is stored in MMKV. Most tests go through openPassScreen. It opens the mini-app
 * through ITrunkMapService, feeds a JsBridge message into the page's WebViewClient as the page
 * script would, and returns the activity the handler starts. Tests then read the screen's data
 * binding and view model and the server's PASSES, ORDERS, TRACKS, REPORTS and VEHICLE_FIXES maps,
 * polling with waitFor wherever the network is involved. waitFor is static, and LogisticsSdkTest
 * and MeetingEntryTest call it too.
 */
package com.belvaren.jwztc.truck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.library.demo.Map1Activity;
import com.alibaba.gov.android.library.demo.MyContentProvider;
import com.alibaba.gov.android.library.demo.R;
import com.alibaba.gov.android.library.demo.WebViewActivity;
import com.alibaba.gov.android.library.demo.databinding.ActivityTransportBinding;
import com.alibaba.gov.android.library.demo.dialog.ChooseCarDialog;
import com.alibaba.gov.android.library.demo.service.ITrunkMapService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.logistics.core.AppConfig2;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.StubServer;
import com.belvaren.jwztc.stub.TruckRoutes;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * The truck-pass mini-app against the server stand-in: opening it, applying for a pass and
 * navigating its route, and the active-pass pager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActivityDisplayShadow.class)
public class TruckPassTest {
    /**
     * Started once for the whole class; each test only reseeds its data.
     */
    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
        // The server's URL is published as a system property once, before any test opens the
        // mini-app.
        System.setProperty("jwztc.config.truckPassHost", server.url());
    }

    @Before
    public void setUp() {
        // The system creates the manifest's providers with the app; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(MyContentProvider.class);
        TruckRoutes.seed();
        AppConfig2.debugEnabled = true;
        AppConfig2.baseUrl = server.url() + "/";
        // MMKV has to be initialized before defaultMMKV is used; the driver token is stored under
        // "token" before anything opens.
        MMKV.initialize(AppDriver.app());
        MMKV.defaultMMKV().encode("token", "driver-token-1");
    }

    @After
    public void tearDown() {
        // Destroying the AMapNavi singleton keeps one test's navigation state from reaching the
        // next.
        AmapNaviPage.getInstance().exitRouteActivity();
        AMapNavi.destroy();
    }

    /** Lets the main looper and the network run until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Delegates to AppDriver.waitFor, so the other test classes share a single polling loop.
        AppDriver.waitFor(what, condition);
    }

    /** Opens the mini-app through its service, as the app's callers do; the H5 page shows. */
    static WebViewActivity openMiniApp() {
        // The service is looked up under its interface's class name.
        ITrunkMapService service = ServiceManager.getInstance().getService(ITrunkMapService.class.getName());
        // A plain Activity is built only to serve as the caller that opens the mini-app.
        service.open(Robolectric.buildActivity(Activity.class).setup().get());
        // Idling the main looper first lets the start be recorded before openNextStarted reads it;
        // the cast fails if anything other than WebViewActivity was started.
        shadowOf(Looper.getMainLooper()).idle();
        return (WebViewActivity) AppDriver.openNextStarted();
    }

    /** Calls the page's bridge handler as JsBridge's page script does: the queued message comes back as a yy:// address. */
    static void callBridge(WebViewActivity page, String handler, JSONObject data) {
        WebView webView = page.findViewById(R.id.webView);
        JSONObject message = new JSONObject();
        message.put("handlerName", handler);
        // data goes in as a JSON string rather than a nested object, and every call uses
        // callbackId "cb_1".
        message.put("data", data.toJSONString());
        message.put("callbackId", "cb_1");
        JSONArray queue = new JSONArray();
        queue.add(message);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + Uri.encode(queue.toJSONString()));
    }

    /** The pass screen as the H5 page's "once more" opens it with the pass. */
    static Map1Activity openPassScreen(JSONObject data) {
        JSONObject onceMore = new JSONObject();
        // The pass goes under "data", with routing "onceMore", and is sent to the onceMore
        // handler.
        onceMore.put("data", data);
        onceMore.put("routing", "onceMore");
        callBridge(openMiniApp(), "onceMore", onceMore);
        return (Map1Activity) AppDriver.openNextStarted();
    }

    /**
     * Two stops: the format "120.1%d0000,30.19%d000" with i*3 and i gives "120.130000,30.191000"
     * for i=1 and "120.160000,30.192000" for i=2, each with a stay of "10".
     */
    static JSONObject passData() {
        JSONObject data = new JSONObject();
        data.put("origin", "杭州物流园");
        data.put("originPoint", "120.100000,30.200000");
        data.put("destination", "滨江仓库");
        data.put("destinationPoint", "120.200000,30.180000");
        JSONArray ways = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            JSONObject way = new JSONObject();
            way.put("wayName", "途经点" + i);
            way.put("wayPoint", String.format("120.1%d0000,30.19%d000", i * 3, i));
            way.put("stayTimeLong", "10");
            ways.add(way);
        }
        data.put("wayList", ways);
        return data;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theMiniAppPageAppliesAndThePassScreenOpensWithItsPass() throws Exception {
        WebViewActivity page = openMiniApp();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("http://passapi.example/h5/index.html", shadowOf(webView).getLastLoadedUrl());
        JSONObject apply = new JSONObject();
        JSONObject vehicle = passData();
        vehicle.put("vhcId", "V2002");
        vehicle.put("vhcPlateNumber", "浙A67890");
        apply.put("vhcdata", vehicle);
        apply.put("mpid", "MP1");
        apply.put("roadId", "");
        apply.put("routing", "apply");
        callBridge(page, "apply", apply);
        Map1Activity activity = (Map1Activity) AppDriver.openNextStarted();
        assertEquals("杭州物流园", activity.getDataBinding().edtStart.getText().toString());
        assertEquals("滨江仓库", activity.getDataBinding().edtEnd.getText().toString());
        // The end point is kept exactly as the page sent it.
        assertEquals("120.200000,30.180000", activity.viewModel.getEndLocation());
        // The page's vehicle, not the last-used one, is shown and pre-recorded.
        waitFor("the active passes", () -> activity.viewModel.getApplyLiveData().getValue() != null);
        // The plate is the page's 浙A67890.
        assertEquals("浙A67890", activity.getDataBinding().tvCar.getText().toString());
        activity.getDataBinding().cvConfirm.performClick();
        waitFor("the pre-record answer", () -> activity.viewModel.getPreRecordLiveData().getValue() != null);
        // PASSES is keyed by the pass id from the pre-record answer; its vhcId shows which vehicle
        // was sent.
        assertEquals("V2002", TruckRoutes.PASSES.get(activity.viewModel.getPreRecordLiveData().getValue().getPassId()).getString("vhcId"));
    }

    @Test
    public void aPassIsAppliedForBoundAndNavigatedWhileThePositionIsReported() throws Exception {
        Map1Activity activity = openPassScreen(passData());
        waitFor("the vehicle", () -> activity.viewModel.getSelectvhcl().get() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The pass data has no vehicle, so the screen picks 浙A12345.
        assertEquals("浙A12345", activity.getDataBinding().tvCar.getText().toString());
        assertEquals(2, activity.viewModel.getPassbyCount());
        // A filled row's label is "途经地：" followed by the stop name.
        assertEquals("途经地：途经点2", activity.getDataBinding().tvPassby2.getText().toString());
        // The driver drops the second stop.
        activity.getDataBinding().ivDelete2.performClick();
        assertEquals(1, activity.viewModel.getPassbyCount());

        activity.getDataBinding().cvConfirm.performClick();
        waitFor("the pre-record answer", () -> activity.viewModel.getPreRecordLiveData().getValue() != null);
        String passId = activity.viewModel.getPreRecordLiveData().getValue().getPassId();
        // Only the remaining stop reaches the server.
        assertEquals(1, ((JSONArray) TruckRoutes.PASSES.get(passId).get("wayList")).size());
        Dialog alert = latestDialog();
        // Tapping "确定" in the alert is what leads to the route choice.
        AppDriver.findText(alert.getWindow().getDecorView(), "确定").performClick();
        waitFor("the routes", () -> activity.getDataBinding().dialogContent.getVisibility() == View.VISIBLE);

        // The server offers three routes, and the driver takes the one at index 1.
        RecyclerView roads = activity.getDataBinding().pickRoad.rvRoad;
        AppDriver.idle(100);
        assertEquals(3, roads.getAdapter().getItemCount());
        // The row is scrolled into the list first, because findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        roads.scrollToPosition(1);
        AppDriver.idle(100);
        roads.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, activity.viewModel.getCurrentIndex());
        // Choosing a route leaves exactly one polyline on the map.
        assertEquals(1, activity.getDataBinding().tmap.getMap().getPolylines().size());
        assertEquals("申请使用", activity.getDataBinding().pickRoad.tvConfirm.getText().toString());
        activity.getDataBinding().pickRoad.tvConfirm.performClick();
        waitFor("the bound route", () -> "bound".equals(TruckRoutes.PASSES.get(passId).getString("status")));
        String orderId = TruckRoutes.PASSES.get(passId).getString("orderId");
        // Index 1 is the second route, so the server's road id ends in "-R2".
        assertEquals(passId + "-R2", TruckRoutes.PASSES.get(passId).getString("roadId"));
        waitFor("navigation", () -> activity.isNavi());

        // The fix lies just off the origin and carries the current time.
        Location fix = new Location("gps");
        fix.setLatitude(30.199);
        fix.setLongitude(120.101);
        fix.setTime(System.currentTimeMillis());
        AMapNavi.getInstance(activity).setExtraGPSData(1, fix);
        waitFor("the track upload", () -> TruckRoutes.TRACKS.containsKey(orderId));
        // The view model takes its latitude from the fix.
        assertEquals(30.199, activity.viewModel.getCurrentLat(), 1e-6);
        AppDriver.idle(7000);
        waitFor("the position report", () -> TruckRoutes.REPORTS.containsKey(orderId));
        JSONObject report = TruckRoutes.REPORTS.get(orderId).get(0);
        // The report gives the fix in longitude-first form with six decimals.
        assertEquals("120.101000,30.199000", report.getString("location"));
        // Vehicle fixes are keyed by vehicle id, here V2001.
        waitFor("the vehicle upload", () -> TruckRoutes.VEHICLE_FIXES.containsKey("V2001"));
        // The order's saveCount must have gone above zero.
        assertTrue(TruckRoutes.ORDERS.get(orderId).getIntValue("saveCount") > 0);
    }
    /**
     * With no stops in the pass data, the plus button adds one empty stop, and confirming must be
     * refused before anything reaches the server.
     */
    @Test
    public void anEmptyStopIsAskedForBeforePreRecording() throws Exception {
        JSONObject data = passData();
        data.remove("wayList");
        Map1Activity activity = openPassScreen(data);
        waitFor("the vehicle", () -> activity.viewModel.getSelectvhcl().get() != null);
        activity.getDataBinding().ivPlus.performClick();
        activity.getDataBinding().cvConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AppDriver.findText(latestDialog().getWindow().getDecorView(), "请填写途经点信息"));
        // No pass was stored, so pre-recording never reached the server.
        assertTrue(TruckRoutes.PASSES.isEmpty());
    }

    @Test
    public void aStopAddedAfterTheFirstOfFiveIsDroppedStartsEmpty() throws Exception {
        JSONObject data = passData();
        JSONArray ways = new JSONArray();
        for (int i = 1; i <= 5; i++) {
            JSONObject way = new JSONObject();
            way.put("wayName", "途经点" + i);
            // Five stops: i=1 gives "120.110000,30.191000" and i=5 gives "120.150000,30.195000".
            way.put("wayPoint", String.format("120.1%d0000,30.19%d000", i, i));
            way.put("stayTimeLong", "10");
            ways.add(way);
        }
        data.put("wayList", ways);
        Map1Activity activity = openPassScreen(data);
        waitFor("the vehicle", () -> activity.viewModel.getSelectvhcl().get() != null);
        assertEquals(5, activity.viewModel.getPassbyCount());
        // The driver drops the first stop, then adds a stop again: the new fifth row is empty.
        activity.getDataBinding().ivDelete1.performClick();
        activity.getDataBinding().cvAddPass.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dropping the first stop moves the rest up one row, so stop 5 sits in row 4 and the added
        // row 5 shows the bare "途经地" label.
        assertEquals(5, activity.viewModel.getPassbyCount());
        assertEquals("途经地：途经点5", activity.getDataBinding().tvPassby4.getText().toString());
        assertEquals("途经地", activity.getDataBinding().tvPassby5.getText().toString());
        activity.getDataBinding().cvConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty fifth row blocks pre-recording the same way a lone empty stop does.
        assertNotNull(AppDriver.findText(latestDialog().getWindow().getDecorView(), "请填写途经点信息"));
        assertTrue(TruckRoutes.PASSES.isEmpty());
    }

    @Test
    public void theDriverChoosesAnotherVehicleForThePass() throws Exception {
        Map1Activity activity = openPassScreen(passData());
        waitFor("the vehicle", () -> activity.viewModel.getSelectvhcl().get() != null);
        activity.getDataBinding().tvChooseCar.performClick();
        // Waits until the newest dialog is the vehicle chooser, which appears after the vehicle
        // list loads.
        waitFor("the vehicles", () -> latestDialog() instanceof ChooseCarDialog);
        View rows = latestDialog().getWindow().getDecorView();
        assertNotNull(AppDriver.findText(rows, "浙A12345"));
        // A tap on the plate lands on its row, the nearest view that takes clicks.
        View tapped = AppDriver.findText(rows, "浙A67890");
        // Climbs from the plate's text up through its parents to the first clickable view.
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("浙A67890", activity.getDataBinding().tvCar.getText().toString());

        activity.getDataBinding().cvConfirm.performClick();
        waitFor("the pre-record answer", () -> activity.viewModel.getPreRecordLiveData().getValue() != null);
        String passId = activity.viewModel.getPreRecordLiveData().getValue().getPassId();
        // The pass is stored with the chosen vehicle V2002.
        assertEquals("V2002", TruckRoutes.PASSES.get(passId).getString("vhcId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void everyPartOfThePassFormHasRoomOnAPhone() throws Exception {
        // One active pass, so the pager shows its "使用" button among the parts checked.
        putPass("PA7", "浙A12345", 3600000L);
        Map1Activity activity = openPassScreen(passData());
        waitFor("the active passes", () -> activity.getApplyList().size() == 1);
        AppDriver.idle(100);
        ActivityTransportBinding form = activity.getDataBinding();
        View[] parts = {form.tvChooseCar, form.edtStart, form.ivChange1, form.llPassby1, form.ivDelete1, form.llPassby2,
            form.ivDelete2, form.edtEnd, form.cvAddPass, form.cvConfirm, AppDriver.findText(form.container, "使用"), form.tbBottom};
        for (View part : parts) {
            // With immediate set to true, scrolling parents bring the whole of each part on screen
            // at once.
            part.requestRectangleOnScreen(new Rect(0, 0, part.getWidth(), part.getHeight()), true);
            AppDriver.idle(10);
            Rect shown = new Rect();
            // A part counts as shown whole only if it has height and its visible rectangle is
            // exactly as tall as the part itself.
            assertTrue(part + " shown whole", part.getHeight() > 0 && part.getGlobalVisibleRect(shown) && shown.height() == part.getHeight());
        }
    }

    /**
     * Stores a bound pass for V2001 whose endTime lies validFor ms from now, written as
     * "yyyy-MM-dd HH:mm:ss" in the default time zone.
     */
    static void putPass(String passId, String plate, long validFor) {
        JSONObject pass = new JSONObject();
        pass.put("passId", passId);
        pass.put("personId", "P1001");
        pass.put("vhcId", "V2001");
        pass.put("vhcPlateNumber", plate);
        pass.put("status", "bound");
        pass.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + validFor)));
        TruckRoutes.PASSES.put(passId, pass);
    }

    /** The pager's page that shows the plate; null when none does. */
    static View pageOf(Map1Activity activity, String plate) {
        // The pager is the container's first child, and each of its children is one page.
        ViewGroup pager = (ViewGroup) activity.getDataBinding().container.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Returns the first page that contains the plate's text.
            if (AppDriver.findText(pager.getChildAt(i), plate) != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Taps "取消申领" on the plate's page, checks the confirmation text, confirms, and waits until the
     * pager holds `left` passes.
     */
    static void cancel(Map1Activity activity, String plate, int left) throws InterruptedException {
        AppDriver.findText(pageOf(activity, plate), "取消申领").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认是否取消申领", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the cancelled pass to leave the pager", () -> activity.getApplyList().size() == left);
        AppDriver.idle(100);
    }

    @Test
    public void activePassesCanBeUsedAndCancelled() throws Exception {
        // ((24+1)*60+1)*60*1000 = 90,060,000 ms, which is 1 day 1 hour 1 minute; the extra 30000
        // ms keeps it from falling below 1分 while the screen renders.
        putPass("PA7", "浙A12345", ((24 + 1) * 60 + 1) * 60 * 1000L + 30000);
        putPass("PA8", "浙B67890", 3600000L);
        // Empty pass data, so the screen shows only the pager of active passes.
        Map1Activity activity = openPassScreen(new JSONObject());
        waitFor("the active passes", () -> activity.getApplyList().size() == 2);
        AppDriver.idle(100);
        assertNotNull(AppDriver.findText(pageOf(activity, "浙A12345"), "剩余有效时间：1天1小时1分"));

        cancel(activity, "浙B67890", 1);
        // The server marks PA8 with cancelStatus "2".
        assertEquals("2", TruckRoutes.PASSES.get("PA8").getString("cancelStatus"));
        assertEquals(null, pageOf(activity, "浙B67890"));
        AppDriver.findText(pageOf(activity, "浙A12345"), "使用").performClick();
        Intent use = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), use.getComponent().getClassName());
        // "使用" starts WebViewActivity for a result, with type 13 and the pass id.
        assertEquals(13, use.getIntExtra("type", 0));
        assertEquals("PA7", use.getStringExtra("passId"));

        cancel(activity, "浙A12345", 0);
        // After the second cancellation PA7's status is "cancelled" and the pager has no pages
        // left.
        assertEquals("cancelled", TruckRoutes.PASSES.get("PA7").getString("status"));
        assertEquals(0, ((ViewGroup) activity.getDataBinding().container.getChildAt(0)).getChildCount());
    }
}
