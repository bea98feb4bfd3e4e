/*
 * Adapts a DrawHelper to the IGLESRenderer callbacks and caches view settings so they can be
 * reapplied to a helper created later. The helper is made in onSurfaceCreated or onSurfaceChanged
 * and dropped in onDestroy. While it is null, frame data, move and zoom are discarded and
 * getCurrentScale returns 1. Each setter applies its value to the helper at once when one exists
 * and also records it; the three-argument update replays every recorded setting whenever initOK is
 * set.
 */
package com.norbeza.android.ikPlayer;

import android.opengl.GLES20;

public class GLESRendererImpl implements IGLESRenderer {
    private static final String TAG = "GLESRendererImpl";
    private DrawHelper mDrawHelper = null;
    /**
     * Starts true and is set again by onSurfaceChanged, updateview and the scale, flip and rotate
     * setters; the next data-size update replays the settings and clears it.
     */
    private boolean initOK = true;
    private int showType = 2;
    private int mirroType = 0;
    private int kcameraId = 0;
    private boolean lan = true;
    private int displayor = 90;
    private boolean setmirror = false;
    private boolean setrotate = false;
    private boolean flipx = false;
    private boolean flipy = false;
    private int scaleType = 2;
    private int rotateAngle = 0;
    private boolean custom = false;
    private boolean ctrl = false;
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }


    @Override
    public void onSurfaceCreated() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        mDrawHelper = new DrawHelper();
        // Opaque magenta, as RGBA 1,0,1,1.
        GLES20.glClearColor(1.0f, 0.0f, 1.0f, 1.0f);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        LogHelper.d(TAG, LogHelper.getThreadName());
        GLES20.glViewport(0,0,width,height);
        if (null != mDrawHelper) {
            mDrawHelper.onSurfaceChanged(width, height);
            mDrawHelper.setViewSize(width, height);
        }
        else {
            // A helper created here gets no size until a later onSurfaceChanged or setViewSize.
            mDrawHelper = new DrawHelper();
        }
        // Marks settings for replay so the next update pushes them to a helper that may be new.
        initOK = true;
    }

    @Override
    public void onDrawFrame() {
        if (null != mDrawHelper) {
            mDrawHelper.onDrawSelf();
        }
    }

    @Override
    public void onDestroy() {
        if (mDrawHelper != null) {
            mDrawHelper = null;
        }
    }


    public void update(int width, int height, int displayWidth) {
        if(mDrawHelper != null) {
            // Data size is set on every call; the replay then follows in order: scale type,
            // landscape flag, camera id, display rotation, flip, rotation angle, custom view and
            // zoom/move control.
            mDrawHelper.setDataSize(width, height, displayWidth);
            if(initOK) {
                mDrawHelper.setScaleType(scaleType);
                mDrawHelper.setLANDSCAPE(lan);
                mDrawHelper.setCameraId(kcameraId);
                mDrawHelper.setDisplayRotation(displayor);
                mDrawHelper.setflip(flipx, flipy);
                mDrawHelper.setrotate(rotateAngle);
                mDrawHelper.useCustomeView(custom);
                mDrawHelper.openctrl(ctrl);
                initOK = false;
            }
        }
    }

    /***************************************************
     *  feedData YUV
     **************************************************/
    public void update(byte[] y, byte[] u, byte[] v, int w, int h){
        if(mDrawHelper != null){
            mDrawHelper.feedData(y, u, v, w, h);
        }
    }

    public void update(byte[] data, int type) {
        if(mDrawHelper != null)
            mDrawHelper.feedData(data, type);
    }

    public void setViewSize(int width, int height) {
        if(mDrawHelper != null)
            mDrawHelper.setViewSize(width, height);
    }

    public void setLANDSCAPE(boolean land) {
        if(mDrawHelper != null)
            mDrawHelper.setLANDSCAPE(land);
        // Cached for replay, but unlike the scale, flip and rotate setters this one does not set
        // initOK.
        lan = land;
    }
    public void setCameraId(int cameraId) {
        if(mDrawHelper != null)
            mDrawHelper.setCameraId(cameraId);
        // Cached without setting initOK, so it waits for a replay triggered elsewhere.
        kcameraId = cameraId;
    }

    public void setYuvDataSize(int w, int h, int displayw) {
        update(w, h, displayw);
    }

    public void feedData(byte[] y, byte[] u, byte[] v, int w, int h) {
        update(y,u,v,w,h);
    }

    public void feedData(byte[] data, int type) {
        update(data,type);
    }

    public void mfeedData() {
        if (mDrawHelper != null){
            mDrawHelper.mfeedData();
        }
    }


    public void updateview() {
        initOK = true;
    }

    public void setViewScaleType(int type) {
        if(mDrawHelper != null)
            mDrawHelper.setScaleType(type);
        scaleType = type;
        initOK = true;
    }

    public void setViewflip(boolean x, boolean y) {
        if(mDrawHelper != null)
            mDrawHelper.setflip(x, y);
        flipx = x;
        flipy = y;
        initOK = true;
    }

    public void setViewRotate(int display) {
        if(mDrawHelper != null)
            mDrawHelper.setDisplayRotation(display);
        displayor = display;
        initOK = true;
    }

    public void useCustomViewCtrl(boolean custom) {
        if(mDrawHelper != null)
            mDrawHelper.useCustomeView(custom);
        // Cached without setting initOK.
        this.custom = custom;
    }

    public void move(float x, float y) {
        // Pan and zoom are not cached, so calls made while there is no helper are lost.
        if (mDrawHelper != null)
            mDrawHelper.move(x, y);
    }

    public void zoom(float zoom) {
        if (mDrawHelper != null)
            mDrawHelper.zoom(zoom);
    }

    public void openctrl(boolean op) {
        if (mDrawHelper != null)
            mDrawHelper.openctrl(op);
        // Cached without setting initOK.
        ctrl = op;
    }

    public void directZoom(float zoom) {
        if (mDrawHelper != null) {
            mDrawHelper.mdirectZoom(zoom);
        }
    }

    public float getCurrentScale() {
        if (mDrawHelper != null) {
            return mDrawHelper.mgetCurrentScale();
        }
        // With no helper the scale reads as 1.
        return 1f;
    }
}
