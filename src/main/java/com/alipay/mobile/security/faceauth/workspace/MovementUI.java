/*
 * Defines the contract between a MovementTask and the screen for one action step: prompts, action
 * display, point placement, sound toggling and user callbacks. showPrompt takes either an ACTION_
 * code or an ERROR_ACTION_ code in the same int, so implementations tell them apart by value. The
 * application context returned by getApplicationContext is what MovementTask uses for system
 * services.
 */
package com.alipay.mobile.security.faceauth.workspace;

import android.content.Context;
import android.graphics.Bitmap;

import com.alipay.mobile.security.faceauth.engine.MovementPoint;
import com.alipay.mobile.security.faceauth.widget.CameraSurfaceView;

/**
 * 表情交互，一个检测点对应的UI
 */
public interface MovementUI {
    /**
     * Callbacks the UI raises for closing, a double click and the sound control.
     */
    public interface Listener {
        public void onClosing();
        
        public void onDoubleClick();
        
        public void onSoundClick();

    }

    public int ACTION_BLINK = 1;
    public int ACTION_MOUTH = 2;
    public int ACTION_MOVEMENT = 3;
    public int ACTION_PITCH = 4;

    /**
     * Error codes start at 0x101, so they cannot collide with the ACTION_ codes 1 to 4 or with 0.
     */
    public int ERROR_ACTION_NO_FACE = 0x101;
    public int ERROR_ACTION_FAR = 0x102;
    public int ERROR_ACTION_WRONG_POSE = 0x104;
    public int ERROR_ACTION_DARK = 0x105;
    public int ERROR_ACTION_NEAR = 0x103;
    public int ERROR_ACTION_SHAKING = 0x106;
    
    void init();
    
    void reInit();

    void init(MovementWorkInfo workinfo);

    void showPrompt(int errorCode);

    void hidePrompt();

    int action(MovementWorkInfo workinfo, MovementPoint point);

    void finished(MovementWorkInfo workinfo);

    void setMovementPoint(MovementPoint sourcePoint, MovementPoint targetPoint);

    MovementPoint getSourcePoint();

    MovementPoint getTargetPoint();

    void setSoundEnable(boolean isEnable);

    void setListener(Listener listener);

    void stop(MovementWorkInfo workinfo);

    Context getApplicationContext();

    void showTaskLine();

    void setSurfaceListener(CameraSurfaceView.Listener listener);

    void destroy();

    void setHeadImage(Bitmap bitmap);
}
