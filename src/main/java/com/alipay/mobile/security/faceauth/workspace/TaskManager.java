/*
 * Defines what the workspace needs from a task runner: init once the detector is ready, start,
 * pause and restart around preview, detect on each frame after the mirror check, and upload plus
 * behavior methods when work ends.
 */
package com.alipay.mobile.security.faceauth.workspace;

import com.alipay.mobile.security.faceauth.behavior.Behavior;
import com.alipay.mobile.security.faceauth.behavior.BehaviorTask;
import com.alipay.mobile.security.faceauth.model.rpc.Uploader;
import com.megvii.livenessdetection.DetectionFrame;

import java.util.List;

public interface TaskManager {

    public void init();

    /**
     * MovementWorkspace treats a return of Movement.DETECT_TASK_FINISHED as the signal to upload.
     */
    public int detect(DetectionFrame detectionFrame);

    public void setShaked(boolean isShaked);

    public void pause();

    public void start();

    public  void restart();

    public void destroy();

    public boolean upload(Uploader uploader);

    public boolean upload(Uploader uploader,Behavior behavior);

    public boolean uploadBehavior(Uploader uploader,Behavior behavior);

    public void showPrompt(DetectionFrame detectionFrame);

    public List<BehaviorTask> getBehaviorTasks();

    public boolean isTrust();

    public boolean hasQualityFrame();

    public int getLowQualityScore();

    public boolean isDoublePrompEnable();
}
