/*
 * Runs silent liveness on the front camera. Preview frames go to the detector, and its per-frame
 * callback counts consecutive good frames. The count must reach STABLE_FRAMES; then a cropped face
 * picture ends the run. Every ending goes through onDetectOver, which reports to the static
 * listener, sets the activity result and finishes. The listener must be set before the activity is
 * started.
 */
package com.alibaba.gov.android.face.service.ctid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.TextView;

import com.alipay.mobile.security.faceauth.util.FileUtil;
import com.alipay.mobile.security.faceauth.widget.CameraSurfaceView;
import com.belvaren.jwztc.R;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;

/**
 * Silent liveness: the front camera's frames go to the liveness detector, and once a clear,
 * well-lit face has stayed in view for a few frames its picture is the result. Back cancels.
 * Results go to the listener set last and back to the starter as the activity result.
 */
public class SilentLivenessActivity extends Activity implements CameraSurfaceView.Listener,
        Detector.DetectionListener {

    /**
     * Good frames needed in a row. Any bad frame resets the count, so good, good, dark, good
     * leaves it at 1.
     */
    private static final int STABLE_FRAMES = 3;
    /**
     * Face quality must be at least this; exactly 60 passes.
     */
    private static final float MIN_QUALITY = 60f;
    /**
     * Brightness must be above this; exactly 50 fails.
     */
    private static final float MIN_BRIGHTNESS = 50f;

    /**
     * Static, so one listener is shared by every instance and outlives the activity until cleared.
     */
    private static IDetectOverListener sListener;

    private Detector mDetector;
    private TextView mTip;
    private int mGoodFrames;
    /**
     * Set by the first ending so later frames, back presses or errors do nothing.
     */
    private boolean mOver;

    public static Intent intentFor(Context context) {
        return new Intent(context, SilentLivenessActivity.class);
    }

    public static void setOnDetectOverListener(IDetectOverListener listener) {
        sListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before any view or detector exists. On this early return mDetector stays null,
        // so onDestroy skips release.
        if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            onDetectOver(SlientLivenessResults.NO_CAMERA_PERMISSION, null);
            return;
        }
        setContentView(R.layout.gov_face_silent_liveness);
        mTip = findViewById(R.id.gov_face_liveness_tip);
        mDetector = new Detector(new DetectionConfig.Builder().build());
        mDetector.setDetectionListener(this);
        // The detector is loaded from the model in raw resources; failure ends the run before the
        // camera listener is attached.
        if (!mDetector.init(this, FileUtil.getRawData(this, R.raw.model), "")) {
            onDetectOver(SlientLivenessResults.INIT_FAILED, null);
            return;
        }
        mDetector.changeDetectionType(Detector.DetectionType.AIMLESS);
        ((CameraSurfaceView) findViewById(R.id.gov_face_liveness_surface)).setSurfaceViewListener(this);
    }

    @Override
    public void onBackPressed() {
        onDetectOver(SlientLivenessResults.CANCELED, null);
    }

    @Override
    protected void onDestroy() {
        if (mDetector != null) {
            mDetector.release();
        }
        super.onDestroy();
    }

    /** Delivers the result once, hands the code back to the starter and closes. */
    private void onDetectOver(int resultCode, Bitmap bitmap) {
        if (mOver) {
            return;
        }
        mOver = true;
        deliver(resultCode, bitmap);
        // Kept on a missing permission: the caller starts the activity again once it is granted.
        if (resultCode != SlientLivenessResults.NO_CAMERA_PERMISSION) {
            sListener = null;
        }
        // OK is -1 and CANCELED is 0, the same values as Activity.RESULT_OK and RESULT_CANCELED,
        // so the starter can read them as usual.
        setResult(resultCode);
        finish();
    }

    /** Tells the listener set last. */
    protected void deliver(int resultCode, Bitmap bitmap) {
        if (sListener != null) {
            sListener.onDetectResult(resultCode, bitmap);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames still arriving after the ending are not passed on.
        if (!mOver) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            mDetector.doDetection(data, size.width, size.height, 270);
        }
    }

    @Override
    public void onFrameDetected(long time, DetectionFrame frame) {
        // Each failed check resets the count and shows a tip for the first problem found: no face,
        // then darkness, then blur.
        if (!frame.hasFace()) {
            mGoodFrames = 0;
            mTip.setText(R.string.gov_face_liveness_no_face);
        } else if (frame.getBrightness() <= MIN_BRIGHTNESS) {
            mGoodFrames = 0;
            mTip.setText(R.string.gov_face_liveness_dark);
        } else if (frame.getFaceQuality() < MIN_QUALITY) {
            mGoodFrames = 0;
            mTip.setText(R.string.gov_face_liveness_unclear);
        } else if (++mGoodFrames >= STABLE_FRAMES) {
            // Only reached on the STABLE_FRAMES-th good frame in a row; the cropped face bytes are
            // decoded into the result bitmap.
            byte[] jpeg = frame.getCroppedFaceImageData(400);
            onDetectOver(SlientLivenessResults.OK, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        }
    }

    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame frame) {
        // Keeps the detector in the same mode so frames keep coming.
        return Detector.DetectionType.AIMLESS;
    }

    @Override
    public void onDetectionFailed(Detector.DetectionFailedType type) {
    }

    @Override
    public void onSurfaceError(int error) {
        onDetectOver(SlientLivenessResults.CAMERA_ERROR, null);
    }

    @Override
    public void surfaceCreated() {
    }

    @Override
    public void surfaceChanged() {
    }

    @Override
    public void surfaceDestroyed() {
    }
}
