/*
 * Runs one face liveness session by routing camera preview frames into the liveness Detector and
 * acting on each detected frame. Until the user first passes the mirror check, frames only drive
 * prompts; once it is passed, processing pauses for one second, the session timer starts, and the
 * TaskManager checks each frame until it reports the task finished (which triggers upload) or the
 * timer expires. Shared WorkState flags gate frame handling, so init() must succeed and a start
 * level must set isRunning before any frame is detected. Every failure goes through
 * sendSystemError, which stops work, tells the listener and may upload behavior data; destroy()
 * unregisters the sensor and receiver and stops the upload thread.
 */
package com.alipay.mobile.security.faceauth.workspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.security.faceauth.FaceDetect;
import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.api.AntDetectParameter;
import com.alipay.mobile.security.faceauth.api.login.AntFaceLoginParameter;
import com.alipay.mobile.security.faceauth.behavior.Behavior;
import com.alipay.mobile.security.faceauth.behavior.InvokeType;
import com.alipay.mobile.security.faceauth.biz.CustomUrlUploadServiceImpl;
import com.alipay.mobile.security.faceauth.biz.RecordServiceImpl;
import com.alipay.mobile.security.faceauth.biz.UploadServiceImpl;
import com.alipay.mobile.security.faceauth.config.Config;
import com.alipay.mobile.security.faceauth.config.Contacts;
import com.alipay.mobile.security.faceauth.model.DetectTimerTask;
import com.alipay.mobile.security.faceauth.model.RecordService;
import com.alipay.mobile.security.faceauth.model.ShakeOperator;
import com.alipay.mobile.security.faceauth.model.UserInfo;
import com.alipay.mobile.security.faceauth.model.media.MediaOperator;
import com.alipay.mobile.security.faceauth.model.media.MediaService;
import com.alipay.mobile.security.faceauth.model.rpc.UpdateConfigResponse;
import com.alipay.mobile.security.faceauth.model.rpc.UploadListener;
import com.alipay.mobile.security.faceauth.model.rpc.UploadResponse;
import com.alipay.mobile.security.faceauth.model.rpc.UploadService;
import com.alipay.mobile.security.faceauth.model.rpc.Uploader;
import com.alipay.mobile.security.faceauth.model.thread.UploadWatchThread;
import com.alipay.mobile.security.faceauth.util.BitmapHelper;
import com.alipay.mobile.security.faceauth.util.DateUtil;
import com.alipay.mobile.security.faceauth.util.FaceLog;
import com.alipay.mobile.security.faceauth.util.FileUtil;
import com.alipay.mobile.security.faceauth.util.SignHelper;
import com.alipay.mobile.security.faceauth.util.StringUtil;
import com.alipay.mobile.security.faceauth.widget.CameraSurfaceView;
import com.alipay.mobile.security.faceauth.workspace.login.LoginConfig;
import com.alipay.mobile.security.faceauth.workspace.login.LoginTaskManager;
import com.alipay.mobile.security.faceauth.workspace.model.Workspace;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class MovementWorkspace extends Movement implements Detector.DetectionListener, CameraSurfaceView.Listener,
        DetectTimerTask.TimerListener,Workspace {


    private Sensor mSensor;
    private SensorManager mSensorManager;
    private SoundBroadCastReceiver mSoundBroadCastReceiver;
    private AudioManager mAudioManager;
    protected Detector mDetector;
    private AntFaceLoginParameter mAntFaceLoginParameter;
    private UploadService mUploadService;
    private MediaService mMediaService;
    private RecordService mRecordService;
    private MovementController mMovementController;
    private MovementUI mMovementUI;

    protected ShakeOperator mShakeOperator;
    private TaskManager mTaskManager;
    protected WriteRecordTask mWriteRecordTask;
    private UploadWatchThread mUploadWatchThread;
    private Uploader mUploader;

    /**
     * Numeric session levels passed as ints to start(int); value 4 is not used, and only NONE,
     * READY and UPLOAD have a branch in start.
     */
    private enum MovememtLevel {
        NONE(0),          // no movement operation
        READY(1),       // enter the workspace,and run the preview
        LEARN(2),         // learn operation
        ACTION(3),        //have learned,now use face detection
        UPLOAD(5);        //upload the   behave data
        private int value = 0;

        private MovememtLevel(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Maps an int back to its level; any value not listed, such as 4, returns null.
         */
        public static MovememtLevel valueOf(int value) {
            switch (value) {
                case 0:
                    return NONE;
                case 1:
                    return READY;
                case 2:
                    return LEARN;
                case 3:
                    return ACTION;
                case 5:
                    return UPLOAD;
                default:
                    return null;
            }
        }
    }

    /**
     * Flags shared by the preview callback, frame callback, doAction and the UI listener.
     * rotationAngle defaults to 270, is set to 90 in rotation or 270-display mode, and is passed
     * to every doDetection call.
     */
    private class WorkState{
        public boolean isRunning = false;
        public boolean isStarted = false;
        public boolean isInitSuccess = false;
        public boolean isPassMirror = false;
        public boolean soundEnable = false;
        public int rotationAngle = 270;

        /**
         * stop() runs first so a pending delayed resume is cancelled; running then resumes
         * immediately instead of after the delay.
         */
        public void reStart(){
            stop();
            isRunning = true;
        }

        private final Runnable mDelayRunnable = new Runnable() {
            @Override
            public void run() {
                isRunning =true;
            }
        };

        /**
         * mMainHandler is assigned after mCurWorkState in the constructor, hence the null check.
         */
        public void stop(){
            isRunning = false;
            if (mMainHandler != null) mMainHandler.removeCallbacks(mDelayRunnable);
        }

        /**
         * Running stops at once and resumes after delayMillis. Any later stop() removes the
         * posted Runnable, so running does not resume after it.
         */
        public void startDelay(long delayMillis){
            stop();
            mMainHandler.postDelayed(mDelayRunnable,  delayMillis);
        }
    }

    private UserInfo mUserInfo;
    /**
     * Time the mirror check was passed; minus mStartWorkTime it becomes the behavior "mirror"
     * value, e.g. 2300 ms after start gives "2300".
     */
    private long mPassMirrorTime;
    /**
     * Sent as the behavior idx and incremented each time getBehaviorData fills a Behavior, so
     * successive uploads carry 0, 1, 2 and so on.
     */
    private int mBehaviorIndex;
    private WorkState mCurWorkState;
    private Handler mMainHandler;
    protected Context mContext;
    private long mStartWorkTime ;

    /**
     * The parameter is cast to AntFaceLoginParameter, so any other subtype throws
     * ClassCastException. Setup order matters: the detector is configured before the controller
     * receives it, the upload thread is started before LoginConfig uses it, and the timer is
     * created before any frame can reach it.
     */
    public MovementWorkspace(MovementUI pattern, AntDetectParameter parameter) {

        if(pattern == null) throw new IllegalArgumentException("pattern can not be null");

        this.mMovementUI = pattern;
        this.mCurWorkState = new WorkState();

        // Either config mode switches the detection rotation from 270 to 90 degrees.
        if(Config.getInstance().isRotationMode() || Config.getInstance().isDisplayMode270()){
            mCurWorkState.rotationAngle = 90;
        }

        this.mAntFaceLoginParameter = (AntFaceLoginParameter)parameter;
        this.mContext = pattern.getApplicationContext();
        cofigDetect();
        mMediaService = new MediaOperator(mContext);

        mRecordService = new RecordServiceImpl();

        // A non-empty remote URL selects the custom-URL upload service; otherwise the default
        // service is used.
        if (parameter != null && !StringUtil.isNullorEmpty(parameter.getRemoteUrl())) {
            mUploadService = new CustomUrlUploadServiceImpl(mContext, parameter.getRemoteUrl());
        } else {
            mUploadService = new UploadServiceImpl(mContext);
        }

        // cofigDetect ran above, so mDetector is already built when the controller receives it.
        mMovementController = new MovementController(mDetector,mRecordService,mMediaService);
        mMainHandler = new Handler(Looper.getMainLooper());
        mWriteRecordTask = new WriteRecordTask(mRecordService);

        mUploadWatchThread = new UploadWatchThread();
        // The watch thread itself is the Uploader handed to the task manager and to LoginConfig,
        // so all uploads go through this one thread.
        mUploader = mUploadWatchThread;
        mUploadWatchThread.setUploadService(mUploadService);
        mUploadWatchThread.setUploadListener(new UploadListener() {
            @Override
            public void onSuccess(UploadResponse res) {
                // On success, the listener gets onWorkFinished and the record stores "yes" plus an
                // MD5 of the picture token. A null or unsuccessful response records "no" with its
                // message and is handled as a network timeout, which also stops the session.
                if (res != null && res.isSuccess()) {
                    if (mMovementListener != null) {
                        mMovementListener.onWorkFinished(res);
                    }
                    mRecordService.write(FaceDetect.RECORD_ACTION_UPLOAD_BEH, "yes");
                    mRecordService.write(FaceDetect.RECORD_ACTION_UPLOAD_TOKEN_MD5_BEH, SignHelper.MD5(res.getPicToken()));

                }else {
                    mRecordService.write(FaceDetect.RECORD_ACTION_UPLOAD_BEH, "no", res != null ? res.getErrorMessage() : "");
                    sendSystemError(FaceDetect.ERROR_NETWORK_TIMEOUT);
                }
            }
            @Override
            public void onUpBehavior(UploadResponse res) {

            }

            @Override
            public void onUpConfig(UpdateConfigResponse res) {
                // Config responses from the server are saved through LoginConfig for later
                // sessions.
                LoginConfig.getInstance(mContext).saveConfig(res);
            }
        });

        mUploadWatchThread.start();


        this.mAudioManager = (AudioManager) mMovementUI.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mTaskManager = new LoginTaskManager(mMovementUI, mMovementController);


        mMovementUI.setListener(new MovementUI.Listener() {
            @Override
            public void onSoundClick() {
                mCurWorkState.soundEnable = !mCurWorkState.soundEnable;
                setSoundState();
            }

            @Override
            public void onDoubleClick() {
                // A double tap counts as an interrupt only while frames are being processed and
                // the task manager enables the prompt.
                if (mCurWorkState.isRunning && mTaskManager != null && mTaskManager.isDoublePrompEnable()) {
                    sendSystemError(FaceDetect.ERROR_INTERRUPT_BY_TOUCH);
                }
            }

            @Override
            public void onClosing() {
                mRecordService.write(FaceDetect.RECORD_ACTION_RETURN_BEH);
                // Closing after the mirror check is reported as an error, which also uploads
                // INTERRUPT behavior data; closing before it only reports onWorkClose.
                if (mCurWorkState.isPassMirror) {
                    sendSystemError(FaceDetect.ERROR_WINDOW_CLOSE);
                } else if(mMovementListener !=null){
                    mMovementListener.onWorkClose();
                }
            }
        });

        if(mMovementUI!=null){
            mMovementUI.setSurfaceListener(this);
        }

        // The initial sound state comes from the music stream volume: zero means off, anything
        // else means on.
        this.mCurWorkState.soundEnable = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0;
        setSoundState();

        // The timer must exist before any frame or start level touches mDetectTimerTask. The shake
        // listener and volume receiver registered here are released in destroy().
        addTimeTask();
        addShack();
        addSoundReceive();

        mRecordService.write(FaceDetect.RECORD_ACTION_ENTRY_SDK);
        recordVoiceState(0);

        // Runs once the upload thread has been started above.
        LoginConfig.getInstance(mContext).upload(mUploader);
        mStartWorkTime = System.currentTimeMillis();
    }

    /**
     * Treats the head image URL as a local file path and shows it only if the file exists and its
     * bytes load. An IOException is swallowed, so the head image is simply not set.
     */
    private void setHeadImage(){
        try {
            String url =  mAntFaceLoginParameter.getHeadImageUrl();
            if (!StringUtil.isNullorEmpty(url)){
                File head = new File(url);
                if(head.exists()){
                    byte[] img = FileUtil.toByteArray(url);
                    if(img != null){
                        Bitmap bmp = BitmapHelper.Bytes2Bimap(img);
                        mMovementUI.setHeadImage(bmp);
                    }
                }
            }
        } catch (IOException e) {}
    }

    /**
     * Passes every detected frame on; WriteRecordTask keeps at most one per second, up to its
     * limit.
     */
    public void writeSecondRecord(DetectionFrame frame){
        mWriteRecordTask.setWorkFrame(frame);
    }

    public void closeWindows(){
        mRecordService.write(FaceDetect.RECORD_ACTION_RETURN_BEH);
    }

    /**
     * State 0 records "in" and 1 records "out"; any other value records an empty action. Each is
     * paired with "open" or "close" from the current sound flag.
     */
    private void recordVoiceState(int state){
        String action = "";
        switch (state){
            case 0 :action = "in";break;
            case 1:action = "out";break;
        }

        if(mCurWorkState.soundEnable){
            mRecordService.write(FaceDetect.RECORD_ACTION_FACE_VOICE,action,"open");
        }else{
            mRecordService.write(FaceDetect.RECORD_ACTION_FACE_VOICE,action,"close");
        }
    }

    public class SoundBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
               // Re-reads the music volume on every volume-change broadcast, so muting the device
               // turns sound off here too.
               mCurWorkState.soundEnable = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0;
            setSoundState();
        }
    }

    private void addSoundReceive(){
        mSoundBroadCastReceiver = new SoundBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        // Registered on the application context, the same context destroy() uses to unregister it.
        mMovementUI.getApplicationContext().registerReceiver(mSoundBroadCastReceiver, intentFilter);
    }

    /**
     * Forwards shake state to the task manager. The accelerometer listener is registered at game
     * rate only when both the sensor service and the sensor exist.
     */
    private void addShack(){
        mShakeOperator = new ShakeOperator(mContext);
        mShakeOperator.setListener(new ShakeOperator.Listener() {
            @Override
            public void onShaking(boolean shacked) {
                  if (mTaskManager != null)  mTaskManager.setShaked(shacked);
        }
        });
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if(mSensorManager != null){
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if(mSensor != null){
                mSensorManager.registerListener(mShakeOperator, mSensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    /**
     * The detector timeout of 3600000 ms (one hour) leaves session timing to DetectTimerTask.
     * Registering this class as listener routes the detector callbacks here.
     */
    protected void cofigDetect() {
        DetectionConfig.Builder configBuilder = new DetectionConfig.Builder();
        configBuilder.setDetectionTimeout(3600000);
        DetectionConfig config = configBuilder.build();
        mDetector = new Detector(config);
        mDetector.setDetectionListener(this);

    }


    /**
     * Started when the mirror check is passed and polled with isTimeOut() on every frame in
     * doAction.
     */
    protected DetectTimerTask mDetectTimerTask;
    protected Map<String, String> mExtProperty ;



    /**
     * 倒计时相关的
     */
    protected void addTimeTask() {
        // Countdown callbacks from this timer are only logged.
        mDetectTimerTask = new DetectTimerTask(Contacts.DETECT_TIMEOUT);
        mDetectTimerTask.setTimerTaskListener(this);
    }


    /**
     * Keeps the UI sound icon and the media mute state in step with one flag.
     */
    private void setSoundState(){
        mMovementUI.setSoundEnable(mCurWorkState.soundEnable);
        mMediaService.setMute(!mCurWorkState.soundEnable);
    }

    @Override
    public void countdown(int lefttime) {
          FaceLog.i("countdown:"+lefttime);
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

    @Override
    public void onPreviewFrame(byte[] yuv, Camera camera) {
        // Frames are dropped until the detector has initialised and a start level has set running.
        // The preview size is read from the camera on each frame.
        if (mCurWorkState.isRunning && mCurWorkState.isInitSuccess) {
            Camera.Size previewsize = camera.getParameters().getPreviewSize();
            mDetector.doDetection(yuv, previewsize.width, previewsize.height, mCurWorkState.rotationAngle);
        }
    }

    @Override
    public void onSurfaceError(int errorCode) {
        // Every surface error code is reported as camera-unconnected.
        sendSystemError(FaceDetect.ERROR_CAMERA_UNCONNECT);
    }

    @Override
    public void onDetectionFailed(Detector.DetectionFailedType failedType) {

    }

    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame detectionFrame) {
        // Returns AIMLESS for every success.
        return Detector.DetectionType.AIMLESS;
    }

    @Override
    public void onFrameDetected(long timeout, DetectionFrame detectionFrame) {
        // Each frame is offered to the record sampler, both before and after the mirror check.
        writeSecondRecord(detectionFrame);
        if(!mCurWorkState.isPassMirror){
            // On passing, records switch to action mode and the sample count restarts.
            // startDelay(1000) clears isRunning, so doAction skips this frame and task checking
            // begins about one second later.
            if(isPassMirror(detectionFrame)){
                mWriteRecordTask.setMode(WriteRecordTask.ACTION);
                mWriteRecordTask.reset();
                mRecordService.write(FaceDetect.RECORD_ACTION_ENTRY_BEH);
                mPassMirrorTime = System.currentTimeMillis();
                mCurWorkState.isPassMirror = true;
                mMovementController.playAudio(R.raw.ding);
                setHeadImage();
                mCurWorkState.startDelay(1000);
                mDetectTimerTask.start();
            }else{
                // Until the mirror check passes, frames only update the prompt.
                mTaskManager.showPrompt(detectionFrame);
            }
        }
        if(mCurWorkState.isRunning && mCurWorkState.isPassMirror){
            doAction(detectionFrame);
        }
    }

    @Override
    public void init() {
        // The model is read from raw resources; if it is missing, isInitSuccess stays false and
        // the task manager is not initialised.
        byte[] trackModel = FileUtil.getRawData(mContext, R.raw.model);
        if(trackModel == null){
            FaceLog.e("face detect error: can not find model");
        }else{
            // A failed init is retried once, and only a second failure is reported as
            // ERROR_DETECT_INIT_FAIL.
            boolean isInitSuc = mDetector.init(mContext, trackModel, "");
            if(!isInitSuc){
                isInitSuc = mDetector.init(mContext, trackModel, "");
            }
            if(!isInitSuc){
                if(mMovementListener!=null){
                    mMovementListener.onWorkError(FaceDetect.ERROR_DETECT_INIT_FAIL);
                }
            }

            mCurWorkState.isInitSuccess =  isInitSuc;
            FaceLog.i("Detector init:" + isInitSuc);
            if(mTaskManager != null) mTaskManager.init();
        }
    }

    @Override
    public void restart() {

        // The task manager is reset before the READY level resumes frame processing.
        mTaskManager.restart();
        start(MovememtLevel.READY.value);
    }

    @Override
    public void start(int step) {
        MovememtLevel level = MovememtLevel.valueOf(step);
        switch (level) {
            case NONE:
                mCurWorkState.stop();
                mDetectTimerTask.stop();
                mTaskManager.pause();
                break;
            case READY:
                // reStart sets running immediately and cancels any pending delayed resume. The
                // timer restarts only if the mirror check was already passed; otherwise it starts
                // when the check is passed.
                mTaskManager.start();
                mCurWorkState.reStart();
                if(mCurWorkState.isPassMirror) {
                    mDetectTimerTask.start();
                }
                break;
            case UPLOAD:
                // Frame processing and the timer stop before uploading, so doAction runs no
                // further checks.
                mCurWorkState.stop();
                mDetectTimerTask.stop();
                upload();
                break;
        }
    }

    @Override
    public void resume() {
        // The first resume starts the session. A later resume after the mirror check is treated as
        // an interrupt error; before the check it simply starts again.
        if (!mCurWorkState.isStarted) {
            mCurWorkState.isStarted = true;
            start(MovememtLevel.READY.value);
        } else {
            if (mCurWorkState.isPassMirror) {
                sendSystemError(FaceDetect.ERROR_INTERRUPT);
            } else {
                start(MovememtLevel.READY.value);
            }
        }

    }

    @Override
    public void pause() {
        // Pausing halts frames, the timer and the task manager, then records the system cut.
        start(MovememtLevel.NONE.value);
        mRecordService.write(FaceDetect.RECORD_ACTION_SYSTEM_CUT_BEH);
    }

    @Override
    public void destroy() {
            // The exit record and voice state "out" are written before teardown begins.
            mRecordService.write(FaceDetect.RECORD_ACTION_EXIT_SDK);
            recordVoiceState(1);
            if(mSensorManager != null){
                mSensorManager.unregisterListener(mShakeOperator);
            }
            mMovementUI.getApplicationContext().unregisterReceiver(mSoundBroadCastReceiver);

            if (mUploadWatchThread != null) {
                // The listener is cleared before the thread is stopped, so later upload results no
                // longer reach this workspace through that listener.
                mUploadWatchThread.setUploadListener(null);
                mUploadWatchThread.interrupt();
                mUploadWatchThread.kill();
            }
            if(mMovementUI != null){
                mMovementUI.setSurfaceListener(null);
            }

            if (mCurWorkState != null) {
                mCurWorkState.stop();
            }

            mCurWorkState.stop();
            mDetectTimerTask.stop();
            if (mTaskManager != null) {
                mTaskManager.destroy();

            }

            mMovementUI.destroy();
            mDetector.release();
    }

    public RecordService getRecordService() {
        return mRecordService;
    }

    public MediaService getMediaService() {
        return mMediaService;
    }


    /**
     * The timeout is checked before each frame is handed to the task manager. A timeout stops the
     * session and reports an error; a DETECT_TASK_FINISHED result moves to UPLOAD.
     */
    private void doAction(DetectionFrame detectionFrame){

        if(mCurWorkState.isRunning){
            if(mTaskManager != null){
                if(mDetectTimerTask.isTimeOut()){//超时
                    start(MovememtLevel.NONE.value);
                    sendSystemError(FaceDetect.ERROR_DETECT_TIME_OUT);
                    mRecordService.write(FaceDetect.RECORD_ACTION_TIME_OUT_BEH);
                }else{
                    int state = mTaskManager.detect(detectionFrame);
                    if(state == Movement.DETECT_TASK_FINISHED){
                        start(MovememtLevel.UPLOAD.value);
                    }
                }
            }
        }
    }

    private MovementListener mMovementListener;

    /**
     * Shared failure path: stop frame processing and the timer, notify the listener, then upload
     * behavior data if the code maps to one.
     */
    private void sendSystemError(int errorCode){
        start(MovememtLevel.NONE.value);
        if(mMovementListener !=null){
            mMovementListener.onWorkError(errorCode);
        }
        uploadBehaveDate(errorCode);
    }
     /**
      * Only not-enough-image (FAIL), timeout (TIMEOUT) and the touch, interrupt and window-close
      * codes (INTERRUPT) produce a behavior upload; other codes, such as a network timeout or
      * camera error, upload nothing.
      */
     public void uploadBehaveDate(int errorCode) {
             Behavior data = null;

             switch (errorCode) {
                 case FaceDetect.ERROR_DETECT_NOT_ENOUNGH_IMAGE:
                     data = getBehaviorData(InvokeType.FAIL);
                 	break;
                  case FaceDetect.ERROR_DETECT_TIME_OUT:
                        data = getBehaviorData(InvokeType.TIMEOUT);
                        break;
                  case FaceDetect.ERROR_INTERRUPT_BY_TOUCH:
                  case FaceDetect.ERROR_INTERRUPT:
                  case FaceDetect.ERROR_WINDOW_CLOSE:
                        data = getBehaviorData(InvokeType.INTERRUPT);
                        break;
             }

             if(data != null){
                 mTaskManager.uploadBehavior(mUploader,data);
             }
         }

     /**
      * If setExtProperty never supplied user info, or invtp is null, an empty Behavior is returned
      * and the index does not advance.
      */
     private Behavior getBehaviorData(InvokeType invtp) {
             Behavior behaviar = new Behavior();
             if (mUserInfo != null) {
                 if (mTaskManager != null && invtp != null) {
                     behaviar.setActid(mUserInfo.actid);
                     behaviar.setApdid(mUserInfo.apdid);
                     behaviar.setAppid(mUserInfo.appid);
                     behaviar.setBehid(mUserInfo.behid);
                     behaviar.setMirror(""+(mPassMirrorTime-mStartWorkTime));
                     behaviar.setInvtp(invtp);
                     behaviar.setSceid(mUserInfo.sceid);
                     behaviar.setUserid(mUserInfo.userid);
                     behaviar.setIdx(""+mBehaviorIndex);
                     behaviar.setVtoken(mUserInfo.vtoken);
                     behaviar.setTasks(mTaskManager.getBehaviorTasks());
                     behaviar.setTm(DateUtil.getDateFormat(System.currentTimeMillis()));
                     mBehaviorIndex++;
                 }
             }
             return behaviar;
         }


    /**
     * The map keys fill UserInfo, and behid comes from the record service's unique ID. A null map
     * leaves any earlier UserInfo in place.
     */
    public void setExtProperty(Map<String, String> extProperty){
        mExtProperty = extProperty;
        if(extProperty!=null){
            mUserInfo = new UserInfo();
            mRecordService.setExtProperty(extProperty);
            mUserInfo.apdid = extProperty.get("APDID");
            mUserInfo.sceid = extProperty.get("SCENE_ID");
            mUserInfo.userid = extProperty.get("userid");
            mUserInfo.appid = extProperty.get("appid");
            mUserInfo.behid = mRecordService.getUniqueID();
            mUserInfo.vtoken = extProperty.get("TOKEN_ID");
        }
    }

    @Override
    public void upload() {


        // Upload proceeds only when the task manager judges the session trusted and holds a
        // quality frame; otherwise, or if the upload call returns false, the session fails with
        // not-enough-image.
        if(mTaskManager!=null &&mTaskManager.isTrust() && mTaskManager.hasQualityFrame()) {
            Behavior behaviar = getBehaviorData(InvokeType.NORMAL);
            mRecordService.write(FaceDetect.RECORD_ACTION_UPLOAD_BEGIN);
            boolean isSuccess = mTaskManager.upload(mUploader,behaviar);
            mRecordService.write(FaceDetect.RECORD_ACTION_UPLOAD_BEH);
            mRecordService.write(FaceDetect.RECORD_ACTION_DETECT_PIC_SCORE,""+mTaskManager.getLowQualityScore());
            if(!isSuccess){
                sendSystemError(FaceDetect.ERROR_DETECT_NOT_ENOUNGH_IMAGE);
            }
        }else{
             sendSystemError(FaceDetect.ERROR_DETECT_NOT_ENOUNGH_IMAGE);
        }

    }

    public void setMovementListener(MovementListener listener){
        mMovementListener = listener;
    }
}
