/*
 * Runs a face liveness capture screen. It reads the request from the launching intent, builds a
 * Workspace wired to upload, record and media services, and turns the Workspace's callbacks into
 * updates on the SimpleFaceDetectPattern view. Camera frames reach doFrameDetect, which waits for
 * a face inside the on-screen region at an acceptable device tilt before starting detection;
 * accelerometer readings keep that tilt flag current. Errors become throttled tips or modal
 * dialogs, and the dialog buttons restart detection, retry the upload, or report a result and
 * finish. Results go back as a local broadcast or by starting a named activity, and lifecycle
 * callbacks stop, pause and tear down the Workspace, receivers and sensor listener.
 */
package com.alipay.mobile.security.faceauth.ui.bank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.faceauth.FaceDetect;
import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.api.AntDetectParameter;
import com.alipay.mobile.security.faceauth.api.AntDetectResponse;
import com.alipay.mobile.security.faceauth.bean.InspectorImpl;
import com.alipay.mobile.security.faceauth.biz.CustomUrlUploadServiceImpl;
import com.alipay.mobile.security.faceauth.biz.RecordServiceImpl;
import com.alipay.mobile.security.faceauth.biz.UploadServiceImpl;
import com.alipay.mobile.security.faceauth.component.bank.SimpleFaceDetectPattern;
import com.alipay.mobile.security.faceauth.config.Config;
import com.alipay.mobile.security.faceauth.model.Inspector;
import com.alipay.mobile.security.faceauth.model.RecordService;
import com.alipay.mobile.security.faceauth.model.Workspace;
import com.alipay.mobile.security.faceauth.model.media.MediaOperator;
import com.alipay.mobile.security.faceauth.model.media.MediaService;
import com.alipay.mobile.security.faceauth.model.rpc.UploadResponse;
import com.alipay.mobile.security.faceauth.model.rpc.UploadService;
import com.alipay.mobile.security.faceauth.util.FaceLog;
import com.alipay.mobile.security.faceauth.util.GyroUtil;
import com.alipay.mobile.security.faceauth.util.SignHelper;
import com.alipay.mobile.security.faceauth.util.StringUtil;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.Detector.DetectionType;
import com.oppo.camera.RotationUtils;

import java.util.HashMap;
import java.util.Map;

