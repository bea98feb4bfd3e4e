package com.norbeza.android.newCamera;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * A GLES 2 surface view for the camera preview. The render mode may be set before the renderer;
 * it is applied once the renderer is.
 */
public class EglSurfaceView extends GLSurfaceView {
    private int renderMode = RENDERMODE_CONTINUOUSLY;
    private boolean hasRender;

    public EglSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    public void setRender(Renderer renderer) {
        setRenderer(renderer);
        hasRender = true;
        super.setRenderMode(renderMode);
    }

    @Override
    public void setRenderMode(int mode) {
        renderMode = mode;
        if (hasRender) {
            super.setRenderMode(mode);
        }
    }
}
