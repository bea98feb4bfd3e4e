/*
 * Puts a GLESTVThread behind a TextureView. The thread is made when the texture becomes available
 * and a renderer is set, and the view's control calls are forwarded to it. When the texture is
 * destroyed, the view waits for the thread to finish before letting the texture go.
 */
package com.norbeza.android.ikPlayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

/** A texture view that drives an IGLESRenderer on its own GL thread (GLESTVThread). */
public class IKESTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private IGLESRenderer renderer;
    private GLESTVThread glThread;
    /**
     * Kept so that a mode set before the thread exists is applied when the thread is made.
     */
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

    public IKESTextureView(Context context) {
        this(context, null);
    }

    public IKESTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setRenderer(IGLESRenderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
        if (glThread != null) {
            glThread.setRenderMode(mode);
        }
    }

    public void requestRender() {
        if (glThread != null) {
            glThread.requestRender();
        }
    }

    /**
     * Before the thread exists this and onPause do nothing, and a pause is not remembered for the
     * thread made later.
     */
    public void onResume() {
        if (glThread != null) {
            glThread.onResume();
        }
    }

    public void onPause() {
        if (glThread != null) {
            glThread.onPause();
        }
    }

    /**
     * Asks the thread to end and drops it without waiting. A later available texture then makes a
     * new thread.
     */
    public void onDestroy() {
        if (glThread != null) {
            glThread.onDestroy();
            glThread = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The renderer must be set before the texture becomes available, or no thread is made for
        // that texture.
        if (renderer != null && glThread == null) {
            glThread = new GLESTVThread(surface, renderer);
            glThread.setRenderMode(renderMode);
            glThread.start();
            glThread.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (glThread != null) {
            glThread.onSurfaceChanged(width, height);
        }
    }

    /**
     * Joins the thread so that the renderer's onDestroy and the EGL teardown finish before the
     * texture goes. Returning true lets the view release the SurfaceTexture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        GLESTVThread thread = glThread;
        onDestroy();
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