public class SimpleFaceDetectActivity extends BaseActivity implements 
        DialogInterface.OnClickListener {

    
    /**
     * These two values serve two counters: mDetectStep starts from STEP_FACE_READY and is then
     * incremented once per action start, while mStepCurrent uses both values as the phases that
     * doFrameDetect switches on.
     */
    private static final int STEP_FACE_READY = 0;
    private static final int STEP_FACE_DETECT = 1;
    
    /**
     * Read to decide muting: the screen counts as muted whenever the music stream volume is
     * exactly 0.
     */
    private AudioManager mAudioManager;

    //应用层face请求数据
    private AntDetectParameter mAntDetectParameter;

    //当前界面的引导图UI
    SimpleFaceDetectPattern mSimpleFaceDetectPattern;
    
    //目前是否处于alert Message 显示状态
    private boolean alertDialogIsOn = false;
    
    //目前是否处于引导状态
    private boolean isActionPage = false;
    
    /**
     * Used both to send results when no return activity is named and to receive the close
     * broadcast handled by SampleBroadCastReceiver.
     */
    LocalBroadcastManager mLocalBroadcastManager;
    private SampleBroadCastReceiver mSampleBroadCastReceiver;
    
    //目前是否是静音模式
    private boolean isMuted ;
    
    /**
     * Time initParam ran; clickStartDetectEvent subtracts it from the detection start time to
     * record how long the user waited before detection began.
     */
    private long mEntryTime;
    
    /**
     * Stays 0 until detection first starts, so onDestroy records a detection duration of 0 for a
     * screen that never started detecting.
     */
    private long mStartDetectTime;

    /**
     * Created in initParam and used by every callback, key handler and lifecycle method
     * afterwards, so all of those assume initParam has already run.
     */
    private Workspace mFaceDetectWorkspace;
    
    //当前请求detect步骤
    private int mDetectStep = STEP_FACE_READY;
    
    /**
     * Set on every onPause; onResume shows the interrupt dialog only when this is set, detection
     * is not complete and the action page has been shown, and clears it at that point.
     */
    private boolean isBeInterrupted = false;

    /**
     * True while an action is in progress: set by onDetectStart for a real action type, cleared by
     * pause, stop, completion and any alert dialog. It gates the not-in-screen tip, error tips and
     * the missing-face flash.
     */
    private boolean detectIsWorking = false;
    
    private SoundBroadCastReceiver mSoundBroadCastReceiver;
   
    private Inspector mInspector ;
    
    private RecordService mRecordService;
    
    private MediaService mMediaService;
    
    /**
     * Samples frame properties into the record service; its counter is reset before each detection
     * start.
     */
    private WriteRecordTask mWriteRecordTask;
    
    /**
     * Set by onDetectCompleted; afterwards the back key is consumed, no failure response is sent
     * on back, and the interrupt dialog and the model-specific surface restart are skipped.
     */
    private boolean isCompleteDetect = false;
    
    private SensorManager mSensorManager;
    private Sensor mSensor;
    
    /**
     * Starts true so a face can trigger detection before the first accelerometer reading; every
     * sensor event then overwrites it.
     */
    private boolean isAngleReady = true;
    
    /**
     * Latest angle computed from the y and z axes, written into each sampled face-property record.
     */
    private double mAngleZ = 0.0d;

    /**
     * Current action, or NONE outside one; read on timeout and on destroy to record which action
     * was interrupted.
     */
    private Detector.DetectionType mCurrentDetectionType;
    
    /**
     * Counts alert dialogs other than the network-timeout one. It is not reset anywhere in this
     * class, so once it reaches MAX_OVERTOP_TIME the retry-overtop dialog replaces every later
     * requested dialog.
     */
    private int mOverTopCount = 0;
    
    private static final int MAX_OVERTOP_TIME = 5;

    /**
     * Receives the Workspace's callbacks; each one updates the step counters, the view state and
     * the behaviour records kept by this activity.
     */
    Workspace.WorkListener mWorkListener = new Workspace.WorkListener(){

        @Override
        public void onStart(){
            // A new run restarts the per-action counter used for the progress display.
            mDetectStep = STEP_FACE_READY;
        }

        @Override
        public void onDetectStart(DetectionType type, int typeIndex) {
            // The counter advances even for NONE, so a NONE start shifts the step numbers shown
            // later. Example: two real actions give 1 then 2, and the stop callback after the
            // second start hides the toolbar.
            mCurrentDetectionType = type;
            if(type != DetectionType.NONE){
                detectIsWorking = true;
                mSimpleFaceDetectPattern.showAction(type);
                mRecordService.write(FaceDetect.RECORD_ACTION_DETECT_START,getActionDesc(type),""+typeIndex);
            }
            // Incremented before onDetectStop reads it, so the stop for the first action sees 1
            // and the stop for the second sees 2.
            mDetectStep++;
            FaceLog.i("DetectStep start:"+mDetectStep+"  "+typeIndex);
        }

        @Override
        public void onDetectPaused(DetectionType type, int typeIndex) {
            detectIsWorking = false;
        }

        @Override
        public void onDetectStop(DetectionType type, int typeIndex) {
            FaceLog.i("DetectStep stop:"+mDetectStep);
            if( type != DetectionType.NONE){
                detectIsWorking = false;
                // Progress is drawn from the step count, so it shows how many actions have
                // started, not which action type just ended.
                mSimpleFaceDetectPattern.showtStar(mDetectStep);
                mRecordService.write(FaceDetect.RECORD_ACTION_DETECT_END,getActionDesc(type),""+typeIndex);
            }
            // Checked whatever the type, so a NONE stop arriving while the counter is 2 also hides
            // the toolbar.
            if(mDetectStep == 2){
                mSimpleFaceDetectPattern.hideToolBar();
            }
        }

        @Override
        public void onTime(int lefttime) {
            mSimpleFaceDetectPattern.showTime(lefttime);
        }

        @Override
        public void onDetectError(int errorCode) {
            FaceLog.d("ERROR_DETECT_NOT_IN_SCREEN");
            // Tip errors are shown only while an action runs; dialog errors stop detection through
            // showAlertDialog. Either way, or with neither, recordErrorBeh still runs for every
            // error code.
            if(isTipError(errorCode) && detectIsWorking){
                showTip(errorCode);
            }else if(isAlertDialogError(errorCode)){
                showAlertDialog(errorCode);
            }
            recordErrorBeh(errorCode);
        }
        
        // Writes behaviour records for three error codes only: a timeout records the running
        // action and, when the first face was too dark, a brightness marker; image-quality and
        // camera-connection errors each write one fixed record.
        private void recordErrorBeh(int errorCode){
            if(errorCode == FaceDetect.ERROR_DETECT_TIME_OUT){
                FaceLog.i("Timeout record");
                if(mCurrentDetectionType != DetectionType.NONE){
                    mRecordService.write(FaceDetect.RECORD_ACTION_TIME_OUT_BEH,getDetectionDesc(mCurrentDetectionType));
                }
                if(!mFaceDetectWorkspace.isFirstFaceLightEnough()){
                    mRecordService.write(FaceDetect.RECORD_ACTION_TIME_OUT_BEH,"kBrightness");
                }
            }else if(errorCode == FaceDetect.ERROR_DETECT_NOT_ENOUNGH_IMAGE){
                mRecordService.write(FaceDetect.RECORD_ACTION_PIC_UNQUALITY_BEH);
            }else if(errorCode == FaceDetect.ERROR_CAMERA_UNCONNECT){
                mRecordService.write(FaceDetect.RECORD_ACTION_HARDWARD_UNSTANDARD_BEH,"kErrorCameraPermission");
            }
        }

        @Override
        public void onDetectCompleted() {
            FaceLog.i("DetectStep complete:"+mDetectStep);
            // Completion clears the step counter and action type and starts the processing view
            // with the best-quality image; the upload outcome arrives later through
            // onUploadCompleted.
            mDetectStep = STEP_FACE_READY;
            detectIsWorking = false;
            isCompleteDetect = true;
            mCurrentDetectionType = DetectionType.NONE;
            mSimpleFaceDetectPattern.startProcess(mFaceDetectWorkspace.getQualityImage());
            FaceLog.i("quality onDetectCompleted");
        }

        @Override
        public void onUploadCompleted(UploadResponse res) {
            
            mSimpleFaceDetectPattern.completeProcess();

            // On success the token is recorded only as an MD5 digest, the success response is
            // sent, and the screen closes only when finishSelfActivity allows it.
            if(res != null && res.isSuccess()){
                
                mRecordService.write(FaceDetect.RECORD_ACTION_UPLOAD_BEH, "Yes");
                mRecordService.write(FaceDetect.RECORD_ACTION_UPLOAD_TOKEN_MD5_BEH, SignHelper.MD5(res.getPicToken()));

                sendResponse(res);
                finishSelfActivity();
            }else{
                // A null or failed response opens the network dialog, whose positive button
                // re-runs uploadDetectFrame without repeating detection.
                showAlertDialog(DIALOG_NETWORK_TIMEOUT_INDEX);
                recordUploadError(res);
            }
        }

        private void recordUploadError(UploadResponse res){
            // Messages for network-unconnected failures and null responses are not logged; the
            // "No" upload record is written in every failure case.
            if(res != null && res.getErrorCode() != FaceDetect.ERROR_NETWORK_EXCEPTION_UNCONNECT){
                mRecordService.write(FaceDetect.RECORD_ACTION_UPLOAD_LOG,res.getErrorMessage());
            }
            mRecordService.write(FaceDetect.RECORD_ACTION_UPLOAD_BEH, "No");
        }

        @Override
        public void onDetect(DetectionFrame frame) {
            FaceLog.i("onDetect:"+frame.hasFace());
            doFrameDetect(frame);
        }

        public void jump2photoPage(){
            Intent intent = new Intent("face.main.showframes");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SimpleFaceDetectActivity.this.startActivity(intent);
        }
    };

    /**
     * Phase that doFrameDetect switches on. Only the face-ready branch changes it, moving it to
     * STEP_FACE_DETECT, and startDetect leaves it there, so later frames stay in the detect phase.
     */
    private int mStepCurrent = STEP_FACE_READY;
    /**
     * Makes the first missing-face flash in the detect phase wait 3 seconds; startDetect sets it
     * back to true.
     */
    private boolean isFirstFaceAction = true;
    
    /**
     * Handles every camera frame. In the ready phase, a face inside the guide region with an
     * acceptable tilt starts detection. A face with a bad tilt shows the pitch tip. No face, or a
     * face outside the region, starts the flash. In the detect phase the flash shows only when an
     * action is running and no face is seen. Example: the first lost face waits 3000 ms, and later
     * lost faces flash at once.
     */
    private void doFrameDetect(DetectionFrame frame){
        boolean isShowFlashThin = false;
        boolean isShowFlashDelay = false;
        int error ;
        switch(mStepCurrent){
        case STEP_FACE_READY:
            boolean isInFaceRegion = mSimpleFaceDetectPattern.isInFaceRegion(frame.getFacePos());
            
            FaceLog.i("frame angle " + frame.getPitchAngle());
            
            // A nonzero system error shows a tip, which showTip drops when another tip appeared
            // within the last 2 seconds.
            error = mFaceDetectWorkspace.getSystemError(frame);
            if(error != 0){
                showTip(error);
            }
            
            if(frame.hasFace() && isInFaceRegion){
                if (isAngleReady) {
                    // 点击
                    clickStartDetectEvent();
                    mStepCurrent = STEP_FACE_DETECT;
                } else {
                    showTip(FaceDetect.ERROR_PITCH_ANGLE_NOT_SUITABLE);
                }
            }else{
                isShowFlashThin = true;
            }
            // Every frame is offered, but WriteRecordTask keeps at most one pending sample at a
            // time.
            mWriteRecordTask.setWorkFrame(frame);
            break;
        case STEP_FACE_DETECT:
            mWriteRecordTask.setWorkFrame(frame);
            if(frame.hasFace() || !detectIsWorking){
                isShowFlashThin = false;
            }else{
                isShowFlashThin = true;
                if(isFirstFaceAction){
                    isShowFlashDelay = true;
                    isFirstFaceAction = false;
                }
            }
            break;
            
        default:
            break;
        }
        if(isShowFlashThin){
            // Removing any queued flash first prevents several runnables from stacking; the
            // delayed case also stops the current animation so nothing flashes during the 3-second
            // wait.
            mMainHandler.removeCallbacks(mRunFlashThin);
            if(isShowFlashDelay){
                mSimpleFaceDetectPattern.stopPeopleThin();
                mMainHandler.postDelayed(mRunFlashThin, 3000);
            }else{
                mMainHandler.post(mRunFlashThin);
            }

        }else{
            mSimpleFaceDetectPattern.stopPeopleThin();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for the whole capture, since the user may hold still for longer
        // than the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.simple_pattern_component);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        mSimpleFaceDetectPattern = (SimpleFaceDetectPattern) findViewById(R.id.facedectect_pattern);
       
        // Must run after the pattern view is looked up, because initParam registers listeners on
        // it and hands it the Workspace.
        initParam();
    }
    
    /**
     * Shows at most one tip per 2 seconds: tips requested during that window are dropped, not
     * queued. A not-in-screen error gives text only while an action runs, brightness uses the
     * light icon, and codes with no case produce an empty message and show nothing.
     */
    protected void showTip(int detectError) {
        if (!isTipOn) {
            isTipOn = true;
            mMainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    isTipOn = false;
                }
            }, 2000L);
            String errorMsg = "";
            int type = SimpleFaceDetectPattern.ICON_TYPE_WARM;
            switch (detectError) {
            case FaceDetect.ERROR_DETECT_SHACKING:
                errorMsg = getResources().getString(R.string.face_detect_toast_too_shake);
                break;
            case FaceDetect.ERROR_DETECT_TOO_CLOSE:
                errorMsg = getResources().getString(R.string.face_detect_toast_too_close);
                break;
            case FaceDetect.ERROR_DETECT_TOO_FAR:
                errorMsg = getResources().getString(R.string.face_detect_toast_too_far);
                break;
            case FaceDetect.ERROR_DETECT_NOT_IN_SCREEN:
                if (detectIsWorking) {
                    errorMsg = getResources().getString(R.string.face_detect_toast_not_in_screen);

                }
                break;
            case FaceDetect.ERROR_DETECT_NOT_ENOUGH_BRIGHTNESS:
                type = SimpleFaceDetectPattern.ICON_TYPE_LIGHT;
                errorMsg = getResources().getString(R.string.face_detect_toast_too_dark);
                break;
            case FaceDetect.ERROR_DETECT_NOT_ACTION:
                errorMsg = getResources().getString(R.string.face_detect_toast_no_dectect_action);
                break;
            case FaceDetect.ERROR_PITCH_ANGLE_NOT_SUITABLE:
                errorMsg = getResources().getString(R.string.face_detect_toast_pitch_angle_not_suitable);
                break;
            default:
                break;
            }
            if (!StringUtil.isNullorEmpty(errorMsg)) {
                mSimpleFaceDetectPattern.showActionTip(type, errorMsg);
            }
        }

    }
    
    /**
     * Lists the codes that open a modal dialog from onDetectError. Some cases use FaceDetect error
     * codes and others use BaseActivity dialog indices, so all of these values must stay distinct,
     * or the switch will not compile.
     */
    private boolean isAlertDialogError(int detectError){
        boolean isSure = false;
        switch (detectError) {
        case FaceDetect.ERROR_DETECT_TIME_OUT:
            isSure = true;
            break;
        case FaceDetect.ERROR_DETECT_NOT_ENOUNGH_IMAGE:
            isSure = true;
            break;
        case DIALOG_NETWORK_TIMEOUT_INDEX:
            isSure = true;
            break;    
        case FaceDetect.ERROR_CAMERA_UNCONNECT:
            isSure = true;
            break;
        case FaceDetect.ERROR_DETECT_INIT_FAIL:
            isSure = true;
            break;
        case DIALOG_INTERRUPT_INDEX:
            isSure = true;
            break;
        case DIALOG_WINDOW_CLOSE_INDEX:
            isSure = true;
            break;
        default:
            break;
        }
        return isSure;
    }
    
    /**
     * Lists the codes that onDetectError turns into a tip instead of a dialog; every other code
     * shows no tip there.
     */
    private boolean isTipError(int detectError){
        boolean isToastError = false;
        switch(detectError){
        case FaceDetect.ERROR_DETECT_NOT_ENOUGH_BRIGHTNESS:
            isToastError = true;
            break;
        case FaceDetect.ERROR_DETECT_NOT_ACTION:
            isToastError = true;
            break;
        case FaceDetect.ERROR_DETECT_TOO_CLOSE:
            isToastError = true;
            break;
        case FaceDetect.ERROR_DETECT_TOO_FAR:
            isToastError = true;
            break;
        case FaceDetect.ERROR_DETECT_SHACKING:
            isToastError = true;
            break;
        default:
            break;
        }
        return isToastError;
    }
    
    /**
     * Maps the inspector's error code to a dialog: 1 gives the camera-permission dialog, 2 and 4
     * give the no-front-camera dialog, and any other code shows nothing.
     */
    private void showSeriousAlertDialog(int code){
        switch(code){
            case 1:
                showAlertDialog(FaceDetect.ERROR_CAMERA_NO_PERMISSION);
                break;
            case 2:
            case 4:
                showAlertDialog(FaceDetect.ERROR_CAMERA_CONFIGURATION_LOW_NO_FRONT);
            break;
            default:
                break;
        }
    }

    /**
     * Only one dialog is shown at a time: while one is open, further requests are dropped without
     * touching the counter. Detection and the flash are stopped before the message is chosen.
     * Example: after four earlier non-network dialogs, a timeout raises the count to 5, so the
     * overtop dialog appears with only a confirm button, which reports failure and finishes.
     */
    protected void showAlertDialog(int detectError) {
        FaceLog.d("showAlertDialog:"+detectError);
        if (!alertDialogIsOn) {
            detectIsWorking = false;
            mFaceDetectWorkspace.stopDetect();
            mSimpleFaceDetectPattern.stopPeopleThin();
            alertDialogIsOn = true;
            boolean isShowIcons = false;
            String msg = "";
            String alertTitle = "";
            String negativeText = null;
            String positiveText = null;
            int dialogIndex = 0;
            if(detectError != DIALOG_NETWORK_TIMEOUT_INDEX){
                mOverTopCount++;
            }
            if (mOverTopCount >= MAX_OVERTOP_TIME) {
                dialogIndex = DIALOG_RETRY_OVERTOP_INDEX;
                msg = getResources().getString(R.string.face_detect_retry_overtop_text);
                negativeText = getResources().getString(R.string.face_detect_dialog_btn_sure);
            }else{
                switch (detectError) {
                case FaceDetect.ERROR_DETECT_TIME_OUT:
                    dialogIndex = DIALOG_TIMEOUT_INDEX;
                    isShowIcons = true;
                    msg = getResources().getString(R.string.face_detect_dialog_timeout_error);
                    negativeText = getResources().getString(R.string.face_detect_dialog_btn_cancle);
                    positiveText = getResources().getString(R.string.face_detect_dialog_btn_sure);
                    break;
                case DIALOG_INTERRUPT_INDEX:
                    dialogIndex = DIALOG_INTERRUPT_INDEX;
                    msg = getResources().getString(R.string.face_detect_dialog_interrupt_error);
                    negativeText = getResources().getString(R.string.face_detect_dialog_btn_cancle);
                    positiveText = getResources().getString(R.string.face_detect_dialog_btn_sure);
                    break;

                case DIALOG_NETWORK_TIMEOUT_INDEX:
                    dialogIndex = DIALOG_NETWORK_TIMEOUT_INDEX;
                    msg = getResources().getString(R.string.face_detect_dialog_network_error);
                    negativeText = getResources().getString(R.string.face_detect_dialog_btn_cancle);
                    positiveText = getResources().getString(R.string.face_detect_dialog_btn_reupload);
                    break;
                case FaceDetect.ERROR_DETECT_NOT_ENOUNGH_IMAGE:
                    isShowIcons = true;
                    dialogIndex = DIALOG_QUALITY_NO_STANDARD_INDEX;
                    msg = getResources().getString(R.string.face_detect_dialog_quality_not_enough_error);
                    negativeText = getResources().getString(R.string.face_detect_dialog_btn_cancle);
                    positiveText = getResources().getString(R.string.face_detect_dialog_btn_retry);
                    break;
                case FaceDetect.ERROR_DETECT_INIT_FAIL:
                    dialogIndex = DIALOG_ALGORITHM_INIT_FAIL_INDEX;
                    msg = getResources().getString(R.string.face_detect_dialog_algorithm_init_error);
                    positiveText = getResources().getString(R.string.face_detect_dialog_btn_ok);
                    break; 
                case FaceDetect.ERROR_CAMERA_NO_PERMISSION:
                    dialogIndex = DIALOG_CAMERA_NO_PERMISSION_INDEX;
                    msg = getResources().getString(R.string.face_detect_camera_no_permission_title);
                    alertTitle = getResources().getString(R.string.face_detect_camera_no_permission_text);
                    negativeText = getResources().getString(R.string.face_detect_dialog_btn_sure);
                    positiveText = getResources().getString(R.string.face_detect_camera_open_permission_text);
                    break;
                case FaceDetect.ERROR_CAMERA_CONFIGURATION_LOW_NO_FRONT:
                    dialogIndex = DIALOG_CAMERA_CONFIGURATION_NOFRONT_INDEX;
                    msg = getResources().getString(R.string.face_detect_camera_configuration_nofront_title);
                    alertTitle = getResources().getString(R.string.face_detect_camera_configuration_nofront_text);
                    negativeText = getResources().getString(R.string.face_detect_dialog_btn_ok);
                    break;
                // Reuses the no-front dialog index; pressAlertButton handles both configuration
                // indices the same way.
                case FaceDetect.ERROR_CAMERA_CONFIGURATION_CPU_LOW:
                    dialogIndex = DIALOG_CAMERA_CONFIGURATION_NOFRONT_INDEX;
                    msg = getResources().getString(R.string.face_detect_camera_configuration_cpu_low_title);
                    negativeText = getResources().getString(R.string.face_detect_dialog_btn_ok);
                    break;
                case FaceDetect.ERROR_CAMERA_UNCONNECT:
                    dialogIndex = DIALOG_CAMERA_INIT_FAIL_INDEX;
                    msg = getResources().getString(R.string.face_detect_camera_unconnect_title);
                    String callAppName = "";
                    if(mAntDetectParameter != null){
                        // App IDs 0 to 3 choose the name placed into the format argument of the
                        // unconnect text; any other ID, or a missing request, inserts an empty
                        // string.
                        if(mAntDetectParameter.getAppID() == 0){
                            callAppName = getResources().getString(R.string.app_bank_name);
                        }else if(mAntDetectParameter.getAppID() == 1){
                            callAppName = getResources().getString(R.string.app_alipay_name);
                        }else if(mAntDetectParameter.getAppID() == 2){
                            callAppName = getResources().getString(R.string.app_praise_name);
                        }else if(mAntDetectParameter.getAppID() == 3){
                            callAppName = getResources().getString(R.string.app_other_name);
                        }
                    }
                            
                    alertTitle = getResources().getString(R.string.face_detect_camera_unconnect_text);
                    alertTitle = String.format(alertTitle,callAppName);
                    negativeText = getResources().getString(R.string.face_detect_camera_unconnect_cancle_text);
                    positiveText = getResources().getString(R.string.face_detect_camera_unconnect_ok_text);
                    break;
                case DIALOG_WINDOW_CLOSE_INDEX:
                    dialogIndex = DIALOG_WINDOW_CLOSE_INDEX;
                    msg = getResources().getString(R.string.face_detect_windows_close);
                    negativeText = getResources().getString(R.string.face_detect_dialog_btn_cancle);
                    positiveText = getResources().getString(R.string.face_detect_dialog_btn_sure);
                    break;   
                case FaceDetect.ERROR_UNSURPPORT_OS:
                    dialogIndex = DIALOG_UNSURPPORT_OS_INDEX;
                    msg = getResources().getString(R.string.loginment_dialog_error_unsurpport_os);
                    positiveText = getResources().getString(R.string.face_detect_dialog_btn_ok);
                    break;
                default:
                    break;
                }
            }
            if (!StringUtil.isNullorEmpty(msg)) {
                // For app ID 0, one resource phrase in the message is replaced by another before
                // it is displayed.
                if(mAntDetectParameter.getAppID() == 0){
                    String shotMsg = getResources().getString(R.string.face_detect_sample);
                    String longMsg = getResources().getString(R.string.face_detect_identify);
                    msg = msg.replace(shotMsg, longMsg);
                }
                // Only the timeout and image-quality dialogs use the icon layout, and that layout
                // takes no title.
                if (isShowIcons) {
                    iconAlert(dialogIndex, msg, positiveText, this, negativeText, this, false);
                } else {
                    alert(dialogIndex, msg,alertTitle, positiveText, this, negativeText, this, false);
                }

            }
        }
    }

    /**
     * Takes the dialog type from BaseActivity and clears the open flag before dispatching, so the
     * button handler may immediately open another dialog; the neutral button is ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int index = getDialogTypeIndex() ; 
        alertDialogIsOn = false;
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:// 正

            pressAlertButton(index,true);
            break;
        case DialogInterface.BUTTON_NEGATIVE:// 负

            pressAlertButton(index,false);
            break;
        default:
            break;
        }
    }

    /**
     * Decides what each dialog's buttons do. Retry buttons restart detection or re-upload, and
     * cancel buttons send a failure response and finish. Camera-connection failure always reports
     * code 1, and permission and configuration dialogs report the inspector's code, even after
     * opening settings.
     */
    private void pressAlertButton(int dialogIndex, boolean positive) {
        alertDialogIsOn = false;
        switch (dialogIndex) {
        case DIALOG_INTERRUPT_INDEX:
        case DIALOG_TIMEOUT_INDEX:
            if (positive) {
                startDetect();
            }
            else {
                sendResponse();
                finish();
            }
            break;
        case DIALOG_NETWORK_TIMEOUT_INDEX:
            if(positive){
                mSimpleFaceDetectPattern.startProcess();
                mFaceDetectWorkspace.uploadDetectFrame();
            }else{
                sendResponse();
                finish();
            }
                
            break;
        case DIALOG_QUALITY_NO_STANDARD_INDEX:
            if(positive){
                startDetect();
            }else{
                sendResponse();
                finish();
            }
            break;
        case DIALOG_RETRY_OVERTOP_INDEX:
            sendResponse();
            finish();
            break;
        case DIALOG_CAMERA_INIT_FAIL_INDEX:
            if(positive){
                gotoSetting();
            }
            sendResponse(1);
            finish();
            break;
        case DIALOG_CAMERA_NO_PERMISSION_INDEX:
            if(positive){
                gotoSetting();
            }
            sendResponse(mInspector.getErrorCode());
            finish();
            break;
        case DIALOG_CAMERA_CONFIGURATION_NOFRONT_INDEX:
        case DIALOG_CAMERA_CONFIGURATION_CPU_LOW_INDEX:
            sendResponse(mInspector.getErrorCode());
            finish();
            break;
        case DIALOG_ALGORITHM_INIT_FAIL_INDEX:
        case DIALOG_UNSURPPORT_OS_INDEX:
            sendResponse();
            finish();
            break;
        // In the close dialog the positive button confirms leaving, and the negative button
        // resumes detection.
        case DIALOG_WINDOW_CLOSE_INDEX:
            if(positive){
                sendResponse();
                finish();
            }else{
                startDetect();
            }
            
            break;
        case DIALOG_WINDOW_COMPLETE:
            sendResponse();
            finish();
            break;    
        default:
            break;
        }
    }

    /**
     * Restores the first-flash flag, the step counter and the view, then waits 500 ms before
     * resetting the sample counter and restarting the Workspace. mStepCurrent is not touched here.
     */
    private void startDetect() {
        isFirstFaceAction = true;
        mDetectStep = STEP_FACE_READY;
        mSimpleFaceDetectPattern.reset();
        mMainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mWriteRecordTask.reset();
                mFaceDetectWorkspace.startDetect();
            }
        }, 500);

    }
    
    private boolean isTipOn = false;

    /**
     * Installed only in rotation mode. The BaseActivity lifecycle calls it to turn the camera to
     * the front on resume, to the back on pause, and to stop rotating on close, each time with the
     * literal arguments shown.
     */
    BaseActivity.CameraOperator mCameraOperator = new BaseActivity.CameraOperator() {

        @Override
        public void resume() {
            RotationUtils.getInstance(getApplicationContext());
            RotationUtils.openMotor();
            RotationUtils.getInstance(getApplicationContext()).turnCameraStatusToFront(180);
        }

        @Override
        public void pause() {
            RotationUtils.getInstance(getApplicationContext());
            RotationUtils.openMotor();
            RotationUtils.getInstance(getApplicationContext()).turnCameraStatusToBack(1);
        }

        @Override
        public void close() {
            RotationUtils.getInstance(getApplicationContext());
            RotationUtils.openMotor();
            RotationUtils.getInstance(getApplicationContext()).stopRotate();
        }

    };

    /**
     * Posted by doFrameDetect, either at once or after the 3-second first-face delay, to start the
     * flash animation.
     */
    private Runnable mRunFlashThin = new Runnable() {

        @Override
        public void run() {
            mSimpleFaceDetectPattern.startPeopleThin();
        }
    };

    /**
     * 初始化所有监听器&实体
     */
    private void initParam() {
        // A missing or failing "face_req" extra is only logged and leaves the request null. The
        // default upload service is then used, and the request-specific setup is skipped.
        try{
            mAntDetectParameter =(AntDetectParameter) getIntent().getSerializableExtra("face_req");
        }catch(Exception e){
            FaceLog.e(e.toString());
        }
        UploadService uploadService ;
        // A non-empty remote URL in the request selects the custom-URL upload service; otherwise
        // the default service is used.
        if(mAntDetectParameter != null && !StringUtil.isNullorEmpty(mAntDetectParameter.getRemoteUrl())){
            //自定义服务器
            uploadService = new CustomUrlUploadServiceImpl(getApplicationContext(),mAntDetectParameter.getRemoteUrl());
        }else{
            uploadService = new UploadServiceImpl(getApplicationContext());
        }
        
        mMediaService = new MediaOperator(this);
        if(mAntDetectParameter!= null){
            // apdid takes priority: scene is added only when apdid is empty and scene is nonzero,
            // so at most one of the two extra properties is set.
            if(!StringUtil.isNullorEmpty(mAntDetectParameter.getApdid())){
                mAntDetectParameter.addExtProperty("apdid", mAntDetectParameter.getApdid());
            }else if(mAntDetectParameter.getScene() != 0){
                mAntDetectParameter.addExtProperty("scene", mAntDetectParameter.getScene() + "");
            }
            FaceLog.i("paramOne: init " + mAntDetectParameter.getExtProperty().toString());
            mRecordService = new RecordServiceImpl(mAntDetectParameter.getExtProperty());
        }
        
        // The listener and services are attached before init and before the view gets the
        // Workspace as its surface listener, so callbacks find them in place.
        mFaceDetectWorkspace = new Workspace(getApplicationContext());
        mFaceDetectWorkspace.setListener(mWorkListener);
        mFaceDetectWorkspace.setUploadService(uploadService);
        mFaceDetectWorkspace.setRecordService(mRecordService);
        mFaceDetectWorkspace.setMediaService(mMediaService);
        if(mAntDetectParameter != null){
            mFaceDetectWorkspace.setUserInfo(mAntDetectParameter.getExtProperty());
            mFaceDetectWorkspace.setAppID(mAntDetectParameter.getAppID());
        }

        // Initialisation is skipped when the OS check fails; onResume then shows the
        // unsupported-OS dialog instead of starting detection.
        if(isSupportOS()){
            mFaceDetectWorkspace.init();
        }

        mSimpleFaceDetectPattern.setSurfaceListener(mFaceDetectWorkspace);
        
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        isMuted = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;

        // Makes the hardware volume keys change the music stream, the same stream checked for
        // muting.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        mSoundBroadCastReceiver = new SoundBroadCastReceiver();

        IntentFilter mFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        // The volume receiver, the screen-off receiver and the local close receiver registered
        // here are unregistered in onDestroy.
        registerReceiver(mSoundBroadCastReceiver, mFilter);

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mBatInfoReceiver, filter);
        
        mSampleBroadCastReceiver = new SampleBroadCastReceiver();
        IntentFilter sampleIntentFilter = new IntentFilter("android.broad.autoclose");
        mLocalBroadcastManager.registerReceiver(mSampleBroadCastReceiver,sampleIntentFilter);

        mEntryTime = System.currentTimeMillis();

        mCurrentDetectionType = Detector.DetectionType.NONE;

        // The accelerometer, sampled at game rate, feeds both the Workspace and the tilt check in
        // onSensor; with no sensor the tilt flag stays true.
        mSensorManager = (SensorManager) getApplication().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (mSensor != null) {
            mSensorManager.registerListener(mSensorEventListener, mSensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }

        mSimpleFaceDetectPattern.setSoundEnable(!isMuted);
        mMediaService.setMute(isMuted);

        // The start button follows the same path as the automatic start in doFrameDetect. Closing
        // during an action pauses and asks for confirmation; before that it reports failure and
        // finishes at once.
        mSimpleFaceDetectPattern.setOnClickListener(new SimpleFaceDetectPattern.OnClickListener() {

            @Override
            public void onStart() {
                clickStartDetectEvent();
            }

            @Override
            public void onSoundChanged(boolean enable) {
                mMediaService.setMute(!enable);
                if (enable) {
                    // Turning sound on while the music volume is 0 sets the ringer to normal and
                    // raises the music stream by one step so the prompts can be heard.
                    isMuted = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
                    if(isMuted){
                        mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                    }
                }
            }

            @Override
            public void onClosing() {
                if (isActionPage) {
                    if (mFaceDetectWorkspace != null) {
                        mFaceDetectWorkspace.pause();
                    }
                    showAlertDialog(DIALOG_WINDOW_CLOSE_INDEX);

                } else {
                    sendResponse();
                    finish();
                }
            }

        });

        if(Config.getInstance().isRotationMode()){
            setCameraOperator(mCameraOperator);
        }
        mInspector = new InspectorImpl(getApplicationContext());
        
        // The entry record is written once the record service exists, and the sound state at entry
        // is recorded at the end of setup.
        mRecordService.write(FaceDetect.RECORD_ACTION_ENTRY_BEH);
        
        mWriteRecordTask = new WriteRecordTask(mRecordService);
        
        recordSoundState(true);
        
    }
    
    /**
     * Parses the SDK level from Build.VERSION.SDK and treats any level above 22 as unsupported.
     * Example: "22" returns true, and "23" returns false, so init is skipped.
     */
    private boolean isSupportOS(){
        boolean isSupport = true;

        if(Build.VERSION.SDK != null && Integer.parseInt(Build.VERSION.SDK) > 22) {
            isSupport = false;
        }

        return isSupport;

    }

    /**
     * Can run from the start button or from the first qualifying frame. It records the learning
     * time, which is the detection start minus the entry time. Example: entry at 1000 ms and start
     * at 4500 ms records "3500". The chime plays first, and the Workspace starts 500 ms later.
     */
    private void clickStartDetectEvent(){
        mStartDetectTime = System.currentTimeMillis();
        isActionPage = true;
        mSimpleFaceDetectPattern.startAction();
        mMediaService.play(R.raw.ding);
        mMainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mWriteRecordTask.reset();
                mFaceDetectWorkspace.startDetect();
            }
        }, 500);

        mRecordService.write(FaceDetect.RECORD_ACTION_TIME_LEARNING_BEH,""+(mStartDetectTime - mEntryTime));
    }
    
    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * the activity. It carries tips, flashes and delayed starts, and onDestroy clears it.
     */
    Handler mMainHandler = new Handler() {
        
    };
    
    /**
     * Refreshes isMuted from the music stream volume and records "in" or "out" with "open" or
     * "close".
     */
    private void recordSoundState(boolean isEntry){
        String inOrOut ;
        if(isEntry){
            inOrOut = "in";
        }else{
            inOrOut = "out";
        }
        isMuted = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
        if(isMuted){
            mRecordService.write(FaceDetect.RECORD_ACTION_FACE_VOICE, inOrOut, "close");
        }else{
            mRecordService.write(FaceDetect.RECORD_ACTION_FACE_VOICE, inOrOut, "open");
        }
    }

    /**
     * When pre-pose checks are enabled and the environment check fails, only the serious dialog is
     * shown and detection is not started. Otherwise an interrupt dialog follows a pause during an
     * action, the surface is restarted for one device model, and detection starts or the
     * unsupported-OS dialog appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(mAntDetectParameter != null && mAntDetectParameter.enablePrePoseAlert() && !mInspector.checkEnvironment()){
            int code = mInspector.getErrorCode();
            showSeriousAlertDialog(code);
        }else{
            if(isBeInterrupted && !isCompleteDetect && isActionPage){
                isBeInterrupted = false;
                showAlertDialog(DIALOG_INTERRUPT_INDEX);
            }
            if(!isCompleteDetect && "M040".equals(Build.MODEL)){
                mSimpleFaceDetectPattern.startSurfaceView();
            }
            if(isSupportOS()){
                mFaceDetectWorkspace.startFaceDetect();
            }else{
                showAlertDialog(FaceDetect.ERROR_UNSURPPORT_OS);
            }
        }
    }

    /**
     * Back before completion sends a failure response and then falls through to the default
     * handling; back after completion is consumed. Home only stops detection.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBackKey = false;
        FaceLog.i("KEYCODE" + keyCode);
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            FaceLog.i("KeyEvent.KEYCODE_BACK");
            isBackKey = true;
            if (!isCompleteDetect) {
                sendResponse();
            }
            break;
        case KeyEvent.KEYCODE_HOME:
            if (mFaceDetectWorkspace != null) {
                mFaceDetectWorkspace.stopDetect();
            }
            break;
        }
        if (isBackKey && isCompleteDetect) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses the Workspace only while an action is running, but always stops detection and marks
     * the screen as interrupted for onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mFaceDetectWorkspace != null && detectIsWorking) {
            mFaceDetectWorkspace.pause();
        }
        isBeInterrupted = true;
        mFaceDetectWorkspace.stopDetect();
        if(!isCompleteDetect && "M040".equals(Build.MODEL)){
            mSimpleFaceDetectPattern.stoptSurfaceView();
        }
    }

    /**
     * Pending handler work is removed first, so a delayed start cannot reach the Workspace after
     * it is destroyed. Receivers and the sensor listener are then released, and the duration, exit
     * and interrupted action are recorded. Example: detection started at 10000 ms and destroyed at
     * 25000 ms records "15000".
     */
    @Override
    protected void onDestroy() {

        mMainHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mBatInfoReceiver);
        unregisterReceiver(mSoundBroadCastReceiver);
        mLocalBroadcastManager.unregisterReceiver(mSampleBroadCastReceiver);
        mSensorManager.unregisterListener(mSensorEventListener);

        mSensorManager = null;
        mSensorEventListener = null;
        mFaceDetectWorkspace.destroy();

        mMediaService.destroy();
        
        long usingTime = mStartDetectTime > 0 ? System.currentTimeMillis() - mStartDetectTime : 0;
        mRecordService.write(FaceDetect.RECORD_ACTION_TIME_DETECT_BEH,""+usingTime);
        
        mRecordService.write(FaceDetect.RECORD_ACTION_EXIT_BEH);
        
        if(mCurrentDetectionType != DetectionType.NONE){
            mRecordService.write(FaceDetect.RECORD_ACTION_RETURN_BEH,getDetectionDesc(mCurrentDetectionType));
            if(!mFaceDetectWorkspace.isFirstFaceLightEnough()){
                mRecordService.write(FaceDetect.RECORD_ACTION_RETURN_BEH,"kBrightness");
            }
        }
        recordSoundState(false);
        

        super.onDestroy();
        
    }
    
    /**
     * Gives the k-prefixed labels used in timeout and return records; null or unlisted types give
     * an empty string.
     */
    private String getDetectionDesc(DetectionType type){
        String recordMsg = "";
        if(type != null){
            switch(type){
            case BLINK:
                recordMsg = "kBlink";
                break;
            case MOUTH:
                recordMsg = "kOpenMouth";
                break;
            case POS_PITCH:
                recordMsg = "kRaiseHead";
                break;
            case POS_PITCH_DOWN:
                recordMsg = "kRaiseHeadDown";
                break;
            case POS_PITCH_UP:
                recordMsg = "kRaiseHeadUp";
                break;
            case POS_YAW:
                recordMsg = "kShakeHead";
                break;
            case POS_YAW_RIGHT:
                recordMsg = "kShakeHeadRight";
                break;
            case POS_YAW_LEFT:
                recordMsg = "kShakeHeadLeft";
                break;
                
            }
        }
        return recordMsg;
    }

    /**
     * Copies success, code, message and token into the response. A non-empty return-activity name
     * sends it by starting that activity instead of broadcasting it.
     */
    public void sendResponse(UploadResponse res) {
        FaceLog.i("sendResponse:" + res.getErrorMessage());
        Intent intent = new Intent("android.alipay.mobile.security.faceauth");
        AntDetectResponse antRes = new AntDetectResponse();
        antRes.setSuccess(res.isSuccess());
        antRes.setResult(res.getErrorCode());
        antRes.setResultMessage(res.getErrorMessage());
        antRes.setToken(res.getPicToken());
        if(mAntDetectParameter != null){
            antRes.setTag(mAntDetectParameter.getTag());
            if(!StringUtil.isNullorEmpty(mAntDetectParameter.getBackActivityName())){
                SendMessageByActivity(antRes);
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("face_res", antRes);
        intent.putExtras(bundle);
        FaceLog.i("sendResponse:end0");
        mLocalBroadcastManager.sendBroadcast(intent);
        FaceLog.i("sendResponse:end1");
    }
    
    /**
     * Sends the response as a JSON string in the "FACE_DETECT_RESPONSE" extra of an explicit
     * intent to the named activity, with flags that let it start from outside an activity task.
     */
    private void SendMessageByActivity(AntDetectResponse res){
        Intent targetIntent = new Intent();
        targetIntent.setClassName(getApplicationContext(), mAntDetectParameter.getBackActivityName());
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        targetIntent.putExtra("FACE_DETECT_RESPONSE", JSON.toJSONString(res));
        startActivity(targetIntent);
    }

    /**
     * Failure response whose message is whatever savefailedImage returns; it is delivered by
     * activity or by broadcast, following the same rule as the other overloads.
     */
    public void sendResponse() {
        Intent intent = new Intent("android.alipay.mobile.security.faceauth");
        AntDetectResponse res = new AntDetectResponse();
        if(mFaceDetectWorkspace != null){
            res.setResultMessage(mFaceDetectWorkspace.savefailedImage());
        }
        res.setSuccess(false);
        if(mAntDetectParameter != null ){
            res.setTag(mAntDetectParameter.getTag());
            if(!StringUtil.isNullorEmpty(mAntDetectParameter.getBackActivityName())){
                SendMessageByActivity(res);
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("face_res", res);
        intent.putExtras(bundle);
        mLocalBroadcastManager.sendBroadcast(intent);
    }
    
    /**
     * Failure response carrying an explicit result code, used for camera permission, connection
     * and configuration dialogs.
     */
    public void sendResponse(int error){
        Intent intent = new Intent("android.alipay.mobile.security.faceauth");
        AntDetectResponse res = new AntDetectResponse();
        res.setSuccess(false);
        res.setResult(error);
        if(mAntDetectParameter != null ){
            res.setTag(mAntDetectParameter.getTag());
            if(!StringUtil.isNullorEmpty(mAntDetectParameter.getBackActivityName())){
                SendMessageByActivity(res);
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("face_res", res);
        intent.putExtras(bundle);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Closes after a successful upload only when there is no request or auto-close is set;
     * otherwise the screen waits for the close broadcast, which SampleBroadCastReceiver acts on
     * only when auto-close is off.
     */
    private void finishSelfActivity() {
        if (mAntDetectParameter == null || (mAntDetectParameter != null && mAntDetectParameter.isAutoClose())) {
            finish();
        }
    }
    
    /**
     * Passes each event to the Workspace when it exists, then updates the local tilt flag.
     */
    private SensorEventListener mSensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mFaceDetectWorkspace != null) {
            	mFaceDetectWorkspace.onSensorChanged(event);
            }
            onSensor(event);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    
    /**
     * Computes two angles with GyroUtil from the (y, z) and (y, x) axis pairs, and both must fall
     * in the accepted ranges. Example: 10 and 350 make the tilt ready, and 10 and 90 do not.
     */
    public void onSensor(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        double zAngle = GyroUtil.getDeviceAngle(y,z);
        double xAngle = GyroUtil.getDeviceAngle(y,x);
        FaceLog.i("zAngle:"+zAngle+ " xAngle:"+xAngle);
        mAngleZ = zAngle;
        if(isSuitableAngle(zAngle) && isSuitableAngle(xAngle)){
            isAngleReady = true;
        }else{
            isAngleReady = false;
        }
    }
    
    /**
     * Accepts angles strictly between 315 and 360 or strictly between 0 and 45, so exactly 0, 45
     * or 315 count as unsuitable.
     */
    private boolean isSuitableAngle(double angle){
        boolean isSuitable = false;
        if( angle < 360 && angle > 315 || angle < 45 && angle > 0){
            isSuitable = true;
        }
        return isSuitable;
    }

    /**
     * Closes the screen on the local close broadcast only when the request exists and has
     * auto-close turned off.
     */
    public class SampleBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            FaceLog.i("rev close action" + action);
            if(mAntDetectParameter != null && !mAntDetectParameter.isAutoClose()){
                finish();
            }
            
        }
    }

    /**
     * On any volume change, recomputes the mute state and pushes it to both the view's sound
     * toggle and the media service.
     */
    public class SoundBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            isMuted = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;

            mSimpleFaceDetectPattern.setSoundEnable(!isMuted);

            mMediaService.setMute(isMuted);

        }

    }

    /**
     * Stops detection when the screen turns off; onResume starts it again.
     */
    private final BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                FaceLog.i("ACTION_SCREEN_OFF");
                if (mFaceDetectWorkspace != null) {
                	mFaceDetectWorkspace.stopDetect();
                }
            }
        }
    };
    
    /**
     * Samples frame properties: a frame is accepted only when no sample is pending and fewer than
     * 30 have been taken since the last reset. Each accepted frame is written one second later.
     * Example: frames every 50 ms give about one record per second, capped at 30 per detection
     * attempt.
     */
    private class WriteRecordTask implements Runnable{
        private boolean isTaskFull = false;
        private DetectionFrame workFrame;
        private int delayMillis = 1000;
        private static final int MAXTIME = 30;
        private int curTime = 0;
        private Handler handler ;
        private RecordService recordService;
        
        public WriteRecordTask(RecordService mRecordService){
            handler = new Handler(Looper.getMainLooper());
            recordService = mRecordService;
        }

        /**
         * Writes the frame stored when the sample was accepted, not the newest frame, then allows
         * the next sample.
         */
        @Override
        public void run() {
            if(workFrame != null){
                writeProperty(workFrame);
                isTaskFull = false;
            } 
        }
        
        public void setWorkFrame(DetectionFrame frame){
            if(!isTaskFull && curTime < MAXTIME){
                isTaskFull = true;
                curTime++;
                workFrame = frame;
                handler.postDelayed(this,delayMillis);
            }
        }
        
        public void reset(){
            curTime = 0;
        }
        
        private void writeProperty(DetectionFrame frame){
            if(frame != null){
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("fquality", "" + frame.getFaceQuality());
                properties.put("flight", "" + frame.getBrightness());
                // The width scale is face width divided by image width, so 240 over 480 gives 0.5;
                // with no face size it stays 0.
                float fwidthscale = 0;
                if(frame.getFaceSize() != null){
                    fwidthscale = frame.getFaceSize().width() * 1.0f / frame.getImageWidth();
                }
                properties.put("fwidthscale", "" + fwidthscale);
                properties.put("fgyroangle", "" + mAngleZ);
				if (recordService != null) {
					recordService.write(FaceDetect.RECORD_ACTION_FACE_PROPERTY, "", "", properties);
				}
				FaceLog.i("writeProperty:" + properties.toString());
            }
        }
    }
    
    
    /**
     * Gives the unprefixed action labels written with the action start and end records; other
     * types give an empty string.
     */
    public String getActionDesc(Detector.DetectionType type){
        String desc = "";
        switch (type) {
        case BLINK:
            desc = "Blink";
            break;
        case MOUTH:
            desc = "OpenMouth";
            break;
        case POS_PITCH:
            desc = "RaiseHead";
            break;
        case POS_PITCH_DOWN:
            desc = "RaiseHeadDown";
            break;
        case POS_PITCH_UP:
            desc = "RaiseHeadUp";
            break;
        case POS_YAW:
            desc = "ShakeHead";
            break;
        case POS_YAW_RIGHT:
            desc = "ShakeHeadRight";
            break;
        case POS_YAW_LEFT:
            desc = "ShakeHeadLeft";
            break;
        }
        return desc;
    }
    
    /**
     * Opens the top-level system settings screen as a new task, so the user can go to camera
     * permissions from there.
     */
    private void gotoSetting(){
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
