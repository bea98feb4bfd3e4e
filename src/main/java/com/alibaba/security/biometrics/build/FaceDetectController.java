/*
 * Drives one detection run over AuthState. start builds and initialises the Hisign detector and a
 * fresh LivenessResult with its key, then moves to READY. onPreviewFrame passes camera frames on
 * only while READY. The detector calls back per frame (tips and captcha success), per finished
 * action (onDetectSuccess returns the next action or DONE), and on failure. succeed and fail both
 * set DONE first, which stops later frames, then report once through the screen's AuthCallback.
 * setCallback must come before start, since start and every callback path use it.
 */
package com.alibaba.security.biometrics.build;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;

import com.alibaba.security.biometrics.face.auth.result.ActionResult;
import com.alibaba.security.biometrics.face.auth.result.ImageResult;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.biometrics.face.auth.util.DESCoder;
import com.alibaba.security.biometrics.liveness.face.DetectConfig;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.util.LogUtil;
import com.hisign.FaceSDK.HisignFaceDetector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Runs a face screen's detection on the camera frames. In action mode (K_ACTION_T 0) the user
 * performs ACTIONS one after another; the frames before and after each action and a quality
 * image are saved DES-encrypted under a key made for the run, and the LivenessResult goes into
 * the screen's result under K_RESULT_DATA. In captcha mode (K_ACTION_T 1) a face in the circle
 * is enough.
 */
public class FaceDetectController implements LivenessDetector.DetectListener, Camera.PreviewCallback {
    public static final int TIP_MOVE_IN_CIRCLE = 1002;
    public static final int TIP_TOO_CLOSE = 1007;
    public static final int TIP_TOO_FAR = 1008;
    public static final int TIP_BLINK = 1011;
    public static final int TIP_MOUTH = 1012;
    private static final LivenessDetector.DetectType[] ACTIONS = {LivenessDetector.DetectType.BLINK, LivenessDetector.DetectType.MOUTH};

    private final Activity activity;
    private final AuthParams params;
    private final AuthState state;
    private AuthCallback callback;
    private Rect displayRect;
    private LivenessDetector detector;
    private LivenessResult result;
    private String desKey;
    private int step;

