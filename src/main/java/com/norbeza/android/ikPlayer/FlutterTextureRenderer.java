/*
 * Runs a GL render thread against a SurfaceTexture and forwards redraw and lifecycle calls to it.
 * The constructor only stores the surface and size. setmRenderer stores the renderer, tells it the
 * size on the calling thread, and starts a GLESTVThread on the first call. requestRender reaches
 * the thread only in when-dirty mode; onDestroy stops and drops the thread, after which the
 * forwarding methods do nothing.
 */
package com.norbeza.android.ikPlayer;

import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.View;

public class FlutterTextureRenderer implements View.OnTouchListener {
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    protected SurfaceTexture surfaceTexture = null;
    protected int width;
    protected int height;
    private GLESTVThread mGLThread = null;
    private IGLESRenderer mRenderer = null;
    private int mRendererMode = RENDERMODE_CONTINUOUSLY;


    public FlutterTextureRenderer(SurfaceTexture surfaceTexture, int width, int height) {

        this.surfaceTexture = surfaceTexture;
        this.width = width;
        this.height = height;
    }

    public void setmRenderer(IGLESRenderer renderer) {
        this.mRenderer = renderer;
       init();
    }

    public void setmRendererMode(int mode) {
        // Only stored here: the thread receives a mode once, when init creates it, so after that
        // this value only decides whether requestRender forwards.
        this.mRendererMode = mode;
    }

    public void requestRender() {
        if (this.mRendererMode != RENDERMODE_WHEN_DIRTY)
        {
            return;
        }

        if (null != mGLThread) {
            mGLThread.requestRender();
        }
    }

    private void init() {
        // Runs on the caller's thread, before the render thread exists.
        mRenderer.onSurfaceChanged(width, height);
        if (null == mGLThread) {
            mGLThread = new GLESTVThread(surfaceTexture, mRenderer);
            mGLThread.setRenderMode(mRendererMode);
            mGLThread.start();
            mGLThread.onSurfaceChanged(width,height);
        } else {
            // A later call keeps the existing thread, which was built with the first renderer, and
            // only sends it the size.
            mGLThread.onSurfaceChanged(width,height);
        }
    }

    public void onResume() {
        if (null != mGLThread) {
            mGLThread.onResume();
        }
    }

    public void onPause() {
       if (null != mGLThread) {
           mGLThread.onPause();
       }
    }

    public void onDestroy() {
        if (null != mGLThread){
            mGLThread.onDestroy();
            mGLThread = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Never consumes touch events.
        return false;
    }
}
