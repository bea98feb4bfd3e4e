/*
 * Drives the face SDK's sample and login flows under Robolectric. It poses as an Android 5.1 phone
 * with a front camera and feeds hand-built NV21 preview frames into the camera the SDK opened.
 * Each test starts a flow through the factory's auth call and brings up the page it launches. It
 * then attaches that page's preview surface with surface, feeds frames with show, and lets the
 * looper run until the callback fills an AtomicReference. device overwrites static Build fields
 * and restore puts them back, so every test must let restore run. Uploads go to the StubServer
 * started once per class, and FaceRoutes' static maps record what arrived.
 */
package com.belvaren.jwztc.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.api.AntDetectFactory;
import com.alipay.mobile.security.faceauth.api.AntDetectResponse;
import com.alipay.mobile.security.faceauth.api.AntDetector;
import com.alipay.mobile.security.faceauth.api.login.AntFaceLoginParameter;
import com.alipay.mobile.security.faceauth.api.sample.AntSampleFaceParameter;
import com.alipay.mobile.security.faceauth.camera.CameraMgr;
import com.alipay.mobile.security.faceauth.ui.bank.NavigationActivity;
import com.alipay.mobile.security.faceauth.util.DESCoder;
import com.alipay.mobile.security.faceauth.widget.CameraSurfaceView;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.FaceRoutes;
import com.belvaren.jwztc.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The older face SDK's flows, driven through its factory with camera frames a person would give. */
@RunWith(RobolectricTestRunner.class)
public class FaceAuthTest {
    /**
     * Preview size in pixels, used both for the frame buffers and for surfaceChanged, so the
     * frames the SDK receives match the surface size it was told.
     */
    static final int W = 640;
    static final int H = 480;

    /**
     * Started once for the class; nod and the login tests build their gateway URLs from its url().
     */
    static StubServer server;

    @BeforeClass
    public static void serve() {
        server = StubServer.start();
    }

    /**
     * Captured when the instance is constructed, before device overwrites them, so restore can
     * write back the runner's own values; FaceRecognitionTest and NetCardTest create a
     * FaceAuthTest only to reuse device and restore.
     */
    private final String sdk = Build.VERSION.SDK;
    private final String abi = Build.CPU_ABI;

    @Before
    public void device() {
        // The SDK runs on Android 5.1 phones with a front camera.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "22");
        // CPU_ABI is a plain static String on Build, so reflection is the way to change it for the
        // test.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "armeabi-v7a");
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera id 0 as front-facing so the SDK's camera lookup finds a front camera.
        ShadowCamera.addCameraInfo(0, front);
        // Grants CAMERA on the shadow application so the SDK's camera permission checks pass.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void restore() {
        // Writes back the values captured at construction so the faked SDK string and ABI do not
        // carry past this test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", sdk);
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
    }

    /** An NV21 frame: a bright face box on a dark background, moved and with a changed half. */
    static byte[] frame(float dx, float dy, boolean eyes, boolean mouth) {
        // NV21 is a full W×H luma plane followed by interleaved chroma at half resolution in both
        // directions: 640×480 needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[W * H * 3 / 2];
        // Background luma 60 makes a dark picture; the chroma filled with 128 below is neutral, so
        // the frame is grey.
        java.util.Arrays.fill(nv21, 0, W * H, (byte) 60);
        java.util.Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
        // The box spans 24% of the width at an offset of dx: with dx = 0, left = 243 and right =
        // 396 (0.62×640 = 396.8, truncated); with dx = 0.15 they move to 339 and 492.
        int left = (int) ((0.38f + dx) * W), right = (int) ((0.62f + dx) * W);
        // With dy = 0, top = 168 and bottom = 312, so the upper half ends at row 240; dy = 0.15
        // moves the box to rows 240 to 384.
        int top = (int) ((0.35f + dy) * H), bottom = (int) ((0.65f + dy) * H);
        for (int y = top; y < bottom; y++) {
            boolean upper = y < (top + bottom) / 2;
            // The face is luma 200; eyes darkens the upper half and mouth the lower half to 130,
            // so the difference from a still frame looks like a change in one half of the face.
            byte luma = (byte) ((eyes && upper) || (mouth && !upper) ? 130 : 200);
            java.util.Arrays.fill(nv21, y * W + left, y * W + right, luma);
        }
        return nv21;
    }

    /**
     * Calls the SurfaceHolder callbacks by hand because Robolectric does not create the surface on
     * its own; the reported W×H matches the frames show sends.
     */
    static void surface(Activity activity, int id) {
        CameraSurfaceView view = activity.findViewById(id);
        view.surfaceCreated(view.getHolder());
        view.surfaceChanged(view.getHolder(), 0, W, H);
    }

