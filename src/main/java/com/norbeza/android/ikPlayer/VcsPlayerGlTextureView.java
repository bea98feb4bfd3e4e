/*
 * Displays decoded video frames through a GLESRendererImpl in a texture view that only redraws on
 * request. Frames arrive through the update overloads, which re-apply the zoom/move switch, reset
 * the move/zoom counter and request a render. Rotation, flip, scale type, lifecycle and surface
 * size events are forwarded straight to the renderer. Pan and pinch changes come through move and
 * zoom, which redraw only after several calls since the last frame, or through directZoom, which
 * redraws at once. A touch listener tracks one-finger drags and two-finger pinches as a small
 * state machine.
 */
package com.norbeza.android.ikPlayer;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.norbeza.android.Mylog;

public class VcsPlayerGlTextureView extends IKESTextureView {
    protected static final String TAG = "DemoGlesTextureView";
    /**
     * Receives the frame data, view settings and pan/zoom changes that this view forwards.
     */
    GLESRendererImpl renerer = null;

    public void setViewId(int Id) {
    }

    public interface MviewClick {
        void mOnClick(MotionEvent event, int ViewId);
    }

    private boolean myControl = false;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mTapDetector;
    private float mLastSpan = 0.0F;
    private long mLastNonTapTouchEventTimeNS = 0L;

    public VcsPlayerGlTextureView(Context context) {
        super(context);
        init(context);
    }

