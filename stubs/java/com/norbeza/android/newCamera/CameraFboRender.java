package com.norbeza.android.newCamera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the SDK's camera preview renderer (a renderer is not rebuilt here). It makes the
 * external texture the camera previews into and hands it to the listener, takes each new camera
 * image into the texture, and clears the view instead of drawing it. Only the members
 * CameraEglSurfaceView calls.
 */
public class CameraFboRender implements GLSurfaceView.Renderer {
    public interface OnSurfaceListener {
        void onSurfaceCreate(SurfaceTexture surfaceTexture, int textureId);
    }

    private OnSurfaceListener listener;
    private SurfaceTexture surfaceTexture;

    public CameraFboRender(Context context) {
    }

    public void setOnSurfaceListener(OnSurfaceListener listener) {
        this.listener = listener;
    }

    public void setCameraId(int id) {
    }

    public void setScaleType(int type) {
    }

    public void setAngleAndMirror(int angle, boolean h, boolean v) {
    }

    public void setViewSize(int width, int height, int cameraId, int angle) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0]);
        surfaceTexture = new SurfaceTexture(tex[0]);
        if (listener != null) {
            listener.onSurfaceCreate(surfaceTexture, tex[0]);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        surfaceTexture.updateTexImage();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
