/*
 * Helpers shared by both identity test classes: waits that advance the main looper, pressing a
 * view by its text, a forced draw, camera setup and a camera shadow. waitFor underlies waitForInit
 * and waitForText, and click idles the looper after the press so posted work runs. TestCamera
 * keeps the camera that last got a preview in a static field, which IdentityFlowTest.show reads.
 * frame builds preview data sized from that camera's parameters.
 */
package com.belvaren.jwztc.identity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.ali.money.shield.utils.ApplicationInitialization;
import com.belvaren.jwztc.AppDriver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** What the identity tests share: waiting for replies, the camera (a person's hands and face). */
final class IdentityTesting {
    private IdentityTesting() {
    }

    /** Lets replies from the server threads arrive (and the app's clock run) until cond holds. */
    static void waitFor(BooleanSupplier cond) {
        // The deadline is 15 seconds of wall clock, not app time. Slow background threads count
        // against it.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round moves the main looper's clock 50 ms and runs what falls due, then sleeps
            // 20 ms of real time so server threads can post their replies. For example, a 1000 ms
            // delay in the app takes about 20 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Once the condition holds, work already due on the main thread still runs before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForInit() {
        waitFor(ApplicationInitialization::initFinished);
    }

    static void waitForText(Activity activity, String text) {
        waitFor(() -> AppDriver.findText(activity.getWindow().getDecorView(), text) != null);
    }

    static void click(Activity activity, String text) {
        View view = AppDriver.findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            // The failure lists the texts that were visible, to show what the screen offered
            // instead.
            throw new AssertionError("no \"" + text + "\" in " + AppDriver.visibleTexts(activity));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the screen once, as the device does when it shows it (the pages start after it). */
    static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Math.max keeps each side at 1 or more, because Bitmap.createBitmap rejects a width or
        // height of 0 on a root that has not been laid out.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        AppDriver.idle(10);
    }

    /** A back camera (0) and a front one (1). */
    static void addCameras() {
        // Clearing first makes repeated calls, one per test, leave exactly two entries.
        ShadowCamera.clearCameraInfo();
        for (int i = 0; i < 2; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Facing 0 is the back camera and 1 the front, matching the CameraInfo constants.
            info.facing = i;
            ShadowCamera.addCameraInfo(i, info);
        }
    }

    /** A preview frame (NV21) of the camera's size, all of one brightness. */
    static byte[] frame(Camera camera, int luma) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds width*height luma bytes followed by half as many interleaved chroma bytes. A
        // 640 by 480 preview, for example, takes 307200 plus 153600, so 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(data, 0, size.width * size.height, (byte) luma);
        // Chroma 128 is neutral, so the frame is a plain grey of the given brightness.
        Arrays.fill(data, size.width * size.height, data.length, (byte) 128);
        return data;
    }

    /** The shadow camera, remembering the camera last given a preview, and taking real JPEGs. */
    @Implements(Camera.class)
    public static class TestCamera extends ShadowCamera {
        /**
         * Static and never reset, so it keeps the camera of an earlier test until a new preview
         * replaces it.
         */
        static Camera last;
        @RealObject
        Camera real;

        @Implementation
        @Override
        protected void setPreviewCallback(Camera.PreviewCallback callback) {
            super.setPreviewCallback(callback);
            // Either call marks the camera, whichever the screen makes.
            last = real;
        }

        @Implementation
        @Override
        protected void startPreview() {
            super.startPreview();
            last = real;
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Skips the shutter and raw callbacks and calls the jpeg callback synchronously, so
            // the jpeg callback must not be null.
            try {
                BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "jpg", out);
                jpeg.onPictureTaken(out.toByteArray(), real);
            } catch (Exception e) {
                // A failed encode stops the test instead of leaving the screen waiting for a
                // picture.
                throw new IllegalStateException(e);
            }
        }
    }
}
