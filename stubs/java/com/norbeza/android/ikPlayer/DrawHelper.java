package com.norbeza.android.ikPlayer;

import android.opengl.GLES20;

/**
 * Stand-in for the SDK's GLES YUV picture renderer (a renderer is not rebuilt here). It keeps the
 * last frame, the view and data sizes and the zoom and move state the player views set, and
 * clears the view on each draw instead of drawing the picture. Only the members the views call.
 */
public class DrawHelper {
    private byte[][] frame;
    private int viewWidth;
    private int viewHeight;
    private float scale = 1f;
    private boolean ctrl;

    public void onSurfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    public void onDrawSelf() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void setDataSize(int width, int height, int displayWidth) {
    }

    public void feedData(byte[] y, byte[] u, byte[] v, int w, int h) {
        frame = new byte[][]{y, u, v};
    }

    public void feedData(byte[] data, int type) {
        frame = new byte[][]{data};
    }

    /** Drops the kept frame. */
    public void mfeedData() {
        frame = null;
    }

    public void setScaleType(int type) {
    }

    public void setCameraId(int id) {
    }

    public void setDisplayRotation(int rotation) {
    }

    public void setLANDSCAPE(boolean landscape) {
    }

    public void setflip(boolean x, boolean y) {
    }

    public void setrotate(int angle) {
    }

    public void useCustomeView(boolean custom) {
    }

    public void openctrl(boolean open) {
        ctrl = open;
    }

    public void move(float x, float y) {
    }

    /** Multiplies the zoom while move and zoom control is open. */
    public void zoom(float factor) {
        if (ctrl) {
            scale *= factor;
        }
    }

    public void mdirectZoom(float zoom) {
        scale = zoom;
    }

    public float mgetCurrentScale() {
        return scale;
    }
}
