/*
 * Specializes the movement workspace for login: the detection timer length, the detector's minimum
 * face size, whether per-second records are written and the mirror-check thresholds all come from
 * LoginConfig. cofigDetect builds a Detector with a one-hour single-detection timeout and
 * registers this workspace as its listener.
 */
package com.alipay.mobile.security.faceauth.workspace.login;

import com.alipay.mobile.security.faceauth.api.AntDetectParameter;
import com.alipay.mobile.security.faceauth.model.DetectTimerTask;
import com.alipay.mobile.security.faceauth.workspace.MovementUI;
import com.alipay.mobile.security.faceauth.workspace.MovementWorkspace;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;

public class LoginWorkspace extends MovementWorkspace {


    public LoginWorkspace(MovementUI view, AntDetectParameter parameter) {
        super(view, parameter);
    }

    @Override
    protected void addTimeTask() {
        mDetectTimerTask = new DetectTimerTask(LoginConfig.getInstance(mContext).getDetect().getTime());
        mDetectTimerTask.setTimerTaskListener(this);
    }

    @Override
    protected void cofigDetect() {
        int minFaceSize = LoginConfig.getInstance(mContext).getAlgorithm().getFacesize();
        DetectionConfig.Builder configBuilder = new DetectionConfig.Builder();
        // the max time of single detection
        configBuilder.setDetectionTimeout(60 * 60 * 1000);
        // the min size of face
        configBuilder.setMinFaceSize(minFaceSize);
        DetectionConfig config = configBuilder.build();
        // create detector with the detection config
        mDetector = new Detector(config);
        // set listener for detector
        mDetector.setDetectionListener(this);
    }

    @Override
    public void writeSecondRecord(DetectionFrame frame) {
        // Records are written only when the enable record setting equals 1; any other value skips
        // them.
        if (LoginConfig.getInstance(mContext).getEnable().getRecord() == 1) {
            super.writeSecondRecord(frame);
        }
    }

    @Override
    protected boolean isPassMirror(DetectionFrame frame) {
        // The frame passes when it has a face and is valid, its brightness is strictly above
        // minlight, its face width is no more than image width times near (an unknown face size
        // passes), and its pitch lies strictly between minangle and maxangle. For example, with
        // width 640 and near 0.5, a face wider than 320 fails.
        boolean isPass = false;
        if (frame != null && frame.hasFace() && isValidFrame(frame)) {
            if (!(frame.getBrightness() <= LoginConfig.getInstance(mContext).getDetect().getMinlight())
                    && (frame.getFaceSize() == null || !(frame.getFaceSize().width() > frame.getImageWidth() * LoginConfig.getInstance(mContext).getDetect().getNear()))
                    && frame.getPitchAngle() < LoginConfig.getInstance(mContext).getDetect().getMaxangle()
                    && frame.getPitchAngle() > LoginConfig.getInstance(mContext).getDetect().getMinangle()) {
                isPass = true;
            }
        }
        return isPass;
    }


}
