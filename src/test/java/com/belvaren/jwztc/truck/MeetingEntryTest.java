/*
 * Drives the meeting library's entry and meeting screens under Robolectric against StubServer.
 * host registers an IMeetingService with ServiceManager; its token is a JSON string carrying the
 * server address, the evidence id and the right pane's width share. Each test calls host before it
 * builds EnterActivity, then waits for the started MeetingActivity intent or the failure text. The
 * first test goes on to build MeetingActivity from that intent and checks its web pane, its file
 * picker and the leave callback. The second takes the permission path through the settings page,
 * and the third tries a room the server does not know.
 */
package com.belvaren.jwztc.truck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.library.yiwangban.meeting.R;
import com.alibaba.gov.android.library.yiwangban.meeting.bean.RoomInfoBean;
import com.alibaba.gov.android.library.yiwangban.meeting.service.IMeetingService;
import com.alibaba.gov.android.library.yiwangban.meeting.view.main.EnterActivity;
import com.alibaba.gov.android.library.yiwangban.meeting.view.meeting.MeetingActivity;
import com.alibaba.gov.android.library.yiwangban.meeting.view.meeting.MeetingWebFragment;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.StubServer;
import com.belvaren.jwztc.stub.TruckRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The evidence-room entry: with the host's token it checks the account, enters the room and opens
 * the meeting page, whose pane loads the room's H5 address.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingEntryTest {
    static StubServer server;
    /**
     * Filled only by the host callback's no-argument onSuccess, as "left"; JUnit makes a new list
     * for each test.
     */
    private final List<String> callbacks = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @Before
    public void setUp() {
        TruckRoutes.seed();
        // Granting the three permissions up front lets the entry go straight on; the settings test
        // denies them again itself.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The token's domain is the server's URL, idNo and evidenceId identify the case, and smallSize
     * "0.4" sets the right pane's width; the session id is always "S1".
     */
    private void host(String token, String roomNo) {
        JSONObject json = new JSONObject();
        json.put("token", token);
        json.put("domain", server.url());
        json.put("idNo", "330100199001011234");
        json.put("evidenceId", "E42");
        json.put("smallSize", "0.4");
        ServiceManager.getInstance().registerService(IMeetingService.class.getName(), new IMeetingService() {
            @Override
            public String getToken() {
                // The token handed over is the whole JSON object as a string, not only its token
                // field.
                return json.toJSONString();
            }

            @Override
            public String getRoomNo() {
                return roomNo;
            }

            @Override
            public String getSessionid() {
                return "S1";
            }

            @Override
            public IJSCallback getCallback() {
                return new IJSCallback() {
                    @Override
                    public void onSuccess() {
                        // The meeting test expects exactly one such call once the meeting screen
                        // is destroyed.
                        callbacks.add("left");
                    }

                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                    }

                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                };
            }
        });
    }

    @Test
    public void aTokenOfTheHostLeadsIntoTheMeetingPage() throws Exception {
        host("meet-token-1", "R100");
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        AppDriver.idle(1500);
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        TruckPassTest.waitFor("the meeting page", () -> shadowOf(enter).peekNextStartedActivity() != null);
        Intent next = shadowOf(enter).getNextStartedActivity();
        assertEquals(MeetingActivity.class.getName(), next.getComponent().getClassName());
        // The room reaches the meeting screen as a Serializable extra under
        // MeetingActivity.ROOM_INFO.
        RoomInfoBean.DataBean room = (RoomInfoBean.DataBean) next.getSerializableExtra(MeetingActivity.ROOM_INFO);
        assertEquals("R100", room.getRoomNo());
        // The server has recorded exactly one entry into room R100.
        assertEquals(1, TruckRoutes.ROOMS.get("R100").size());
        assertTrue(enter.isFinishing());

        // The meeting screen is built from the very intent the entry started, so it receives the
        // same room extra.
        ActivityController<MeetingActivity> meeting = Robolectric.buildActivity(MeetingActivity.class, next).setup();
        MeetingWebFragment pane = (MeetingWebFragment) meeting.get().getSupportFragmentManager().findFragmentById(R.id.meeting_web);
        WebView web = pane.getWebView();
        // The pane's address is the token's domain plus "/h5/#/crimeLab", with the token's
        // evidence id E42 as a query parameter.
        assertEquals(server.url() + "/h5/#/crimeLab?evidenceId=E42", shadowOf(web).getLastLoadedUrl());
        View right = meeting.get().findViewById(R.id.fl_right);
        // smallSize "0.4" from the token becomes the right pane's match-constraint width share of
        // 0.4.
        assertEquals(0.4f, ((ConstraintLayout.LayoutParams) right.getLayoutParams()).matchConstraintPercentWidth, 1e-6);

        // The page asks for a file; the picker is left without a choice, and the page hears so.
        List<Object> chosen = new ArrayList<>();
        // FileChooserParams is abstract, so the test writes its own: a single image, no capture,
        // and createIntent returns a GET_CONTENT intent for images.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // chosen::add serves as the ValueCallback the page would hold, so each answer the page
        // gets is appended to chosen.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, params);
        ShadowActivity.IntentForResult picker = shadowOf(meeting.get()).getNextStartedActivityForResult();
        // The screen starts the picker for a result with request code 4.
        assertEquals(4, picker.requestCode);
        shadowOf(meeting.get()).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, chosen.size());
        // A cancelled pick still answers the callback, with null.
        assertEquals(null, chosen.get(0));
        // A picture picked there reaches the page shrunk.
        File pic = new File(meeting.get().getCacheDir(), "IMG_0042.jpg");
        // Writes a 2000 by 1500 JPEG into the cache directory, so a real file is there to be
        // shrunk.
        ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "jpg", pic);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, params);
        picker = shadowOf(meeting.get()).getNextStartedActivityForResult();
        shadowOf(meeting.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        // The second answer is a Uri array whose first entry names the file the page receives.
        File sent = new File(((Uri[]) chosen.get(1))[0].getPath());
        // The file sent is a new file with the "compressed_" prefix and is not empty.
        assertTrue(sent.getName().startsWith("compressed_") && sent.length() > 0);
        meeting.pause().stop().destroy();
        // Taking the meeting screen through pause, stop and destroy must fire the host's leave
        // callback exactly once.
        assertEquals(1, callbacks.size());
    }

    @Test
    public void permissionsGrantedInTheSettingsLetTheEntryGoOn() throws Exception {
        host("meet-token-1", "R100");
        String[] needed = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // All three are denied, so setting up the entry screen makes it ask for them.
        shadowOf(AppDriver.app()).denyPermissions(needed);
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(enter).getLastRequestedPermission();
        // The user denies them for good (no rationale to show any more): the screen offers
        // the settings page, and the user taps "设置".
        int[] denied = new int[asked.requestedPermissions.length];
        // One denial for each requested permission, in the order they were asked.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Robolectric shows no system permission dialog, so the answer is passed to the activity
        // directly.
        enter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView settings = dialog.findViewById(R.id.confirm_tv);
        assertEquals("设置", settings.getText().toString());
        settings.performClick();
        ShadowActivity.IntentForResult page = shadowOf(enter).getNextStartedActivityForResult();
        // The button opens the app-details settings page for a result.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.intent.getAction());

        // There the user grants everything and comes back: the screen goes on into the meeting.
        shadowOf(AppDriver.app()).grantPermissions(needed);
        // The return from settings arrives as a cancelled result with no data, so the screen has
        // to check the permissions again on its own.
        shadowOf(enter).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        AppDriver.idle(1500);
        TruckPassTest.waitFor("the meeting page", () -> enter.isFinishing());
        Intent next = shadowOf(enter).getNextStartedActivity();
        // Skips started intents that have no component, such as the action-only settings intent,
        // until it reaches the meeting screen's intent.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(enter).getNextStartedActivity();
        }
        assertEquals(MeetingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnknownRoomIsShownAsTheReasonEntryFailed() throws Exception {
        host("meet-token-1", "R404");
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        AppDriver.idle(1500);
        TextView hint = enter.findViewById(R.id.tv_hint);
        // The failure appears only once the server has answered, so the test polls until the hint
        // has text.
        TruckPassTest.waitFor("the failure", () -> hint.getText().length() > 0);
        // The hint joins a fixed prefix and the server's reason with a newline.
        assertEquals("进入取证室失败，原因：\n取证室不存在", hint.getText().toString());
        // Runs any pending main-looper work first, so a late start would already be queued when
        // the test asserts that none happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(enter).peekNextStartedActivity());
    }
}
