package com.norbeza.android.ikPlayer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** A GLES 2 surface view that drives an IGLESRenderer on GLSurfaceView's thread. */
public class IKESSurfaceView extends GLSurfaceView {
    public IKESSurfaceView(Context context) {
        this(context, null);
    }

    public IKESSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    public void setRenderer(final IGLESRenderer renderer) {
        super.setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                renderer.onSurfaceCreated();
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                renderer.onSurfaceChanged(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                renderer.onDrawFrame();
            }
        });
    }

    /** The GL thread ends when the view leaves its window; the subclass frees its renderer. */
    public void onDestroy() {
    }
}
