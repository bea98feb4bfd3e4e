/*
 * Drives the identity verification screens end to end under Robolectric, with the camera replaced
 * by IdentityTesting.TestCamera and a local server started once for the class. Each test opens the
 * status screen for its own user id with startVerification and follows the activity that screen
 * starts. The liveness tests go on through startLiveness and feed frames of one brightness with
 * show. The picture tests go through openShopCamera. Results on the server side are read back from
 * the IdentityRoutes account record, mainly its status field. The static TestCamera.last is shared
 * state: show reads whichever camera last started a preview or got a preview callback.
 */
package com.belvaren.jwztc.identity;

import static com.belvaren.jwztc.identity.IdentityTesting.click;
import static com.belvaren.jwztc.identity.IdentityTesting.frame;
import static com.belvaren.jwztc.identity.IdentityTesting.waitFor;
import static com.belvaren.jwztc.identity.IdentityTesting.waitForInit;
import static com.belvaren.jwztc.identity.IdentityTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageView;

import com.ali.money.shield.activity.IdentityVerifyInputActivity;
import com.ali.money.shield.activity.IdentityVerifyStatusActivity;
import com.ali.money.shield.activity.OpenShopCheckPicActivity;
import com.ali.money.shield.activity.OpenShopGetPicActivity;
import com.ali.money.shield.activity.OpenShopShowPicActivity;
import com.ali.money.shield.activity.QdLiveDetectActivity;
import com.ali.money.shield.utils.ImageServiceImpl;
import com.ali.money.shield.utils.OpenShopDataManager;
import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;
import com.belvaren.jwztc.stub.IdentityRoutes;
import com.belvaren.jwztc.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/** Verification through face liveness, input and pictures, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IdentityTesting.TestCamera.class)
public class IdentityFlowTest {
    @BeforeClass
    public static void server() {
        // The tests below reach the server's data through IdentityRoutes account records keyed by
        // user id, and each test uses a different id, so records do not mix between tests.
        StubServer.start();
    }

    @Before
    public void device() {
        // The permission is granted before any screen asks for it, on every test.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        // addCameras clears the camera list first, so each test starts with exactly two cameras,
        // not a growing list.
        IdentityTesting.addCameras();
        waitForInit();
    }

    /** Opens the status screen of a user, presses start and opens what it started. */
    private static Activity startVerification(String userId) {
        // The status screen needs USER_ID to look up the account; the user id picks which
        // IdentityRoutes record answers.
        Intent intent = new Intent(AppDriver.app(), IdentityVerifyStatusActivity.class);
        intent.putExtra("USER_ID", userId);
        Activity status = org.robolectric.Robolectric.buildActivity(IdentityVerifyStatusActivity.class, intent).setup().get();
        // The start button's text appears only after the server's reply is handled, so the test
        // waits for it before pressing.
        waitForText(status, "开始认证");
        // The press is repeated on every poll until the status screen finishes, so an early press
        // that does not yet move on is retried instead of failing the test.
        waitFor(() -> { click(status, "开始认证"); return status.isFinishing(); });
        return AppDriver.openNextStarted();
    }

    /** Presses the liveness screen's start button, opens the face screen and its camera, starts. */
    private static FaceLivenessActivity startLiveness(Activity qd) {
        // The liveness screen's start button launches the face screen, which AppDriver then opens.
        qd.findViewById(R.id.btn_start_identity_verify).performClick();
        FaceLivenessActivity face = (FaceLivenessActivity) AppDriver.openNextStarted();
        SurfaceView surface = face.findViewById(R.id.face_circle_surfaceview);
        ((SurfaceHolder.Callback) surface).surfaceCreated(surface.getHolder());
        // Starting detection brings up a dialog; its positive button must be pressed before frames
        // are read.
        AlertDialog begin = ShadowAlertDialog.getLatestAlertDialog();
        begin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work that pressing the button queued, so detection is running
        // before show feeds frames.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return face;
    }

    /**
     * Hands one uniform frame to the preview callback of TestCamera.last; a test that has not
     * started a preview yet would find last unset. The frame's size comes from that camera's
     * preview size.
     */
    private static void show(int luma) {
        ((ShadowCamera) org.robolectric.shadow.api.Shadow.extract(IdentityTesting.TestCamera.last))
                .invokePreviewCallback(frame(IdentityTesting.TestCamera.last, luma));
    }

    @Test
    public void livenessThenInputIsSavedReviewedAndBroadcast() {
        // Collects the status extra of each verification broadcast; -9 would mark a broadcast that
        // carried no status.
        List<Integer> broadcast = new ArrayList<>();
        LocalBroadcastManager.getInstance(AppDriver.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getIntExtra("status", -9));
            }
        }, new IntentFilter("com.ali.identity.verify.BROADCAST"));

        Activity qd = startVerification("f-face");
        assertTrue(qd instanceof QdLiveDetectActivity);
        FaceLivenessActivity face = startLiveness(qd);
        // The first action asked for is a blink.
        assertEquals("请眨眨眼", face.titleTextView.getText().toString());
        show(120);
        // A step in brightness from 120 to 145 between two frames is what completes the blink.
        show(145);  // blink done
        assertEquals("请张张嘴", face.titleTextView.getText().toString());
        // Going back to 120 completes the mouth action as well, after which the face screen
        // finishes.
        show(120);  // mouth done
        assertTrue(face.isFinishing());

        // five images decrypted, uploaded and saved as the face step, then the input step
        waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        Activity input = AppDriver.openNextStarted();
        assertTrue(input instanceof IdentityVerifyInputActivity);
        // The input screen carries the same uuid the server gave the account, which ties the input
        // to the face step.
        assertEquals(IdentityRoutes.account("f-face").uuid, input.getIntent().getStringExtra("uuid"));
        ((EditText) input.findViewById(R.id.input_name)).setText("张三");
        ((EditText) input.findViewById(R.id.input_id_code)).setText("11010519491231002X");
        click(input, "提交");
        waitFor(input::isFinishing);
        // Status 0 means the record is waiting for review once the input is submitted.
        assertEquals(0, IdentityRoutes.account("f-face").status);

        // the status screen follows the review and tells the app
        Activity status = AppDriver.openNextStarted();
        // The status screen shows the passed text only after the record moves to status 1.
        waitForText(status, "您已通过实名认证");
        assertEquals(1, IdentityRoutes.account("f-face").status);
        // Exactly one broadcast with status 1 is expected, so a repeated or missing broadcast
        // fails here.
        assertEquals(Arrays.asList(1), broadcast);
    }

    @Test
    public void failedLivenessShowsItsError() {
        Activity qd = startVerification("f-dark");
        FaceLivenessActivity face = startLiveness(qd);
        // A frame with luma 10 gives the detector nothing to find, so the title asks the user to
        // bring the face into the circle.
        show(10);  // too dark: no face
        assertEquals("请把脸移入圆圈内", face.titleTextView.getText().toString());
        // 11 seconds of app time pass with no face before the next dark frame, after which the
        // face screen gives up and finishes.
        AppDriver.idle(11000);
        show(10);
        assertTrue(face.isFinishing());
        waitFor(() -> ShadowToast.showedToast("活体检测失败"));
        // The failed liveness is recorded on the server as status -1.
        assertEquals(-1, IdentityRoutes.account("f-dark").status);
    }

    /** The user starts verification and opens the camera for the gesture photo; its preview starts. */
    private static Activity openShopCamera(String accountId) {
        IdentityRoutes.Account account = IdentityRoutes.account(accountId);
        // Cutting the process to the one baseImage step, with a gesture photo as its only image
        // type, makes the status screen lead to the screen with the photo button.
        account.steps = Arrays.asList("baseImage");
        account.imageTypes = Arrays.asList("gesture");
        Activity input = startVerification(accountId);
        click(input, "拍摄手势照片");
        Activity camera = AppDriver.openNextStarted();
        // The failure message names the activity that opened instead.
        assertTrue(String.valueOf(camera), camera instanceof OpenShopGetPicActivity);
        SurfaceView surface = camera.findViewById(R.id.my_surfaceView);
        ((SurfaceHolder.Callback) camera).surfaceChanged(surface.getHolder(), 0, 480, 640);
        // 200 ms of app time lets the preview start and its autofocus get scheduled.
        AppDriver.idle(200);
        return camera;
    }

    @Test
    public void openShopPictureIsTakenComparedUploadedAndSaved() {
        Activity camera = openShopCamera("f-shop");
        IdentityRoutes.Account account = IdentityRoutes.account("f-shop");
        // TestCamera answers takePicture at once with a real 64 by 48 JPEG, so the preview screen
        // has a decodable picture.
        camera.findViewById(R.id.take_photo).performClick();
        AppDriver.idle(100);

        Activity preview = AppDriver.openNextStarted();
        assertTrue(preview instanceof OpenShopShowPicActivity);
        // The preview and check pages start their work only after a first draw, which Robolectric
        // does not do by itself.
        IdentityTesting.draw(preview);
        waitFor(() -> ((ImageView) preview.findViewById(R.id.picture)).getDrawable() != null);
        click(preview, "下一步");

        Activity check = AppDriver.openNextStarted();
        assertTrue(check instanceof OpenShopCheckPicActivity);
        IdentityTesting.draw(check);
        waitFor(() -> ((ImageView) check.findViewById(R.id.tips_picture)).getDrawable() != null);
        // By the time the tips picture is set, the user's own picture must be set too.
        assertNotNull(((ImageView) check.findViewById(R.id.man_picture)).getDrawable());
        click(check, "提交照片");
        waitFor(check::isFinishing);
        // uploaded, and saved as the last step: the record waits for review
        assertNotNull(IdentityRoutes.picture(OpenShopDataManager.getInstance().mPicExtraUrl));
        assertEquals(0, account.status);

        Activity status = AppDriver.openNextStarted();
        assertTrue(status instanceof IdentityVerifyStatusActivity);
        waitForText(status, "您已通过实名认证");
    }

    /** Whether the main thread still holds a message of this kind for the given screen's handler. */
    private static boolean queuedFor(Class<?> screen, int what) {
        StringBuilder queue = new StringBuilder();
        Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        return Pattern.compile("what=" + what + " target=" + Pattern.quote(screen.getName() + "$"))
                .matcher(queue).find();
    }

    @Test
    public void leavingTheOpenShopCameraStopsItsAutofocus() {
        Activity camera = openShopCamera("f-shop-leave");
        SurfaceView surface = camera.findViewById(R.id.my_surfaceView);
        // While the preview runs, an autofocus message is waiting in the queue.
        assertTrue("the preview focuses now and then", queuedFor(OpenShopGetPicActivity.class, ImageServiceImpl.MSG_AUTO_FOCUS));

        // The user cancels; the screen closes and its preview surface goes away.
        camera.findViewById(R.id.cancel_text).performClick();
        assertTrue(camera.isFinishing());
        ((SurfaceHolder.Callback) camera).surfaceDestroyed(surface.getHolder());
        // 7 seconds of app time let any delayed autofocus message fire. None may then be queued
        // again.
        AppDriver.idle(7000);
        assertFalse("no autofocus is left repeating", queuedFor(OpenShopGetPicActivity.class, ImageServiceImpl.MSG_AUTO_FOCUS));
    }
}
