/*
 * Maps a liveness frame's normalized 2D point onto a screen rectangle and checks whether a frame
 * is usable. The rectangle is inset from the display edges. It is computed lazily and cached in
 * mEffectionArea, and transform calls initEffectionArea first, so callers need no setup step.
 * isPassMirror combines isValidFrame with fixed brightness, face-size and pitch thresholds to
 * decide whether a frame is usable.
 */
package com.alipay.mobile.security.faceauth.workspace;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Display;
import android.view.WindowManager;

import com.alipay.mobile.security.faceauth.engine.MovementPoint;
import com.alipay.mobile.security.faceauth.util.DisplayUtil;
import com.megvii.livenessdetection.DetectionFrame;

/**
 * 转换器
 */
public abstract class Movement {
    /**
     * Insets in dip, converted to pixels by DisplayUtil.dip2px: padding plus radius shrinks every
     * side, and the title and bottom bar heights are added to the top and bottom insets only.
     */
    private static final int PADDING_DIP = 50;
    private static final int RADIUS_DIP = 45;
    private static final int TITLE_BAR_HEIGHT_DIP = 30;
    private static final int BOTTOM_BAR_HEIGHT_DIP = 30;

    /**
     * Both constant pairs use 0 and 1; action in MovementTask returns DETECT_ACTION or
     * DETECT_FINISHED.
     */
    public static final int DETECT_TASK_ACTION = 0;
    public static final int DETECT_TASK_FINISHED = 1;

    public static final int DETECT_ACTION = 0;
    public static final int DETECT_FINISHED = 1;

    /**
     * Null until initEffectionArea runs, then kept for the object's lifetime.
     */
    protected Rect mEffectionArea;
    protected WindowManager mWindowManager;

    /**
     * Fetched lazily on first use; MovementTask's constructor assigns it directly, so this lookup
     * is skipped there.
     */
    protected WindowManager getWindowManager(Context context) {
        if (null == mWindowManager) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * The early return means the rectangle reflects the display size at the first call. Example:
     * if the dip values convert to padding 100, radius 90 and bars 60 on a 1080x1920 display, the
     * rect is left 190, top 250, right 890, bottom 1670.
     */
    protected void initEffectionArea(Context context) {
        if (null != mEffectionArea) {
            return;
        }
        Display mDisplay = getWindowManager(context).getDefaultDisplay();
        int padding = DisplayUtil.dip2px(context, PADDING_DIP);
        int radius = DisplayUtil.dip2px(context, RADIUS_DIP);
        int titleBarHeight = DisplayUtil.dip2px(context, TITLE_BAR_HEIGHT_DIP);
        int bottomBarHeight = DisplayUtil.dip2px(context, BOTTOM_BAR_HEIGHT_DIP);
        Rect rect = new Rect();
        rect.top = padding + radius + titleBarHeight;
        rect.left = padding + radius;
        rect.right = mDisplay.getWidth() - padding - radius;
        rect.bottom = mDisplay.getHeight() - padding - radius - bottomBarHeight;
        mEffectionArea = rect;

    }

    /**
     * Each point component is clamped to [0,1] and scaled by the area's size, then offset by its
     * top-left. Example: width 700, kx 0.5 gives 350 + 190 = 540. A null frame or point yields the
     * area's top-left corner.
     */
    public MovementPoint transform(Context context, DetectionFrame frame) {
        initEffectionArea(context);
        int height = mEffectionArea.bottom - mEffectionArea.top;
        int width = mEffectionArea.right - mEffectionArea.left;
        
        int x = 0;
        int y = 0;
        if (null != frame && null != frame.get2DPoint()) {
            float kx = frame.get2DPoint().x;
            float ky = frame.get2DPoint().y;
            kx = getSuitableRate(kx);
            ky = getSuitableRate(ky);

            // The int cast truncates, so a rate of exactly 1 lands on the right or bottom edge.
            x = (int) (width * kx);
            y = (int) (height * ky);
        } 
        x += mEffectionArea.left;
        y += mEffectionArea.top;
        MovementPoint point = new MovementPoint(x, y);
        
        return point;
    }
    
    /**
     * coefficient is 0, so values strictly between 0 and 1 come back unchanged; values at or above
     * 1 become 1, and values at or below 0 become 0. NaN matches no branch and is returned as is,
     * and the later int cast then turns width times NaN into 0.
     */
    protected float getSuitableRate(float kx) {
        int coefficient = 0;
        if (kx > 0 && kx < 1) {
            kx = kx + (coefficient) / (100f);
        } else if (kx >= 1) {
            kx = 1f;
        } else if (kx <= 0) {
            kx = 0f;
        }

        return kx;
    }
    
    
    /**
     * The frame must be non-null. It is rejected only when a face rectangle exists and any of its
     * edges is negative; a null face rectangle counts as valid.
     */
    protected boolean isValidFrame(DetectionFrame detectionFrame) {
        boolean status = true;
        RectF faceRectF = detectionFrame.getFacePos();
        if (null != faceRectF
            && (faceRectF.left < 0 || faceRectF.top < 0 || faceRectF.bottom < 0 || faceRectF.right < 0)) {
            status = false;
        }
        return status;
    }


    /**
     * Passes only with a face, a valid rectangle, brightness above 50, face width at most 40% of
     * image width, and pitch strictly inside (-0.2, 0.2). Example: at image width 640, a face
     * wider than 256 px fails.
     */
    protected boolean isPassMirror(DetectionFrame frame) {
        boolean bFlag = false;
        
        if (frame != null && frame.hasFace() && isValidFrame(frame)
            && !(frame.getBrightness() <= 50)
            && !(frame.getFaceSize() != null && frame.getFaceSize().width() > (frame.getImageWidth() * 0.4))
            && frame.getPitchAngle() < 0.2
            && frame.getPitchAngle() > -0.2) {
            bFlag = true;
        }
        
        return bFlag;
    }


}