    static void show(byte[]... frames) {
        // Reads CameraMgr's private mCamera by reflection, so this only works after a page has
        // opened the camera; each frame then goes, in order, to the preview callback set on that
        // camera.
        Camera camera = ReflectionHelpers.getField(CameraMgr.getInstance(), "mCamera");
        for (byte[] f : frames) {
            shadowOf(camera).invokePreviewCallback(f);
        }
    }

    @Test
    public void sampleFlowSavesEncryptedFaceImages() throws Exception {
        AntDetector detector = AntDetectFactory.create(AppDriver.app(), AntDetectFactory.TYPE_FACE);
        AtomicReference<AntDetectResponse> result = new AtomicReference<>();
        // The callback stores the SDK's response; the loop below polls it to know when to stop.
        detector.auth(new AntSampleFaceParameter(), result::set);
        // auth starts an activity; openNextStarted brings that page up so its surface view can be
        // found.
        Activity page = AppDriver.openNextStarted();
        surface(page, R.id.camera_surfaceview);

        byte[] still = frame(0, 0, false, false);
        // Up to 60 rounds, each showing all four motions between still frames and then idling 500
        // ms, so whichever action the detector asks for is seen in any order.
        for (int i = 0; i < 60 && result.get() == null; i++) {
            // blink, open the mouth, turn the head, nod: the detector takes the one it asks for
            show(still, frame(0, 0, true, false), still, frame(0, 0, false, true), still,
                    frame(0.15f, 0, false, false), still, frame(0, 0.15f, false, false));
            AppDriver.idle(500);
        }

        AntDetectResponse response = result.get();
        assertNotNull(response);
        assertTrue(response.isSuccess());
        assertTrue(page.isFinishing());
        // The result message is a JSON string carrying the key and the descriptions of the saved
        // images.
        JSONObject info = JSON.parseObject(response.getResultMessage());
        // The reported key goes through initKey before decrypt uses it.
        String key = DESCoder.initKey(info.getString("key"));
        for (String group : new String[]{"qualityImages", "liveImages"}) {
            // Only the first two entries of each array are checked, so each array must hold at
            // least two.
            for (int i = 0; i < 2; i++) {
                JSONObject image = info.getJSONArray(group).getJSONObject(i);
                assertTrue(image.getBooleanValue("isSaved"));
                byte[] stored = Files.readAllBytes(new File(image.getString("path")).toPath());
                byte[] plain = DESCoder.decrypt(stored, key);
                assertTrue(plain.length > 0);
                // ISO-8859-1 maps every byte to one char, making this a byte-level substring test:
                // the stored file must not hold the decrypted bytes as they are.
                assertFalse(new String(stored, "ISO-8859-1").contains(new String(plain, "ISO-8859-1")));
            }
        }
        // The big image is written directly into the app's files directory.
        assertEquals(AppDriver.app().getFilesDir(), new File(info.getJSONObject("bigImage").getString("path")).getParentFile());
    }

    /** Opens the login page for the gateway, nods, and waits for the upload's answer. */
    static Activity nod(String gateway, AtomicReference<AntDetectResponse> result) throws Exception {
        AntDetector detector = AntDetectFactory.create(AppDriver.app(), AntDetectFactory.TYPE_FACE);
        AntFaceLoginParameter login = new AntFaceLoginParameter();
        // The remote URL decides where the upload goes;
        // loginUploadTheGatewayRefusesOffersToUploadAgain passes /no-gateway here to get a
        // refusal.
        login.setRemoteUrl(gateway);
        detector.auth(login, result::set);
        Activity page = AppDriver.openNextStarted();
        surface(page, R.id.loginment_action_surfaceview);

        show(frame(0, 0, false, false));   // face in the circle: the mirror check passes
        // Gives the page 1.5 s of looper time after the first frame, before the nod starts.
        AppDriver.idle(1500);
        // dy grows by 0.05 per round and stays at 0.45 from round 9 on; the loop ends early once a
        // response arrives, otherwise after 20 rounds of 300 ms.
        for (int i = 0; i < 20 && result.get() == null; i++) {
            // nod: the face goes down the picture and the circle follows it to the target
            show(frame(0, Math.min(0.45f, i * 0.05f), false, false));
            AppDriver.idle(300);
        }
        // the upload runs on the SDK's own thread
        for (int i = 0; i < 100 && result.get() == null && ShadowDialog.getLatestDialog() == null; i++) {
            // Real sleeps let the SDK thread progress, while idle runs what it posts to the main
            // looper; the wait also ends when a dialog appears, which the refusal test relies on,
            // and it gives up after 100 rounds.
            Thread.sleep(50);
            AppDriver.idle(50);
        }
        // Returned so callers can check whether the page is finishing.
        return page;
    }

