/*
 * Drives the smart traffic screen ZNJTMainAct under Robolectric against the test server, reaching
 * it through the home menu after Old or MenuScreens has brought up the home screen. The tests
 * check map markers, event list rows and their sorting, the event and location dialogs, the device
 * record on the server, and the message list and detail screens. Server answers arrive on other
 * threads, so each check on loaded data first runs the main looper through Old.waitFor or
 * AppDriver.idle.
 */
package com.belvaren.jwztc.hzplc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.ali.hzplc.mbl.android.app.znjt.ZNJTMainAct;
import com.ali.hzplc.mbl.android.app.znjt.ZNJTMsgDetailsAct;
import com.ali.hzplc.mbl.android.app.znjt.ZNJTMsgListAct;
import com.ali.hzplc.mbl.android.mdl.ZNJTEventMdl;
import com.ali.hzplc.mbl.android.view.dlg.CommDlg;
import com.ali.hzplc.mbl.android.view.dlg.ZNJTEventDtlDlg;
import com.ali.hzplc.mbl.android.view.dlg.ZNJTMyLocationDlg;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Smart traffic: events on the map and in the list, the user's location, and the traffic messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OldAppTestApp.class)
public class HzplcZnjtTest {
    /**
     * Runs once for the class; every test needs the server to answer the event, message and device
     * requests.
     */
    @BeforeClass
    public static void server() {
        Old.startServer();
    }


    /**
     * Builds the row through the adapter with no convertView, so the text can be read even when
     * the ListView has not laid that row out; the id must name a TextView in the row.
     */
    private static String row(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /**
     * Sends a down and then an up at the same point, 50 ms apart, straight to the view, so the map
     * gets a short tap; x and y are relative to that view.
     */
    private static void tap(View v, int x, int y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void eventsOnTheMapAndInTheList() {
        HomePageAct home = MenuScreens.verifiedHome("13800001301", "110105199003071239");
        ZNJTMainAct znjt = MenuScreens.homeMenu(home, "智能交通", ZNJTMainAct.class);
        String device = PushServiceFactory.getCloudPushService().getDeviceId();
        // The location check at the end reads this device's record on the server, so the test
        // waits until the device is registered with its "os" field.
        Old.waitFor("device registered", () -> MenuScreens.SERVICES.devices.containsKey(device) && MenuScreens.SERVICES.devices.get(device).containsKey("os"));
        AMap map = znjt.getMapFragment().getAMap();
        ListView lv = znjt.findViewById(R.id.listView);
        // The assertions below use fixed row positions, so they start only once the adapter holds
        // all six rows.
        Old.waitFor("events", () -> lv.getAdapter().getCount() == 6);
        // Five events in the city: the one across town is off the screen, the others are shown and listed by type.
        assertEquals(4, map.getMapScreenMarkers().size());
        assertEquals("道路施工", row(lv, 1, R.id.typeTxtV));
        assertEquals("交警执勤", row(lv, 4, R.id.typeTxtV));
        // This text puts the distance in kilometres and the title together, joined by " - ".
        assertEquals("距离您0.3公里 - 夜间施工，请绕行", row(lv, 1, R.id.distanceAndTitleAndContentTxt));
        // Switching to the list and sorting by distance reorders the rows, so position 1 now holds
        // a different event type.
        znjt.findViewById(R.id.listRdo).performClick();
        znjt.findViewById(R.id.sortByDistanceRdo).performClick();
        assertEquals("交通事故", row(lv, 1, R.id.typeTxtV));

        // A tap on a marker shows the event.
        znjt.findViewById(R.id.mapRdo).performClick();
        // The marker's geographic position is projected to pixels in the map view, and the tap
        // lands 5 px above that point.
        Marker marker = map.getMapScreenMarkers().get(0);
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        tap(znjt.findViewById(R.id.map), p.x, p.y - 5);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZNJTEventDtlDlg);
        // The dialog must show the content of the event model attached to the tapped marker as its
        // object.
        assertEquals(((ZNJTEventMdl) marker.getObject()).getContent(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentTxtV)).getText().toString());
        // Closes the event dialog, so the latest dialog checked next is the one opened by the
        // location button.
        ShadowDialog.getLatestDialog().dismiss();

        // "My location": the address is shown and posted for the device.
        znjt.findViewById(R.id.locMyLocationImgV).performClick();
        // Runs the looper for 2.5 s so the location dialog has time to appear.
        AppDriver.idle(2500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZNJTMyLocationDlg);
        String addr = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.addrTxtV)).getText().toString();
        // The address is read once from the dialog, and the test waits until the server's record
        // for this device holds the same "addr".
        Old.waitFor("location posted", () -> addr.equals(MenuScreens.SERVICES.devices.get(device).getString("addr")));
    }

    @Test
    public void zoomWithLocationSwitchedOff() {
        HomePageAct home = Old.home();
        Old.dismissDialogs();
        LocationManager lm = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and the network provider off, opening the screen brings up the CommDlg
        // that asks for location to be switched on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ZNJTMainAct znjt = MenuScreens.homeMenu(home, "智能交通", ZNJTMainAct.class);
        // The map asks to switch location on; the user declines, then zooms the map.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CommDlg);
        ask.findViewById(R.id.btn_one).performClick();
        assertFalse(ask.isShowing());
        znjt.findViewById(R.id.zoom_in).performClick();
        znjt.findViewById(R.id.zoom_out).performClick();
        AppDriver.idle(100);
        // The test only requires that zooming with no location leaves the screen open.
        assertFalse(znjt.isFinishing());
    }

    @Test
    public void trafficMessageOpensItsDetail() {
        HomePageAct home = Old.home();
        Old.dismissDialogs();
        ZNJTMainAct znjt = MenuScreens.homeMenu(home, "智能交通", ZNJTMainAct.class);
        // Sends a broadcast of type "message" to the app's own package, which is expected to show
        // the new message badge.
        MenuScreens.push("com.alibaba.sdk.android.push.RECEIVE", "type", "message", "msgid", "t1", "content", "{\"keyType\":100}");
        assertEquals(View.VISIBLE, znjt.getNewMsgImg().getVisibility());
        znjt.findViewById(R.id.msgBoxTxtV).performClick();
        ZNJTMsgListAct msgs = Old.open(ZNJTMsgListAct.class);
        // Opening the message list hides the badge again.
        assertEquals(View.GONE, znjt.getNewMsgImg().getVisibility());
        ListView lv = msgs.findViewById(R.id.listView);
        Old.waitFor("messages", () -> lv.getAdapter().getCount() == 4);
        assertEquals("秋涛路施工公告", row(lv, 1, R.id.titleTxtV));
        // Clicks a row view built by the adapter rather than an item of the ListView, so the
        // detail screen opens only if the row view has its own click handling.
        lv.getAdapter().getView(1, null, lv).performClick();
        ZNJTMsgDetailsAct detail = Old.open(ZNJTMsgDetailsAct.class);
        assertEquals("秋涛路施工公告", detail.getHead().getTitle().getText().toString());
        assertTrue(MenuScreens.text(detail, R.id.msgDetlTxtV).startsWith("秋涛路（望江路-清江路）夜间施工"));
    }
}
