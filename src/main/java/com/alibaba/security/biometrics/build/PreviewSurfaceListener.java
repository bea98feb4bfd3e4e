package com.alibaba.security.biometrics.build;

import android.view.SurfaceHolder;

import com.alibaba.security.biometrics.face.auth.FaceCaptchaActivity;
import com.alibaba.security.biometrics.face.auth.camera.CameraMgr;
import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;
import com.alibaba.security.biometrics.face.auth.widget.CameraSurfaceView;

/**
 * Opens the camera when the face screen's surface is there, sends its frames to the screen's
 * detector and lays the preview out; closes it when the surface goes.
 */
public class PreviewSurfaceListener implements CameraSurfaceView.SurfaceViewListener {
    private final FaceCaptchaActivity activity;

    public PreviewSurfaceListener(FaceCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        if (!CameraMgr.getInstance().open(!DisplayUtil.useBackCamera())) {
            activity.notifyResult(ErrorCodeMapper.ERROR_NO_CAMERA, activity.authParams.getResult());
            activity.finishAuth();
            return;
        }
        CameraMgr.getInstance().startPreview(holder, activity.faceDetector);
        FaceCaptchaActivity.putPreviewParamsOf(activity);
        FaceCaptchaActivity.fitInViewOf(activity);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        CameraMgr.getInstance().close();
    }
}
