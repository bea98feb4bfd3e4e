/*
 * Renders on its own thread into a SurfaceTexture. The control methods, called from other threads,
 * only change fields under one lock and wake the loop. The loop copies what it needs under that
 * lock and calls the renderer outside it. run sets up EGL, calls onSurfaceCreated, draws until
 * exit, then calls the renderer's onDestroy and tears EGL down, all on this thread.
 */
package com.norbeza.android.ikPlayer;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * A GL thread drawing into a SurfaceTexture: it makes a GLES 2 context on the texture, then calls
 * the renderer for each frame, continuously (mode 1) or after each requestRender (mode 0).
 */
public class GLESTVThread extends Thread {
    private final SurfaceTexture texture;
    private final IGLESRenderer renderer;
    private final Object lock = new Object();
    /**
     * 1 redraws continuously; 0 redraws only on request or on a size change. These match
     * GLSurfaceView's RENDERMODE_CONTINUOUSLY and RENDERMODE_WHEN_DIRTY.
     */
    private int renderMode = 1;
    /**
     * Starts true so that even in mode 0 the first frame is drawn without a request.
     */
    private boolean dirty = true;
    private boolean paused;
    private boolean exit;
    private int width;
    private int height;
    private boolean sizeChanged;

    public GLESTVThread(SurfaceTexture texture, IGLESRenderer renderer) {
        this.texture = texture;
        this.renderer = renderer;
    }

    public void setRenderMode(int mode) {
        synchronized (lock) {
            renderMode = mode;
            lock.notifyAll();
        }
    }

    public void requestRender() {
        synchronized (lock) {
            dirty = true;
            lock.notifyAll();
        }
    }

    public void onSurfaceChanged(int width, int height) {
        synchronized (lock) {
            this.width = width;
            this.height = height;
            sizeChanged = true;
            lock.notifyAll();
        }
    }

    public void onResume() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    public void onPause() {
        // Needs no notify: a running loop sees the flag at its next check and then waits.
        synchronized (lock) {
            paused = true;
        }
    }

    public void onDestroy() {
        synchronized (lock) {
            exit = true;
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major and minor EGL versions land in version[0] and version[1].
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for one config and takes the first match with 8-bit RGBA and GLES 2.
        EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0);
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface surface = EGL14.eglCreateWindowSurface(display, configs[0], texture, new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);
        renderer.onSurfaceCreated();
        try {
            while (true) {
                int w = 0;
                int h = 0;
                boolean changed;
                synchronized (lock) {
                    // Waits while paused, or in mode 0 while nothing is new. exit wins over both,
                    // so onDestroy also ends a paused thread.
                    while (!exit && (paused || (renderMode == 0 && !dirty && !sizeChanged))) {
                        lock.wait();
                    }
                    if (exit) {
                        break;
                    }
                    // Flags and size are taken under the lock so that the renderer runs outside
                    // it. A size set during a draw is kept for the next pass.
                    changed = sizeChanged;
                    sizeChanged = false;
                    dirty = false;
                    w = width;
                    h = height;
                }
                if (changed) {
                    renderer.onSurfaceChanged(w, h);
                }
                renderer.onDrawFrame();
                EGL14.eglSwapBuffers(display, surface);
                // In continuous mode the 16 ms sleep caps drawing at about 62 frames per second;
                // in mode 0 the wait paces it.
                if (renderMode != 0) {
                    Thread.sleep(16);
                }
            }
        } catch (InterruptedException e) {
            // ends the thread
        }
        // Reached only after exit. The context is still current here, so the renderer can free its
        // GL objects before the surface and context go.
        renderer.onDestroy();
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);
    }
}
