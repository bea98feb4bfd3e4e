/*
 * Checks the location and map services, with the position fed in through the "jwztc.amap.position"
 * system property. startLocation asks for permission through an activity and delivers a single fix
 * with its address once the request is answered. Geocoding and reverse geocoding return fixed
 * results for known places and empty maps otherwise. The map page shows the title and coordinates
 * it was opened with and changes when the service is asked to update it.
 */
package com.alibaba.gov.android.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.gov.android.api.location.ILocationListener;
import com.alibaba.gov.android.api.location.ILocationService;
import com.alibaba.gov.android.api.location.IMapService;
import com.alibaba.gov.android.api.location.MapParam;
import com.alibaba.gov.android.location.activity.ZWMapActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.skeleton.entry.activity.MainTabActivity;
import com.belvaren.jwztc.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private static ILocationService location() {
        return ServiceManager.getInstance().getService(ILocationService.class.getName());
    }

    @After
    public void clearPosition() {
        // Clearing the property after each test keeps a position set by one test from reaching the
        // next.
        System.clearProperty("jwztc.amap.position");
    }

    @Test
    public void oneFixAfterThePermissionIsGranted() {
        // The value is "latitude,longitude".
        System.setProperty("jwztc.amap.position", "30.2431,120.1478");
        List<Map<String, Object>> fixes = new ArrayList<>();
        location().startLocation(new ILocationListener() {
            @Override
            public void onLocationChanged(Map<String, Object> fix) {
                fixes.add(fix);
            }

            @Override
            public void onLocationServicesStatusChanged(boolean isOpen) {
            }
        });
        // startLocation first starts a permission-asking activity; no fix arrives until that
        // request is answered.
        Activity asking = AppDriver.openNextStarted();
        AppDriver.answerPermissionRequest(asking);
        // Runs the main looper for up to 5000 ms so the location request can complete and call
        // back.
        AppDriver.idle(5000);
        // Exactly one fix, so the request stops after its first result rather than keeping on
        // reporting.
        assertEquals(1, fixes.size());
        Map<String, Object> fix = fixes.get(0);
        // BigDecimal equals compares scale as well as value, so "30.2431" only matches a value
        // with exactly four decimals.
        assertEquals(new BigDecimal("30.2431"), fix.get("latitude"));
        assertEquals(new BigDecimal("120.1478"), fix.get("longitude"));
        assertEquals("浙江省杭州市西湖区龙井路1号", fix.get("address"));
        assertEquals("西湖区", fix.get("district"));
        assertEquals("330106", fix.get("adCode"));
    }

    @Test
    public void geocodeAndReverseGeocode() {
        Map<String, Map<String, String>> results = new HashMap<>();
        // Same street in another city comes back empty, so the city limits the search.
        location().getGeocode("解放东路", "杭州市", result -> results.put("found", result));
        location().getGeocode("解放东路", "宁波市", result -> results.put("other city", result));
        // The third argument is a search radius. The first point has a known result inside it and
        // the second has none, so that one returns an empty map rather than null.
        location().getReGeocode(30.2905, 120.2130, 200f, result -> results.put("near", result));
        location().getReGeocode(30.0, 120.0, 200f, result -> results.put("far", result));
        // Callbacks are delivered only once the looper runs.
        AppDriver.idle(100);

        assertEquals("30.2452", results.get("found").get("latitude"));
        assertEquals("120.2105", results.get("found").get("longitude"));
        // The geocode result spells the key "adcode", while the reverse geocode result uses
        // "adCode".
        assertEquals("330102", results.get("found").get("adcode"));
        assertTrue(results.get("other city").isEmpty());
        Map<String, String> near = results.get("near");
        assertEquals("浙江省", near.get("province"));
        assertEquals("杭州市", near.get("city"));
        assertEquals("0571", near.get("cityCode"));
        assertEquals("上城区", near.get("district"));
        assertEquals("330102", near.get("adCode"));
        assertEquals("彭埠街道", near.get("townShip"));
        assertTrue(results.get("far").isEmpty());
    }

    @Test
    public void mapPageShowsThePointAndItsUpdates() {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        MapParam param = new MapParam();
        param.title = "西湖";
        param.latitude = 30.2431;
        param.longitude = 120.1478;
        // Skipping the permission request makes the next started activity the map page itself.
        ServiceManager.getInstance().<IMapService>getService(IMapService.class.getName()).openMapWithoutPermissionRequest(main, param);
        Activity map = AppDriver.openNextStarted();
        assertTrue(map instanceof ZWMapActivity);
        assertTrue(AppDriver.visibleTexts(map).contains("西湖"));
        // Coordinates are shown with six decimals: 30.2431 becomes "30.243100".
        assertTrue(AppDriver.visibleTexts(map).contains("30.243100, 120.147800"));

        MapParam moved = new MapParam();
        moved.title = "杭州东站";
        moved.latitude = 30.2908;
        moved.longitude = 120.2127;
        // The update goes through the service, not the activity, and reaches the page already
        // open.
        ServiceManager.getInstance().<IMapService>getService(IMapService.class.getName()).updateMap(moved);
        AppDriver.idle(100);
        assertTrue(AppDriver.visibleTexts(map).contains("杭州东站"));
    }
}
