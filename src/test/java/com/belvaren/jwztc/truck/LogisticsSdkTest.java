/*
 * Runs the logistics SDK under Robolectric against one StubServer, whose state the tests read and
 * write through TruckRoutes' static maps (ORDERS, REPORTS, TRACKS). Before each test the content
 * provider is registered, the maps are reseeded and the SDK's base URL is pointed at the server.
 * After each test the navigation page and the AMapNavi singleton are torn down. The driver tests
 * call DriverClientManager and then poll those maps with TruckPassTest.waitFor until the SDK's
 * calls have landed. The shipper and history tests put uploads into TRACKS first and read them
 * back through UserClientManager and TraceSearch.
 */
package com.belvaren.jwztc.truck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.library.demo.MyContentProvider;
import com.alibaba.gov.android.library.demo.map.MyNaviInfoCallBack;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.logistics.model.WayPointInfo;
import com.amap.logistics.DriverClientManager;
import com.amap.logistics.UserClientManager;
import com.amap.logistics.core.AppConfig2;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.model.VehicleInfo;
import com.amap.logistics.trace.OrderInfoQuery;
import com.amap.logistics.trace.TraceResult;
import com.amap.logistics.trace.TraceSearch;
import com.amap.logistics.utils.LogisticsUtils;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.StubServer;
import com.belvaren.jwztc.stub.TruckRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The logistics SDK's three sides against the server stand-in: the driver's order and reports, the
 * shipper's view of the driver, and the history-track search.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsSdkTest {
    /**
     * Shared by every test in the class: it is started once in startServer, and each test only
     * reseeds its data.
     */
    static StubServer server;
    /**
     * A copy-on-write list, so the waitFor lambdas can read it while the SDK's callback adds to
     * it; JUnit builds a new instance per test, so each test starts with an empty list.
     */
    private final List<String> errors = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @Before
    public void setUp() {
        // Repeated before each test because Robolectric builds a new application for every test.
        Robolectric.setupContentProvider(MyContentProvider.class);
        TruckRoutes.seed();
        AppConfig2.debugEnabled = true;
        // The base URL is the server root with a trailing "/", so the paths the SDK appends
        // resolve under it.
        AppConfig2.baseUrl = server.url() + "/";
    }

    @After
    public void tearDown() {
        // Destroying the AMapNavi singleton makes the next test's getInstance build a new one,
        // rather than keep this test's path or navigation state.
        AmapNaviPage.getInstance().exitRouteActivity();
        AMapNavi.destroy();
    }

    /**
     * The order runs from 30.20,120.10 to 30.18,120.20, with one way point at 30.19,120.15, and
     * carries vehicle V2001; the driver test asserts the start point and plate as the server
     * stored them.
     */
    private static OrderInfo order(String orderId) {
        OrderInfo order = new OrderInfo(0, orderId, new LatLng(30.20, 120.10), new LatLng(30.18, 120.20),
                Arrays.asList(new LatLng(30.19, 120.15)));
        VehicleInfo vehicle = new VehicleInfo();
        vehicle.setVehicleId("V2001");
        vehicle.setVehiclePlate("浙A12345");
        vehicle.setVehicleType("3");
        order.setVehicleInfo(vehicle);
        return order;
    }

    /**
     * Ignores route and arrival events and records only onError; tests check the code prefix of
     * each entry, such as "104:" or "0:".
     */
    private DriverClientManager.DriverClientCallback recordingCallback() {
        return new DriverClientManager.DriverClientCallback() {
            @Override
            public void onCalculateRouteFailure(AMapCalcRouteResult result) {
            }

            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            }

            @Override
            public void onArriveDestination() {
            }

            @Override
            public void onArriveWayPoint(WayPointInfo wayPointInfo) {
            }

            @Override
            public void onRouteStatusChange(float remainDistance, long remainTime) {
            }

            @Override
            public void onError(int errorCode, String detail) {
                // Code 104 with its detail text is stored as "104:" followed by the detail.
                errors.add(errorCode + ":" + detail);
            }
        };
    }

    @Test
    public void theDriverSavesTheOrderAndReportsTrafficWhereTheCarIs() throws Exception {
        MapView map = new MapView(AppDriver.app());
        DriverClientManager driver = new DriverClientManager(AppDriver.app(), map.getMap(), new RouteOverlayOptions());
        driver.setDriverClientCallback(recordingCallback());
        driver.setOrderInfo(order("O-T1"));
        // The order reaches the server asynchronously, so its fields are read only after the
        // server has stored it.
        TruckPassTest.waitFor("the saved order", () -> TruckRoutes.ORDERS.containsKey("O-T1"));
        JSONObject saved = TruckRoutes.ORDERS.get("O-T1");
        // The server stores points as "longitude,latitude" with six decimals, so LatLng(30.20,
        // 120.10) becomes "120.100000,30.200000".
        assertEquals("120.100000,30.200000", saved.getString("startPoint"));
        assertEquals("浙A12345", saved.getJSONObject("vehicle").getString("plateNumber"));

        // No route is bound to this order, so the SDK says so and plans one itself.
        driver.setOrderStatus(3);
        TruckPassTest.waitFor("the order's new state", () -> "3".equals(TruckRoutes.ORDERS.get("O-T1").getString("orderStatus")));
        TruckPassTest.waitFor("a planned route", () -> AMapNavi.getInstance(AppDriver.app()).getNaviPath() != null);
        // The first error recorded must be the 104 notice; passing errors.toString() as the
        // message shows all recorded errors if the assertion fails.
        assertTrue(errors.toString(), errors.get(0).startsWith("104:"));
        driver.startNavi(AppDriver.app(), new MyNaviInfoCallBack(), new DriverClientManager.NaviParams());
        TruckPassTest.waitFor("navigation", () -> AMapNavi.getInstance(AppDriver.app()).isNavigating());

        // This fix lies between the start and the way point, and setExtraGPSData hands it to the
        // running navigator as its position.
        Location fix = new Location("gps");
        fix.setLatitude(30.195);
        fix.setLongitude(120.125);
        AMapNavi.getInstance(AppDriver.app()).setExtraGPSData(1, fix);
        driver.reportTrafficCongestionInfo();
        TruckPassTest.waitFor("the report", () -> TruckRoutes.REPORTS.containsKey("O-T1"));
        // The track went up with the fix; a good upload is no error.
        TruckPassTest.waitFor("the track upload's answer", () -> errors.size() > 1);
        // subList(1, size) skips the 104 notice; every later entry must be a code-0 answer.
        assertTrue(errors.toString(), errors.subList(1, errors.size()).stream().allMatch(e -> e.startsWith("0:")));
        JSONObject report = TruckRoutes.REPORTS.get("O-T1").get(0);
        assertEquals("1", report.getString("type"));
        // The report keeps the fix in the same longitude-first form: 30.195,120.125 becomes
        // "120.125000,30.195000".
        assertEquals("120.125000,30.195000", report.getString("location"));
        // info is a JSON string nested inside the report, so it is parsed a second time before
        // remainDistance is read.
        JSONObject info = JSONObject.parseObject(report.getString("info"));
        assertTrue(info.getIntValue("remainDistance") > 0);
        driver.destroy();
    }

    @Test
    public void thePlannedRouteGoesUpWithItsTime() throws Exception {
        MapView map = new MapView(AppDriver.app());
        DriverClientManager driver = new DriverClientManager(AppDriver.app(), map.getMap(), new RouteOverlayOptions());
        driver.setDriverClientCallback(recordingCallback());
        driver.setOrderInfo(order("O-T4"));
        TruckPassTest.waitFor("the saved order", () -> TruckRoutes.ORDERS.containsKey("O-T4"));
        driver.setOrderStatus(3);
        TruckPassTest.waitFor("the route's upload", () -> TruckRoutes.TRACKS.containsKey("O-T4"));
        // The shipper reads the driver's remaining time from this upload.
        AMapNaviPath path = AMapNavi.getInstance(AppDriver.app()).getNaviPath();
        JSONObject upload = TruckRoutes.TRACKS.get("O-T4").get(0);
        // The upload's duration must equal getAllTime of the navigator's path exactly.
        assertEquals(path.getAllTime(), upload.getIntValue("duration"));
        driver.destroy();
    }

    @Test
    public void theShipperSeesTheDriversRouteAndPosition() throws Exception {
        // The driver's upload is written straight into TRACKS with the current receiveTime; its
        // location is the second of its three points.
        JSONObject upload = new JSONObject();
        upload.put("orderId", "O-T2");
        upload.put("sourceType", 3);
        upload.put("points", new JSONArray(Arrays.asList("120.100000,30.200000", "120.150000,30.190000", "120.200000,30.180000")));
        upload.put("location", "120.150000,30.190000");
        upload.put("distance", 4800);
        upload.put("duration", 600);
        upload.put("steps", "0,1,1;1,2,3");
        upload.put("receiveTime", System.currentTimeMillis());
        TruckRoutes.TRACKS.put("O-T2", new CopyOnWriteArrayList<>(Arrays.asList(upload)));
        JSONObject order = new JSONObject();
        // The server's order only needs orderStatus 3, the same status the driver tests set.
        order.put("orderStatus", 3);
        TruckRoutes.ORDERS.put("O-T2", order);

        MapView map = new MapView(AppDriver.app());
        UserClientManager shipper = new UserClientManager(AppDriver.app(), map.getMap(), new RouteOverlayOptions());
        shipper.setOrderInfo(new OrderInfo(0, "O-T2", new LatLng(30.20, 120.10), new LatLng(30.18, 120.20), null));
        shipper.startRefreshDriverPosition();
        TruckPassTest.waitFor("the driver's car", () -> shipper.getCarMarker() != null);
        // The car's position is the upload's location "120.150000,30.190000", read back as
        // LatLng(30.19, 120.15).
        assertEquals(new LatLng(30.19, 120.15), shipper.getCarMarker().getPosition());
        TruckPassTest.waitFor("the route", () -> !map.getMap().getPolylines().isEmpty());
        // The car points along the route, from where the driver is towards the next point.
        float heading = LogisticsUtils.calculateBearing(new LatLng(30.19, 120.15), new LatLng(30.18, 120.20));
        // The tolerance allows 0.01 degrees between the computed bearing and the marker's angle.
        assertEquals(heading, shipper.getCarMarker().getRotateAngle(), 0.01f);
        shipper.destroy();
    }

    @Test
    public void theHistoryTrackOfAnOrderIsFound() throws Exception {
        long now = System.currentTimeMillis();
        // Three fixes one minute apart: the format "120.1%d0000" gives 120.10, 120.11 and 120.12
        // in longitude, so i=2 gives "120.120000,30.200000".
        List<JSONObject> fixes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            JSONObject fix = new JSONObject();
            fix.put("orderId", "O-T3");
            fix.put("location", String.format("120.1%d0000,30.200000", i));
            // i=0 gives now−180000 and i=2 gives now−60000; both fall inside the query's
            // ten-minute window.
            fix.put("receiveTime", now - (3 - i) * 60000L);
            fixes.add(fix);
        }
        // This fix is an hour old, far away and has no orderId; it is placed at index 0, and the
        // assertions expect it to be left out of the three points.
        JSONObject outside = new JSONObject();
        outside.put("location", "121.000000,31.000000");
        outside.put("receiveTime", now - 3600000L);
        fixes.add(0, outside);
        TruckRoutes.TRACKS.put("O-T3", new CopyOnWriteArrayList<>(fixes));

        // The query covers the last 600000 ms, which is ten minutes.
        TraceSearch search = new TraceSearch(AppDriver.app(), new OrderInfoQuery("O-T3", now - 600000L, now));
        List<Object[]> results = new CopyOnWriteArrayList<>();
        search.setOnTraceSearchListener((traceResult, errorCode) -> results.add(new Object[] {traceResult, errorCode}));
        search.searchTraceAsyn();
        TruckPassTest.waitFor("the track", () -> !results.isEmpty());
        // The listener's second argument, its error code, must be 10000 for the found track.
        assertEquals(10000, results.get(0)[1]);
        TraceResult trace = (TraceResult) results.get(0)[0];
        assertNotNull(trace);
        assertEquals(3, trace.tracks.get(0).getPoints().size());
        // The third point is the i=2 fix at longitude 120.12.
        assertEquals(new LatLng(30.2, 120.12), trace.tracks.get(0).getPoints().get(2).getLocation());
        // At latitude 30.2, 0.01 degrees of longitude is about 962 m, so the two gaps add up to
        // about 1924 m, above 1500.
        assertTrue(trace.distance > 1500);
    }
}