    public VcsPlayerGlTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs from both constructors after the field initializers, so usectrl is still false when
     * first handed to the renderer. RENDERMODE_WHEN_DIRTY draws nothing until requestRender is
     * called, which is why the frame and setting methods call it.
     */
    private void init(Context context) {
        renerer = new GLESRendererImpl();
        if (renerer != null) {
            renerer.openctrl(usectrl);
        }


        setRenderer(renerer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isHardwareAccelerated();

    }

    /**
     * Only passes frame size and format to the renderer; unlike the other update overloads it
     * neither resets indexcount nor requests a render.
     */
    public void update(int Width, int Height, int fmt) {
        renerer.setYuvDataSize(Width, Height, fmt);
    }

    public void setCameraId(int id) {
        if (renerer != null) {
            renerer.setCameraId(id);
        }
    }

    /**
     * Forwards to the same renderer call as setViewRotate, so both set the view rotation.
     */
    public void setLANDSCAPE(int id) {
        if (renerer != null) {
            renerer.setViewRotate(id);
        }
    }


    /**
     * Re-applies the stored usectrl before each frame, so a switch set with openViewZoomAndMove
     * holds for every frame fed in.
     */
    public void update(byte[] y, byte[] u, byte[] v, int Width,
                       int Height) {
        if (renerer != null) {
            renerer.openctrl(usectrl);
        }
        // Back at zero, the next four move or zoom calls change the renderer without redrawing.
        indexcount = 0;
        renerer.feedData(y, u, v, Width, Height);
        requestRender();
    }

    public void update(byte[] data, int fmt) {
        if (renerer != null) {
            renerer.openctrl(usectrl);
        }
        indexcount = 0;
        renerer.feedData(data, fmt);
        requestRender();
    }

    /**
     * The render request makes the result of mfeedData visible in WHEN_DIRTY mode.
     */
    public void cleanpixels() {
        renerer.mfeedData();
        requestRender();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (renerer != null) {
            renerer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (renerer != null) {
            renerer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (renerer != null) {
            renerer.onDestroy();
        }
    }

    /**
     * Hands the new size to the renderer both as its view size and through onSurfaceChanged, after
     * the superclass has handled it.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {
        super.onSurfaceTextureSizeChanged(surface, width, height);
        Mylog.sendlog("onSurfaceTextureSizeChanged  " + width + " x " + height);
        if (renerer != null) {
            renerer.setViewSize(width, height);
            renerer.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {
        super.onSurfaceTextureAvailable(surface, width, height);
        if (renerer != null) {
            renerer.updateview();
        }
    }

    public void setViewRotate(int roate) {
        if (renerer != null) {
            renerer.setViewRotate(roate);
        }
    }


    public void setViewflip(boolean Vflip, boolean Hflip) {
        if (renerer != null) {
            renerer.setViewflip(Vflip, Hflip);
        }
    }

    public void setViewScaleType(int type) {

        if (renerer != null) {
            renerer.setViewScaleType(type);
        }
    }

    public void customDisplayCtrl(boolean ct) {
        if (renerer != null) {
            renerer.useCustomViewCtrl(ct);
        }
    }

    // Counts move/zoom calls since the last frame; a render is requested only after more than four
    private int indexcount = 0;

    public void move(final float dx, final float dy) {
        if (renerer != null) {
            Mylog.sendlogD("move " + dx + " " + dy + " " + indexcount);
            indexcount += 1;
            // Example: after a frame resets indexcount to 0, calls one to four only shift the
            // offset; the fifth and each later call before the next frame also redraws.
            if (indexcount > 4) {
                renerer.move(dx, dy);
                requestRender();
            } else {
                renerer.move(dx, dy);
            }
        }

    }

    /**
     * Shares indexcount with move, so three moves followed by two zooms reach 5 and the second
     * zoom redraws.
     */
    public void zoom(final float scale) {
        if (renerer != null) {
            Mylog.sendlogD("scale " + scale + " " + indexcount);
            indexcount += 1;
            if (indexcount > 4) {
                renerer.zoom(scale);
                requestRender();
            } else {
                renerer.zoom(scale);
            }
        }

    }


    private boolean usectrl = false;

    /**
     * Applies the switch and redraws at once, and stores it in usectrl so the update overloads
     * re-apply it on every frame; the value is stored even without a renderer.
     */
    public void openViewZoomAndMove(boolean b) {
        if (renerer != null) {
            renerer.openctrl(b);
            requestRender();
        }
        usectrl = b;
    }

    /**
     * Finger distance captured at ACTION_POINTER_DOWN, the divisor for each pinch ratio until the
     * next pointer down.
     */
    private double lastDis;

    public void useMyControl(boolean enable) {

        myControl = enable;
    }

    public float getCurrentScale() {
        if (renerer != null)
            return renerer.getCurrentScale();
        else
            return 1.0f;
    }

    /**
     * Unlike zoom, redraws immediately regardless of indexcount.
     */
    public void directZoom(float scale) {
        if (renerer != null) {
            renerer.directZoom(scale);
            requestRender();
        }
    }

    private final int NONE = 0;
    private final int ZOOM = 1;
    private final int DRAG = 2;
    /**
     * NONE, DRAG or ZOOM; set by down, pointer-down and up events and read on each move.
     */
    private int status = NONE;

    PointF midPoint = new PointF();

    PointF startPoint = new PointF();

    private OnTouchListener myTouch = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            // Masking strips the pointer index bits so pointer-down and pointer-up events from any
            // finger match their cases.
            switch (action & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:

                    // The origin stays fixed for the whole drag, so each move yields the total
                    // offset from the first touch, not the step since the last move.
                    startPoint.set(event.getX(), event.getY());

                    status = DRAG;

                    break;

                case MotionEvent.ACTION_MOVE:

                    if (status == ZOOM) {
                        // Fingers 100 px apart at pointer down and 150 px now give 1.5; 80 px
                        // gives 0.8. If both started at the same point, lastDis is 0 and the ratio
                        // is infinite or NaN.
                        final float scale = (float) (getFingerDis(event) / lastDis);
                        new Runnable() {
                            public void run() {
                                if (renerer != null) {
                                    renerer.zoom(scale);
                                }
                            }
                        };
                        Mylog.sendlog("mscale::" + scale);

                    } else if (status == DRAG) {

                        // Example: down at (100, 200) and a move to (130, 190) give dx 30 and dy
                        // -10.
                        final float dx = event.getX() - startPoint.x;
                        final float dy = event.getY() - startPoint.y;
                        new Runnable() {
                            public void run() {
                                if (renerer != null) {
                                    renerer.move(dx, dy);
                                }
                            }
                        };
                        Mylog.sendlog("move::" + dx + " " + dy);
                    }

                    break;

                // Falls through, so lifting any finger sets NONE; a drag does not resume with the
                // remaining finger until the next ACTION_DOWN.
                case MotionEvent.ACTION_UP:

                case MotionEvent.ACTION_POINTER_UP:

                    status = NONE;

                    break;

                case MotionEvent.ACTION_POINTER_DOWN:

                    // This event guarantees two pointers; a third finger going down recaptures the
                    // distance from pointers 0 and 1.
                    lastDis = getFingerDis(event);

                    midPoint = getMidPoint(event);

                    status = ZOOM;

                    break;

            }

            // Returning true consumes the event, which keeps the gesture's later MOVE and UP
            // events coming here.
            return true;

        }

    };

    private double getFingerDis(MotionEvent event) {

        // Distance between pointers 0 and 1: 30 px apart horizontally and 40 vertically give 50.
        // Two pointers must be down.
        double x = Math.abs(event.getX(0) - event.getX(1));

        double y = Math.abs(event.getY(0) - event.getY(1));

        return Math.sqrt(x * x + y * y);

    }


    private PointF getMidPoint(MotionEvent event) {

        // Averages the first two pointers: (100, 200) and (300, 400) give (200, 300).
        float x = (event.getX(0) + event.getX(1)) / 2;

        float y = (event.getY(0) + event.getY(1)) / 2;

        return new PointF(x, y);

    }
}