    @Test
    public void loginFlowNodsTheCircleDownAndUploadsTheFace() throws Exception {
        AtomicReference<AntDetectResponse> result = new AtomicReference<>();
        Activity page = nod(server.url() + "/mgw.htm", result);

        AntDetectResponse response = result.get();
        assertNotNull(response);
        assertTrue(response.isSuccess());
        // FaceRoutes keys the received pictures by token; the response's token must have exactly
        // one.
        assertEquals(1, FaceRoutes.PICTURES.get(response.getToken()).size());
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingAsSoonAsTheFaceIsInTheCircleStopsTheLoginUntilAnswered() throws Exception {
        AntDetector detector = AntDetectFactory.create(AppDriver.app(), AntDetectFactory.TYPE_FACE);
        AntFaceLoginParameter login = new AntFaceLoginParameter();
        login.setRemoteUrl(server.url() + "/mgw.htm");
        AtomicReference<AntDetectResponse> result = new AtomicReference<>();
        detector.auth(login, result::set);
        Activity page = AppDriver.openNextStarted();
        surface(page, R.id.loginment_action_surfaceview);

        show(frame(0, 0, false, false));   // face in the circle: the mirror check passes
        ArrayList<View> back = new ArrayList<>();
        // The back control is found by its content description, the face_detect_title_back string.
        page.getWindow().getDecorView().findViewsWithText(back, page.getString(R.string.face_detect_title_back),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();        // at once: the page asks whether to quit
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The quit question must show at once, before any nod.
        assertEquals("确定退出采集吗？", ((TextView) dialog.findViewById(R.id.face_dialog_message)).getText().toString());

        // The frames below are the same nod that nod() sends, now with the question still open.
        AppDriver.idle(1500);
        for (int i = 0; i < 20; i++) {
            // the person still nods while the question is open
            show(frame(0, Math.min(0.45f, i * 0.05f), false, false));
            AppDriver.idle(300);
        }
        // Waits up to 100 rounds of 50 ms; no response may arrive while the question is
        // unanswered.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            AppDriver.idle(50);
        }
        assertEquals(null, result.get());
        assertTrue(dialog.isShowing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void authKeepsTheGuidePageAndTheHeadImageOfTypedParameters() throws Exception {
        AntDetector detector = AntDetectFactory.create(AppDriver.app(), AntDetectFactory.TYPE_FACE);
        AntSampleFaceParameter sample = new AntSampleFaceParameter();
        // With the navigation page enabled, auth opens NavigationActivity first.
        sample.setEnableNavPage(true);
        detector.auth(sample, response -> { });
        assertTrue(AppDriver.openNextStarted() instanceof NavigationActivity);

        // A 30×20 JPEG written to the files directory; its width of 30 identifies it in the final
        // check.
        File head = new File(AppDriver.app().getFilesDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(head)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AntFaceLoginParameter login = new AntFaceLoginParameter();
        login.setRemoteUrl(server.url() + "/mgw.htm");
        // The head image is given as a local file path, not a web address.
        login.setHeadImageUrl(head.getPath());
        detector.auth(login, response -> { });
        Activity page = AppDriver.openNextStarted();
        surface(page, R.id.loginment_action_surfaceview);
        show(frame(0, 0, false, false));   // face in the circle: the target shows the head image
        ImageView target = page.findViewById(R.id.loginment_action_target);
        assertTrue(target.getDrawable() instanceof BitmapDrawable);
        // Width 30 matches the file written above, so the target shows a bitmap decoded from the
        // head image path.
        assertEquals(30, ((BitmapDrawable) target.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void loginUploadTheGatewayRefusesOffersToUploadAgain() throws Exception {
        AtomicReference<AntDetectResponse> result = new AtomicReference<>();
        // The upload to /no-gateway is refused, and nod returns as soon as the dialog appears.
        Activity page = nod(server.url() + "/no-gateway", result);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog offers to upload again; until the person answers, no callback fires and the
        // page stays open.
        assertEquals("网络不给力，请重新上传", ((TextView) dialog.findViewById(R.id.face_dialog_message)).getText().toString());
        assertEquals(null, result.get());
        assertFalse(page.isFinishing());
    }
}
