/*
 * Hosts a face-login capture screen: it reads the request and device-check flags from the
 * launching intent, hands the layout view and request to a LoginWorkspace, and drives that
 * workspace's init, resume, pause, restart, upload and destroy calls from the activity lifecycle
 * and dialog buttons. Workspace callbacks, local broadcasts and lifecycle checks report errors
 * through showAlertDialog, which picks a dialog type and texts. The chosen button is then
 * dispatched by type to restart, re-upload, open settings or finish. Every outcome goes back to
 * the caller as an AntDetectResponse in a local broadcast.
 */
package com.alipay.mobile.security.faceauth.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.alipay.mobile.security.faceauth.FaceDetect;
import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.api.AntDetectParameter;
import com.alipay.mobile.security.faceauth.api.AntDetectResponse;
import com.alipay.mobile.security.faceauth.api.login.AntFaceLoginParameter;
import com.alipay.mobile.security.faceauth.config.Config;
import com.alipay.mobile.security.faceauth.model.InspectorItem;
import com.alipay.mobile.security.faceauth.model.rpc.UploadResponse;
import com.alipay.mobile.security.faceauth.ui.bank.BaseActivity;
import com.alipay.mobile.security.faceauth.ui.login.component.LoginmentPattern;
import com.alipay.mobile.security.faceauth.util.FaceLog;
import com.alipay.mobile.security.faceauth.util.StringUtil;
import com.alipay.mobile.security.faceauth.widget.TouchAlertDialog;
import com.alipay.mobile.security.faceauth.workspace.MovementListener;
import com.alipay.mobile.security.faceauth.workspace.MovementWorkspace;
import com.alipay.mobile.security.faceauth.workspace.login.LoginConfig;
import com.alipay.mobile.security.faceauth.workspace.login.LoginWorkspace;
import com.oppo.camera.RotationUtils;

/**
 * Registers itself as the click listener of every dialog it builds, so all button presses end in
 * onClick and are dispatched by the stored dialog type.
 */
public class LoginmentActivity extends BaseActivity implements DialogInterface.OnClickListener {

    private LoginmentPattern mMovementPattern;
    private LocalBroadcastManager mLocalBroadcastManager;
    private SampleBroadCastReceiver mSampleBroadCastReceiver;
    private MovementWorkspace mMovementWorkspace;
    private AntFaceLoginParameter mAntDetectParameter ;
    /**
     * Device-check flags read from the intent; each defaults to true when its extra is absent, so
     * a caller that sends no flags passes every check.
     */
    private InspectorItem mInspector ;
    /**
     * Set while a dialog is open so that a second error report is dropped rather than stacking
     * dialogs; cleared in onClick.
     */
    private boolean isShowDialog = false;
    /**
     * Counts error dialogs, excluding network timeouts, and is compared against the configured
     * retry limit in showAlertDialog.
     */
    private int mRetryCount= 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake during capture, which waits on the user's face rather than on
        // touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.loginment_pattern_component);

        // Any failure while reading the extras is only logged, and setup carries on with whatever
        // fields were assigned before the failure.
        try {
            mAntDetectParameter = (AntFaceLoginParameter) getIntent().getSerializableExtra("face_req");
            // Tags the request as a login before it is handed to the workspace and its ext
            // properties are copied into it further down.
            mAntDetectParameter.addExtProperty("action", "login");
            mInspector = new InspectorItem();
            mInspector.setCpuUsable(getIntent().getBooleanExtra("face_inspect_cpu", true));
            mInspector.setHasCameraPermission(getIntent().getBooleanExtra("face_inspect_permission", true));
            mInspector.setHasFrontCamera(getIntent().getBooleanExtra("face_inspect_camera", true));

        }catch (Exception e){
            FaceLog.e(e.toString());
        }
        mMovementPattern = (LoginmentPattern)findViewById(R.id.loginment_pattern);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        mSampleBroadCastReceiver = new SampleBroadCastReceiver();
        // The receiver listens for two actions, autoclose and validate_fail; it is registered here
        // and unregistered in onDestroy, so its lifetime matches the activity.
        IntentFilter mSampleIntentFilter = new IntentFilter("android.broad.autoclose");
        mSampleIntentFilter.addAction("android.broad.validate_fail");
        mLocalBroadcastManager.registerReceiver(mSampleBroadCastReceiver, mSampleIntentFilter);
        // The workspace is created whatever the OS level, because onPause and onDestroy call it
        // unconditionally; init runs only on a supported level.
        mMovementWorkspace = new LoginWorkspace(mMovementPattern,mAntDetectParameter);

