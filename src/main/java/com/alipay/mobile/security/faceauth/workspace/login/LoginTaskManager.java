/*
 * Sequences the tasks of a login face check and gathers their results. start builds the task list
 * from the configured login mode: an optional blink or mouth liveness task followed by a nod task.
 * Each detect call then feeds the frame to the current task. When that task reports
 * DETECT_FINISHED, the manager finishes it and, after a delay on the main thread, moves to the
 * next index or marks the whole detection finished. Afterwards callers can check frame quality and
 * trust counters, save frame images, and upload each task's live and quality face crops with
 * optional behavior data.
 */
package com.alipay.mobile.security.faceauth.workspace.login;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.faceauth.behavior.Behavior;
import com.alipay.mobile.security.faceauth.behavior.BehaviorTask;
import com.alipay.mobile.security.faceauth.config.Login;
import com.alipay.mobile.security.faceauth.model.rpc.UploadRequest;
import com.alipay.mobile.security.faceauth.model.rpc.UploadRequestItem;
import com.alipay.mobile.security.faceauth.model.rpc.Uploader;
import com.alipay.mobile.security.faceauth.util.FaceLog;
import com.alipay.mobile.security.faceauth.util.FileUtil;
import com.alipay.mobile.security.faceauth.workspace.Movement;
import com.alipay.mobile.security.faceauth.workspace.MovementController;
import com.alipay.mobile.security.faceauth.workspace.MovementTask;
import com.alipay.mobile.security.faceauth.workspace.MovementUI;
import com.alipay.mobile.security.faceauth.workspace.MovementWorkInfo;
import com.alipay.mobile.security.faceauth.workspace.TaskManager;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LoginTaskManager implements TaskManager {

    private  List<MovementTask> mMovementTasks ;
    private MovementController mMovementController;
    private boolean isDetetedFinished = false;
    private Handler mMainHandler;
    private MovementTask mCurMovementTask;
    private MovementUI           mMovementUI ;
    /**
     * Size argument passed to getCroppedFaceImageData for upload crops.
     */
    private  int                 mMaxSize  = 200 ;
    private  Context mContext ;
    public LoginTaskManager(MovementUI pattern, MovementController movementController) {
        mMovementUI = pattern;
        mMovementController = movementController;
        mMainHandler = new Handler(Looper.getMainLooper());
        mMovementTasks = new ArrayList<>();
        mContext = pattern.getApplicationContext();
    }

    @Override
    public void init() {
        // Resets the controller to AIMLESS before the UI is set up.
        mMovementController.resetDetectionType(Detector.DetectionType.AIMLESS, true);
        mMovementUI.init();
    }

    @Override
    public int detect(DetectionFrame frame) {
        // Returns DETECT_TASK_ACTION while tasks remain and DETECT_TASK_FINISHED once the last
        // task has been passed. Before start, the current task is null and frames are ignored.
        int result = Movement.DETECT_TASK_ACTION;
        if (isDetetedFinished) {
            result = Movement.DETECT_TASK_FINISHED;
        } else {
            if (mCurMovementTask != null) {
                if (mCurMovementTask.action(frame) == Movement.DETECT_FINISHED) {
                    // The next task is switched in 1000 ms after the current one reports finished.
                    doNextAction(frame, 1000);
                }
            }
        }
        return result;
    }

    private Detector.DetectionType getRamdonDetection(){
        Detector.DetectionType type = Detector.DetectionType.NONE;
        // nextInt(2) yields only 0 or 1, so the result is BLINK or MOUTH with equal chance.
        int index = new Random().nextInt(2);
        switch (index) {
            case 0:
                type = Detector.DetectionType.BLINK;
                break;
            case 1:
                type = Detector.DetectionType.MOUTH;
                break;
            default:
                break;
        }
        return type;
    }
    /**
     * Frames keep arriving during the delay and may report finished again; this flag makes
     * finished() and the posted switch happen once per task.
     */
    private boolean isDoNextAction = false;
    private void doNextAction(DetectionFrame frame, int timeout) {
        if (!isDoNextAction) {
            isDoNextAction = true;
            //检测结束
            mCurMovementTask.finished();
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCurMovementTask != null) {
                        // Relies on each task's index matching its list position, which setTasks
                        // arranges for the two-task case.
                        int index = mCurMovementTask.getIndex() + 1;
                        if (index < mMovementTasks.size()) {
                            mCurMovementTask = mMovementTasks.get(index);
                        } else {
                            // Past the last task, the manager is marked finished and later detect
                            // calls return DETECT_TASK_FINISHED.
                            isDetetedFinished = true;
                            mCurMovementTask = null;
                        }
                        // Cleared only after the switch, so the newly current task can trigger its
                        // own advance.
                        isDoNextAction = false ;
                    }
                }
            }, timeout);
        }

    }

    @Override
    public void destroy() {
        if (mCurMovementTask != null) {
            mCurMovementTask.stop();
        }
    }

    @Override
    public boolean upload(Uploader uploader) {

        return  upload(uploader,null);
    }
    public void saveFrameImages() {
        // Writes two JPEGs per task into an ALiveCamera folder under the app files directory,
        // named by list position, for example frame_quality0 and frame_live0.
        File fileDir = new File(mContext.getFilesDir(), "ALiveCamera");
        for (int i = 0; i < mMovementTasks.size(); i++) {
            MovementTask task = mMovementTasks.get(i);
            DetectionFrame qualityframe = task.getHighQualityFrame();
            DetectionFrame liveFrame = task.getLiveFrame();
            File qualityFile = new File(fileDir, "frame_quality" + i + ".jpeg");
            File liveFile = new File(fileDir, "frame_live" + i + ".jpeg");
            saveFrameImage(qualityframe, qualityFile);
            saveFrameImage(liveFrame, liveFile);
        }
    }
    private void saveFrameImage(DetectionFrame frame, File path) {
        // Any old file is deleted first. The frame is used without a null check, so both frames of
        // every task must exist, for instance after hasQualityFrame returns true.
        if (path.exists()) {
            path.delete();
        }
        FileUtil.save(path, frame.getCroppedFaceImageData(200));
    }
    @Override
    public boolean hasQualityFrame() {
        boolean has = true;
        // Every task needs a quality frame whose score is strictly above minquality, plus a live
        // frame; with minquality 60, a score of 60 fails. The loop stops at the first failure, and
        // an empty list gives true.
        int minQuality = LoginConfig.getInstance(mContext).getUpload().getMinquality();
        for (int i = 0; i < mMovementTasks.size(); i++) {
            MovementTask task = mMovementTasks.get(i);
            DetectionFrame qualityframe = task.getHighQualityFrame();
            if (qualityframe == null || qualityframe.getFaceQuality() <= minQuality || task.getLiveFrame() == null) {
                has = false;
                break;
            }
        }
        return has;
    }

    @Override
    public void pause() {
        if (mCurMovementTask != null) {
            mCurMovementTask.stop();
        }
    }

    @Override
    public void start() {
        // Drops any delayed task switch still pending from a previous run, so it cannot advance
        // the new list. get(0) below always succeeds because setTasks always adds the nod task.
        mMainHandler.removeCallbacksAndMessages(null);
        isDoNextAction = false;
        mMovementTasks.clear();

        setTasks(LoginConfig.getInstance(mContext).getLoginMode());
        mCurMovementTask = mMovementTasks.get(0);
        isDetetedFinished = false;
    }

    @Override
    public void restart() {
        mMovementUI.reInit();
        start();
    }

    @Override
    public boolean isTrust() {

        // Sums vidcnt over all tasks; the result is untrusted when the sum exceeds mine.video. For
        // example, with a limit of 2 and counts 1 and 2, the sum 3 fails. Otherwise, when
        // mine.dscore is 1, at least one task must report dscore.
        boolean isTrust = true;
        int videoMineCnt = 0;
        boolean d3score = false;
        for (int i = 0; i < mMovementTasks.size(); i++) {
            MovementTask task = mMovementTasks.get(i);
            videoMineCnt = videoMineCnt + task.getBehaviorTask().getMine().getVidcnt();
            if(task.getBehaviorTask().isDscore()){
                d3score = true;
            }
            FaceLog.i("faceinfo:videoMineCnt:"+i +"  "+task.getBehaviorTask().getMine().getVidcnt() +"  d3score:"+d3score);
        }
        FaceLog.i("videoMineCnt:" + videoMineCnt+"  d3score:"+d3score);

        int minVideoMineCof = LoginConfig.getInstance(mContext).getMine().getVideo();
        int d3scoreMineCof = LoginConfig.getInstance(mContext).getMine().getDscore();
        FaceLog.i("faceinfo:videoMineCnt:"+minVideoMineCof);
        if (videoMineCnt > minVideoMineCof) {
            isTrust = false;
        }else if (d3scoreMineCof == 1) {
            if( !d3score){
                isTrust = false;
            }
        }

        FaceLog.i("faceinfo:videoMineCnt:"+minVideoMineCof+" isTrust:"+isTrust);

        return isTrust;
    }

    private  void setTasks( int loginMode) {
        // ONLYNOD adds no liveness task, BLINKNOD and MOUTHNOD fix its type, and RANDOMNOD or any
        // other mode picks blink or mouth at random.
        Login.Mode model = Login.Mode.getMode(loginMode);

        Detector.DetectionType taskType = null;
        switch (model) {
            case ONLYNOD:
                break;
            case BLINKNOD:
                taskType = Detector.DetectionType.BLINK ;
                break;
            case MOUTHNOD:
                taskType = Detector.DetectionType.MOUTH;
                break;
            case RANDOMNOD:
            default:
                taskType = getRamdonDetection();
                break;
        }

        // The liveness task, when present, takes index 0 and runs before the nod task.
        if (taskType != null) {
            MovementTask task = new LiveMovementTask(mMovementUI);
            task.setIndex(0);
            task.setMovementWorkInfo(new MovementWorkInfo(mMovementController, taskType));
            mMovementTasks.add(task);
        }

        MovementTask task = new LockMovementTask(mMovementUI);
        task.setMovementWorkInfo(new MovementWorkInfo(mMovementController, Detector.DetectionType.NONE));
        // The nod task gets index 1 only when a liveness task precedes it, so its index equals its
        // list position.
        if (taskType != null) {
            task.setIndex(1);
        }
        mMovementTasks.add(task);
    }

    @Override
    public boolean isDoublePrompEnable() {
        return mCurMovementTask != null ? mCurMovementTask.isEnableDoublePrompt() : false;
    }

    @Override
    public List<BehaviorTask> getBehaviorTasks() {
        // Only tasks that have started contribute behavior data; the others are skipped.
        List<BehaviorTask> behTasks = new ArrayList<BehaviorTask>();
        for (MovementTask task : mMovementTasks) {
            if (task != null && task.isStarted()) {
                behTasks.add(task.getBehaviorTask());
            }
        }
        return behTasks;
    }
    @Override
    public boolean upload(Uploader uploader,Behavior beh) {

        // One item is built per task, holding the quality score, the face rectangle and URL-safe
        // Base64 of the live and quality crops. If either crop comes back null, the loop stops,
        // false is returned and nothing is sent.
        boolean result = true;


        UploadRequest request = new UploadRequest();

        if(beh != null){
            request.setBehavior(JSON.toJSONString(beh));
        }
        UploadRequestItem[] requestItems = new UploadRequestItem[mMovementTasks.size()];

        for (int i = 0 ; i < requestItems.length ; i++){

            MovementTask task = mMovementTasks.get(i);

            DetectionFrame liveFrame = task.getLiveFrame();

            DetectionFrame qualityFrame = task.getHighQualityFrame();

            requestItems[i] = new UploadRequestItem();
            requestItems[i].setFaceQuality(qualityFrame.getFaceQuality());
            Rect rect = new Rect();

            // This call is made for the rectangle it fills; its returned bytes are dropped, and
            // the crop is fetched again below for upload.
            qualityFrame.getCroppedFaceImageData(mMaxSize, rect);

            requestItems[i].setFacePosX(rect.left);
            requestItems[i].setFacePosY(rect.top);
            requestItems[i].setFacePosHeight(rect.height());
            requestItems[i].setFacePosWidth(rect.width());
            byte[] liveData = liveFrame.getCroppedFaceImageData(mMaxSize);

            byte[] qualityData = qualityFrame.getCroppedFaceImageData(mMaxSize);

            // On failure, the items built so far are discarded along with the request.
            if (liveData == null) {
                FaceLog.e("upload live data fail");
                result = false;
                break;
            }
            if (qualityData == null) {
                FaceLog.e("upload quality data fail");
                result = false;
                break;
            }

            requestItems[i].setLiveImage(Base64.encodeToString(liveData,Base64.URL_SAFE));
            requestItems[i].setQualityImage(Base64.encodeToString(qualityData,Base64.URL_SAFE));
        }
        if(result){
            request.setUploadRequests(requestItems);
            uploader.upload(request);
        }

        return  result;
    }
    @Override
    public boolean uploadBehavior(Uploader uploader, Behavior beh) {

        // Sends a behavior-only request, without behavior when beh is null, and always reports
        // true.
        UploadRequest request = new UploadRequest();

        if(beh != null){
            request.setBehavior(JSON.toJSONString(beh));
        }

        uploader.uploadBehavior(request);

        return  true;
    }

    @Override
    public void setShaked(boolean shake) {
        if (mCurMovementTask != null) {
            // Only the current task receives the shake flag.
            mCurMovementTask.setShake(shake);
        }
    }

    @Override
    public int getLowQualityScore() {
        // Returns the lowest face quality across tasks, truncated to int, with the first task as
        // the starting value. For example, scores 72.5 and 65.9 give 72, then 65. Every task must
        // have a quality frame, and an empty list gives 0.
        int score = 0 ;
        for (int i = 0; i < mMovementTasks.size(); i++) {
            MovementTask task = mMovementTasks.get(i);
            DetectionFrame qualityframe = task.getHighQualityFrame();
            if(i == 0 || score  > qualityframe.getFaceQuality() ){
                score = (int) qualityframe.getFaceQuality();
            }
        }
        return score;
    }

    @Override
    public void showPrompt(DetectionFrame frame) {
        // Delegates to the current task; nothing is shown before start or after the last task.
        if(mCurMovementTask != null){
            mCurMovementTask.showPrompt(frame);
        }
    }

}