    public FaceDetectController(Activity activity, AuthParams params, AuthState state) {
        this.activity = activity;
        this.params = params;
        this.state = state;
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    public void setDisplayRect(Rect displayRect) {
        this.displayRect = displayRect;
    }

    /** Starts judging frames (the user pressed start). */
    public void start() {
        // A new detector per start, so starting again begins from scratch with step 0 and a new
        // key.
        detector = new HisignFaceDetector(new DetectConfig());
        detector.setDetectListener(this);
        // fail sets DONE, so onPreviewFrame stays idle after an init failure.
        if (!detector.init(activity, new HashMap<String, String>())) {
            fail(ErrorCodeMapper.ERROR_ENGINE);
            return;
        }
        step = 0;
        // The run's random 32-hex-character id goes into the LivenessResult. Its getK() seeds the
        // DES key and prefixes every saved file name.
        result = new LivenessResult(UUID.randomUUID().toString().replace("-", ""));
        try {
            desKey = DESCoder.initKey(result.getK());
        } catch (Exception e) {
            fail(ErrorCodeMapper.ERROR_ENGINE);
            return;
        }
        // A missing K_ACTION_T counts as 0, i.e. action mode. Any other value runs captcha mode
        // with DetectType NONE.
        boolean actions = params.getBundle().getInt("K_ACTION_T", 0) == 0;
        detector.setDetectType(actions ? ACTIONS[0] : LivenessDetector.DetectType.NONE);
        state.setState(AuthState.STATE_READY);
        // Only action mode prompts at once, and the first prompt is a blink, matching ACTIONS[0].
        if (actions) {
            callback.onFaceTip(TIP_BLINK);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive before start, after the run ends, or without a detector are dropped.
        if (state.getState() != AuthState.STATE_READY || detector == null) {
            return;
        }
        // Preview size and rotation come from the parameters, and the whole parameter bundle is
        // passed on as well.
        detector.doDetect(data, params.getBundle().getInt("K_PREVIEW_WIDTH"), params.getBundle().getInt("K_PREVIEW_HEIGHT"),
                params.getBundle().getInt("K_ANGLE"), params.getBundle());
    }

    @Override
    public void onFrameDetected(long timeToTimeout, FaceFrame frame) {
        // With no face, the frame only prompts the user to move into the circle.
        if (!frame.hasFace()) {
            callback.onFaceTip(TIP_MOVE_IN_CIRCLE);
            return;
        }
        // The distance tip compares face width with the circle. Wider than the circle is too
        // close; under a third is too far. For a 300 px circle, faces under 100 px get the too-far
        // tip.
        if (displayRect != null && frame.getFaceSize() != null) {
            if (frame.getFaceSize().width() > displayRect.width()) {
                callback.onFaceTip(TIP_TOO_CLOSE);
            } else if (frame.getFaceSize().width() < displayRect.width() / 3) {
                callback.onFaceTip(TIP_TOO_FAR);
            }
        }
        // A true K_RESULT extra ends the run at once as a success, with this frame saved as the
        // quality image.
        if (frame.getExts().getBoolean("K_RESULT")) {
            // captcha mode: a face is all it takes
            try {
                result.setQi(save(frame));
            } catch (Exception e) {
                fail(ErrorCodeMapper.ERROR_ENGINE);
                return;
            }
            succeed();
        }
    }

    @Override
    public LivenessDetector.DetectType onDetectSuccess(FaceFrame frame) {
        // The frame just before the completing one serves as the before picture, so at least two
        // valid frames are needed here.
        List<?> frames = detector.getValidFrame();
        FaceFrame before = (FaceFrame) frames.get(frames.size() - 2);
        try {
            // The quality image is taken only once, from the first action's before-frame.
            if (result.getQi() == null) {
                result.setQi(save(before));
            }
            // Each action records its name and two encrypted images, before and then after.
            ActionResult action = new ActionResult(ACTIONS[step].name());
            action.getIs().add(save(before));
            action.getIs().add(save(frame));
            result.getAs().add(action);
        } catch (Exception e) {
            LogUtil.e("saving a face image failed: " + e);
            fail(ErrorCodeMapper.ERROR_ENGINE);
            // DONE tells the detector to stop after a save failure.
            return LivenessDetector.DetectType.DONE;
        }
        // After BLINK, step becomes 1, and the user is prompted for MOUTH, which the detector is
        // told to look for. After MOUTH, step is 2, which equals ACTIONS.length, so the run
        // succeeds.
        step++;
        if (step < ACTIONS.length) {
            callback.onFaceTip(ACTIONS[step] == LivenessDetector.DetectType.MOUTH ? TIP_MOUTH : TIP_BLINK);
            return ACTIONS[step];
        }
        succeed();
        return LivenessDetector.DetectType.DONE;
    }

    @Override
    public void onDetectFailed(LivenessDetector.DetectFailedType type) {
        // Relies on DetectFailedType ordinals 0 to 2 matching ErrorCodeMapper's cases. Any other
        // ordinal becomes ERROR_ENGINE.
        fail(ErrorCodeMapper.toErrorCode(type.ordinal()));
    }

    private void succeed() {
        // DONE is set before the callback so no further frame is handled once the outcome is
        // known.
        state.setState(AuthState.STATE_DONE);
        // The result travels back in the same AuthParams the screen passed in, under
        // K_RESULT_DATA.
        params.getResult().putSerializable("K_RESULT_DATA", result);
        callback.onSuccess(params);
    }

    private void fail(int code) {
        state.setState(AuthState.STATE_DONE);
        callback.onFailed(code, params);
    }

    /** The frame's luma as a grey JPEG, DES-encrypted into the app's files. */
    private ImageResult save(FaceFrame frame) throws Exception {
        int w = frame.getImageWidth();
        int h = frame.getImageHeight();
        // Only the first w*h bytes are read; in a YUV preview frame these are the luma plane, one
        // byte per pixel.
        int[] pixels = new int[w * h];
        byte[] data = frame.getImageData();
        for (int i = 0; i < pixels.length; i++) {
            int y = data[i] & 0xFF;
            // Puts the luma into R, G and B with full alpha, giving a grey pixel. & 0xFF undoes
            // Java's signed byte, so byte -56 becomes 200.
            pixels[i] = 0xFF000000 | (y << 16) | (y << 8) | y;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File dir = new File(activity.getFilesDir(), "face");
        dir.mkdirs();
        // Files are numbered by how many already sit in the folder. For example, the third save
        // with two files present gets suffix _2.
        File file = new File(dir, result.getK() + "_" + dir.list().length + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the encrypted bytes reach disk; the plain JPEG stays in memory.
            out.write(DESCoder.encrypt(jpeg.toByteArray(), desKey));
        }
        return new ImageResult(file.getAbsolutePath());
    }
}