        if(isSupportOS()){
            // The rotating-camera operator is installed only when the global config enables
            // rotation mode; otherwise the base activity keeps its own operator.
            if(Config.getInstance().isRotationMode()){
                setCameraOperator(mCameraOperator);
            }
            mMovementWorkspace.setExtProperty(mAntDetectParameter.getExtProperty());
            mMovementWorkspace.setMovementListener(new MovementListener() {
                @Override
                public void onWorkClose() {
                    finish();
                }

                @Override
                public void onWorkError(int errorCode) {
                    showAlertDialog(errorCode);
                }

                @Override
                public void onWorkFinished(UploadResponse res) {
                    sendResponse(res);
                    if(mAntDetectParameter.isAutoClose()){
                        finish();
                    }
                }

            });
            mMovementWorkspace.init();
        }
    }

    // Face login is only supported on API levels 18 to 22
    private boolean isSupportOS(){
        boolean isSupport = true ;
        // The legacy string SDK field is parsed to an int, and when it is null the device counts
        // as supported.
        if(Build.VERSION.SDK != null){
            int level = Integer.parseInt(Build.VERSION.SDK);
            if (level < 18 || level > 22) {
                isSupport = false ;
            }
        }
        return isSupport;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The OS check runs on every resume, so returning to an unsupported device raises the
        // dialog again, and the workspace is never resumed there.
        if(!isSupportOS()){
            showAlertDialog(FaceDetect.ERROR_UNSURPPORT_OS);
        }else{
            // Capture resumes only when the pre-checks pass; otherwise the check itself has
            // already raised the matching error dialog.
            if(isPassCheck(mAntDetectParameter,mInspector)){
                mMovementWorkspace.resume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMovementWorkspace.pause() ;
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the workspace is destroyed, so a late close or
        // validate broadcast cannot reach a torn-down workspace.
        mLocalBroadcastManager.unregisterReceiver(mSampleBroadCastReceiver);
        mMovementWorkspace.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back sends a failed response with no result code and closes the workspace windows,
            // then still passes the key to the default handling.
            case KeyEvent.KEYCODE_BACK: {
                sendResponse();
                mMovementWorkspace.closeWindows();
                break;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The checks run only when the request enables pre-pose alerts and flags exist. They are tried
     * in order (CPU, camera permission, front camera), and only the first failure raises a dialog;
     * for example, with both CPU and permission false, only the CPU dialog appears.
     */
    private boolean isPassCheck(AntDetectParameter parameter,InspectorItem mInspector){
        boolean checkStatus = true ;
        if(mInspector == null || !parameter.enablePrePoseAlert()){
            return checkStatus;
        }
        if (!mInspector.isCpuUsable()) {
            showAlertDialog(FaceDetect.ERROR_CAMERA_CONFIGURATION_CPU_LOW);
            checkStatus = false;
        } else if (!mInspector.isHasCameraPermission()) {
            showAlertDialog(FaceDetect.ERROR_CAMERA_NO_PERMISSION);
            checkStatus = false;
        } else if (!mInspector.isHasFrontCamera()) {
            showAlertDialog(FaceDetect.ERROR_CAMERA_CONFIGURATION_LOW_NO_FRONT);
            checkStatus = false;
        }
        return checkStatus ;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is cleared before dispatch, so a handler that restarts or re-uploads can raise
        // a new dialog for its next error.
        isShowDialog = false;
        // The type is read from the base activity, where the alert helpers and touchAlertDialog
        // record which dialog is open.
        int type = getDialogTypeIndex();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                pressAlertButton(type,true);
                break;
            case DialogInterface.BUTTON_NEGATIVE :
                pressAlertButton(type,false);
                break ;
            default:
                break;
        }
    }
    /**
     * Maps a dialog type plus the pressed button to an action. Terminal cases broadcast a response
     * and finish, while retry cases call restart on the workspace and leave the activity open.
     */
    private void pressAlertButton(int type,boolean postive){
        switch (type) {
            case DIALOG_TIMEOUT_INDEX:

                if(postive){
                    sendResponse(7);
                    finish();
                }else{
                    mMovementWorkspace.restart();
                }
                break;
            case DIALOG_INTERRUPT_INDEX:
                mMovementWorkspace.restart();
                break ;
            // On network timeout, positive re-sends the captured data through the workspace
            // instead of restarting capture; negative reports failure with no result code.
            case DIALOG_NETWORK_TIMEOUT_INDEX:
                if(postive){
                    mMovementWorkspace.upload();
                }else{
                    sendResponse();
                    finish();
                }
                break;
            case DIALOG_QUALITY_NO_STANDARD_INDEX:

                if(postive){
                    sendResponse(7);
                    finish();
                }else{
                    mMovementWorkspace.restart();
                }
                break;
            case DIALOG_ALGORITHM_INIT_FAIL_INDEX:
                sendResponse(7);
                finish();
                break;
            case DIALOG_CAMERA_INIT_FAIL_INDEX:
                sendResponse(7);
                finish();
                break;
            // Settings is opened only on positive, but the response with result 1 is sent and the
            // activity finished on either button.
            case DIALOG_CAMERA_NO_PERMISSION_INDEX:
                if(postive){
                    gotoSetting();
                }
                sendResponse(1);
                finish();
                break ;
            // This type is also used for the low-CPU error, so both end with result 2 and finish,
            // whichever button was pressed.
            case DIALOG_CAMERA_CONFIGURATION_NOFRONT_INDEX:
                sendResponse(2);
                finish();
                break ;
            case DIALOG_WINDOW_CLOSE_INDEX:

                if(postive){
                    sendResponse();
                    finish();
                }else{
                    mMovementWorkspace.restart();
                }
                break ;
            // Once the retry limit is reached, every button ends the session with an uncoded
            // failure.
            case DIALOG_RETRY_OVERTOP_INDEX:
                sendResponse();
                finish();
                break;
            case DIALOG_INTERRUPT_BY_TOUCH_INDEX:
                mMovementWorkspace.restart();
                break ;
            case DIALOG_VALIDATE_FAIL_INDEX:
                if(postive){
                    sendResponse(7);
                    finish();
                }else{
                    mMovementWorkspace.restart();
                }
                break ;
            case DIALOG_UNSURPPORT_OS_INDEX:
                sendResponse(7);
                finish();
                break ;
            default:
                break;
        }
    }
    /**
     * The new-task flag starts the system settings screen in its own task, separate from this
     * activity's stack.
     */
    private void gotoSetting(){
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * Records the touch-interrupt type so that onClick routes the button to a workspace restart.
     */
    public void touchAlertDialog(){
        TouchAlertDialog.Builder builder = new TouchAlertDialog.Builder(this);
        mDialogTypeIndex = DIALOG_INTERRUPT_BY_TOUCH_INDEX;
        builder.setPositiveButton("",this);
        builder.show();
    }
    /**
     * Broadcasts a failure that carries only the request tag, and no result code, on the action
     * the caller listens for, under the face_res key.
     */
    public void sendResponse(){
        Intent _it = new Intent("android.alipay.mobile.security.faceauth");
        AntDetectResponse antDetectResponse = new AntDetectResponse();
        antDetectResponse.setSuccess(false);
        if(mAntDetectParameter != null)
            antDetectResponse.setTag(mAntDetectParameter.getTag());
        Bundle bundle = new Bundle();
        bundle.putSerializable("face_res",antDetectResponse);
        _it.putExtras(bundle);
        mLocalBroadcastManager.sendBroadcast(_it);
    }
    /**
     * Same as the plain failure broadcast, but also sets the given result code; the dialog
     * handlers pass 7, 1 or 2 here.
     */
    public void sendResponse(int result){
        Intent _it = new Intent("android.alipay.mobile.security.faceauth");
        AntDetectResponse antDetectResponse = new AntDetectResponse();
        antDetectResponse.setSuccess(false);
        antDetectResponse.setResult(result);
        if(mAntDetectParameter != null)
            antDetectResponse.setTag(mAntDetectParameter.getTag());
        Bundle bundle = new Bundle();
        bundle.putSerializable("face_res",antDetectResponse);
        _it.putExtras(bundle);
        mLocalBroadcastManager.sendBroadcast(_it);
    }
    /**
     * Copies the upload outcome into the response: success flag, error code as the result, error
     * message, picture token and the request tag.
     */
    public void sendResponse(UploadResponse result){
        Intent _it = new Intent("android.alipay.mobile.security.faceauth");
        AntDetectResponse antDetectResponse = new AntDetectResponse();

        antDetectResponse.setSuccess(result.isSuccess());
        antDetectResponse.setResult(result.getErrorCode());
        antDetectResponse.setResultMessage(result.getErrorMessage());
        antDetectResponse.setToken(result.getPicToken());
        if(mAntDetectParameter != null)
            antDetectResponse.setTag(mAntDetectParameter.getTag());

        Bundle bundle = new Bundle();
        bundle.putSerializable("face_res",antDetectResponse);
        _it.putExtras(bundle);
        mLocalBroadcastManager.sendBroadcast(_it);
    }
    /**
     * Turns an error code into a dialog. It counts the attempt, switches to the over-limit dialog
     * once the limit is reached, and otherwise fills title, text and button labels per code. Icon
     * dialogs are used only for timeout and not-enough-image.
     */
    protected void showAlertDialog(int errorCode) {
        FaceLog.d("showAlertDialog:"+errorCode);
        if ( !isShowDialog) {
            isShowDialog = true;
            int type = 0 ;
            String title = "";
            String text = "";
            String cancelText = null;
            String okText = null;
            boolean isShowIcons = false;
            // Network timeouts do not use up a retry, since the captured data can be re-uploaded
            // without another capture.
            if(errorCode != FaceDetect.ERROR_NETWORK_TIMEOUT){
                mRetryCount ++ ;
            }
            // The count is raised before this test. With a configured limit of 3, the third
            // counted error shows the over-limit dialog in place of its own dialog, and this
            // includes the OS and device-check errors.
            if(mRetryCount >= LoginConfig.getInstance(getApplicationContext()).getDetect().getRetry()){
                type = DIALOG_RETRY_OVERTOP_INDEX;
                title = getResources().getString(R.string.loginment_dialog_error_over_top);
                cancelText = getResources().getString(R.string.face_detect_dialog_btn_sure);
            }else {
                switch (errorCode) {
                    case FaceDetect.ERROR_DETECT_TIME_OUT:{
                        type = DIALOG_TIMEOUT_INDEX;
                        isShowIcons = true;
                        title = getResources().getString(R.string.loginment_dialog_error_timeout);
                        cancelText = getResources().getString(R.string.loginment_dialog_btn_retry);
                        okText = getResources().getString(R.string.loginment_dialog_btn_go_password);
                    }break ;
                    case FaceDetect.ERROR_DETECT_NOT_ENOUNGH_IMAGE:{
                        type = DIALOG_QUALITY_NO_STANDARD_INDEX;
                        isShowIcons = true;
                        title = getResources().getString(R.string.loginment_dialog_error_no_enough_image);
                        cancelText = getResources().getString(R.string.loginment_dialog_btn_retry);
                        okText = getResources().getString(R.string.loginment_dialog_btn_go_password);
                    }break ;
                    case FaceDetect.ERROR_DETECT_INIT_FAIL: {
                        type = DIALOG_ALGORITHM_INIT_FAIL_INDEX;
                        title = getResources().getString(R.string.face_detect_dialog_algorithm_init_error);
                        okText = getResources().getString(R.string.loginment_dialog_btn_go_password);
                    } break;
                    case FaceDetect.ERROR_CAMERA_UNCONNECT: {
                        type = DIALOG_CAMERA_INIT_FAIL_INDEX;
                        title = getResources().getString(R.string.face_detect_camera_unconnect_title);
                        CharSequence appName = "";
                        text = getResources().getString(R.string.face_detect_camera_unconnect_text);
                        text = String.format(text, appName);
                        cancelText = getResources().getString(R.string.face_detect_camera_unconnect_cancle_text);
                        okText = getResources().getString(R.string.face_detect_camera_unconnect_ok_text);
                    } break;
                    case FaceDetect.ERROR_CAMERA_NO_PERMISSION: {
                        type = DIALOG_CAMERA_NO_PERMISSION_INDEX;
                        title = getResources().getString(R.string.face_detect_camera_no_permission_title);
                        text = getResources().getString(R.string.face_detect_camera_no_permission_text);
                        cancelText = getResources().getString(R.string.face_detect_dialog_btn_sure);
                        okText = getResources().getString(R.string.face_detect_camera_open_permission_text);
                    } break;
                    case FaceDetect.ERROR_CAMERA_CONFIGURATION_LOW_NO_FRONT: {
                        type = DIALOG_CAMERA_CONFIGURATION_NOFRONT_INDEX;
                        title = getResources().getString(R.string.face_detect_camera_configuration_nofront_title);
                        text = getResources().getString(R.string.face_detect_camera_configuration_nofront_text);
                        cancelText = getResources().getString(R.string.loginment_dialog_btn_go_password);
                    } break;
                    // Low CPU reuses the no-front-camera dialog type, so its button follows that
                    // case in pressAlertButton.
                    case FaceDetect.ERROR_CAMERA_CONFIGURATION_CPU_LOW: {
                        type = DIALOG_CAMERA_CONFIGURATION_NOFRONT_INDEX;
                        title = getResources().getString(R.string.face_detect_camera_configuration_cpu_low_title);
                        cancelText = getResources().getString(R.string.loginment_dialog_btn_go_password);
                    } break;
                    case FaceDetect.ERROR_INTERRUPT:{
                        title = getResources().getString(R.string.loginment_dialog_error_interrupt);
                        type = DIALOG_INTERRUPT_INDEX;
                        cancelText = getResources().getString(R.string.loginment_dialog_btn_retry);
                    }break ;
                    case FaceDetect.ERROR_WINDOW_CLOSE: {
                        type = DIALOG_WINDOW_CLOSE_INDEX;
                        title = getResources().getString(R.string.face_detect_windows_close);
                        cancelText = getResources().getString(R.string.face_detect_dialog_btn_cancle);
                        okText = getResources().getString(R.string.face_detect_dialog_btn_sure);
                    } break;
                    case FaceDetect.ERROR_NETWORK_TIMEOUT: {
                        type = DIALOG_NETWORK_TIMEOUT_INDEX;
                        title = getResources().getString(R.string.face_detect_dialog_network_error);
                        cancelText = getResources().getString(R.string.face_detect_dialog_btn_cancle);
                        okText = getResources().getString(R.string.face_detect_dialog_btn_reupload);
                    } break;
                    // Touch interruption uses its own dialog builder and returns before the shared
                    // title check below.
                    case FaceDetect.ERROR_INTERRUPT_BY_TOUCH: {
                        touchAlertDialog();
                        return ;
                    }
                    case FaceDetect.ERROR_VALIDATE_FAIL:{
                        type = DIALOG_VALIDATE_FAIL_INDEX;
                        title = getResources().getString(R.string.loginment_dialog_error_validate_fail_msg1);
                        text = getResources().getString(R.string.loginment_dialog_error_validate_fail_msg2);
                        cancelText = getResources().getString(R.string.loginment_dialog_btn_retry);
                        okText = getResources().getString(R.string.loginment_dialog_btn_go_password);
                    }break ;
                    case FaceDetect.ERROR_UNSURPPORT_OS:{
                        type = DIALOG_UNSURPPORT_OS_INDEX;
                        title = getResources().getString(R.string.loginment_dialog_error_unsurpport_os);
                        text = getResources().getString(R.string.loginment_dialog_error_unsurpport_os_msg2);
                        okText = getResources().getString(R.string.loginment_dialog_btn_go_password);
                    }break ;
                    default:
                        break;
                }
            }
            // Codes not matched above leave the title empty, so no dialog is shown for them.
            if(!StringUtil.isNullorEmpty(title)) {
                if(isShowIcons)
                    iconAlert(type, title, okText , this , cancelText, this, false);
                else
                    alert(type, title, text, okText , this , cancelText, this, false);
            }
        }
    }
    /**
     * Receives the local autoclose and validate_fail broadcasts registered in onCreate. Both pause
     * the workspace first, so the camera stops before the activity finishes or the failure dialog
     * opens.
     */
    public class SampleBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            FaceLog.i("rev close action" + action);
            if (action.equals("android.broad.autoclose")) {
                mMovementWorkspace.pause();
                finish();
            }else if(action.equals("android.broad.validate_fail")){
                mMovementWorkspace.pause();
                showAlertDialog(FaceDetect.ERROR_VALIDATE_FAIL);
            }
        }
    }
    // Drives the motorized rotating camera when rotation mode is enabled
    CameraOperator mCameraOperator =new CameraOperator() {

        // On resume, the motor is opened and the camera is turned toward the front with the fixed
        // argument shown.
        @Override
        public void resume() {
            Context context = getApplicationContext();
            RotationUtils.getInstance(context);
            RotationUtils.openMotor();
            RotationUtils.getInstance(context).turnCameraStatusToFront(180);
        }
        // On pause, the motor is opened and the camera is turned back with the fixed argument
        // shown.
        @Override
        public void pause() {
            Context context = getApplicationContext();
            RotationUtils.getInstance(context);
            RotationUtils.openMotor();
            RotationUtils.getInstance(context).turnCameraStatusToBack(1);
        }
        // On close, the motor is opened and any rotation is stopped; each operator method calls
        // getInstance before the static openMotor.
        @Override
        public void close() {
            Context context = getApplicationContext();
            RotationUtils.getInstance(context);
            RotationUtils.openMotor();
            RotationUtils.getInstance(context).stopRotate();
        }
    };

}
