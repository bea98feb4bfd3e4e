/*
 * Displays video frames on a SurfaceTexture supplied by Flutter and turns touch gestures into pan
 * and zoom. Construction stores the surface and size in the base class, then builds a
 * GLESRendererImpl and hands it over, which starts the GL thread. After that, each frame update
 * goes to the renderer and is followed by requestRender. Most setters forward display options to
 * the renderer and skip the call once onDestroy has cleared it. Three touch listeners share the
 * gesture fields: one only tracks positions, and two, gated by myControl, call move and zoom, one
 * in OpenGL units and one in pixel-derived steps.
 */
package com.norbeza.android.ikPlayer;

import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.View;

public class FlutterPlayerView extends FlutterTextureRenderer {
    protected static final String TAG = "DemoGlesTextureView";
    /**
     * Created in init and set to null by onDestroy; the update overloads and cleanpixels use it
     * without a null check, so calling them after onDestroy throws NullPointerException.
     */
    GLESRendererImpl renerer = null;
    private VcsPlayerGlTextureView.MviewClick mviewClick = null;
    private int viewId = 0;

    /**************pinch to zoom and drag to move********************/
    private boolean isZooming = false;
    /**
     * Last primary pointer position in OpenGL coordinates (-1..1, y up), used as the origin for
     * the next drag delta.
     */
    private float X = 0;
    private float Y = 0;
    /**
     * Pointer distance in OpenGL units at the previous pinch event; it starts at 1 so it is
     * nonzero before the first pinch sets it.
     */
    private double dis_start = 1;
    /**
     * Gates the two listeners that move or zoom; while false they return false and leave the event
     * unconsumed.
     */
    private boolean myControl = false;
    /**************pinch to zoom and drag to move********************/

    public FlutterPlayerView(SurfaceTexture surfaceTexture, int width, int height) {
        super(surfaceTexture, width, height);
        // Field initializers run after super(), so these assignments replace the 1280x720 defaults
        // before init reads them.
        viewW = width;
        viewH = height;
        init();
    }

    /**
     * setmRenderer starts the render thread with the mode held at that moment; the when-dirty mode
     * set afterwards is only stored in the base class, where it lets requestRender forward redraw
     * requests.
     */
    private void init() {
        renerer = new GLESRendererImpl();
        renerer.setViewSize(viewW, viewH);
        this.setmRenderer(renerer);
        this.setmRendererMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Besides setting the frame size, this reapplies every cached renderer setting whenever the
     * renderer has them marked for replay.
     */
    public void update(int w, int h, int displayw ) {
        renerer.setYuvDataSize(w, h, displayw);
    }

    public void setCameraId(int cameraId) {
        if(renerer != null) {
            renerer.setCameraId(cameraId);
        }
    }

    /**
     * Despite the name, the value becomes the renderer's display rotation, the same path as
     * setViewRotate.
     */
    public void setLANDSCAPE(int lan){
        if(renerer != null) {
            renerer.setViewRotate(lan);
        }
    }

    /**
     * Separate Y, U and V planes go to the renderer, then a redraw is requested; the request
     * reaches the GL thread only in when-dirty mode.
     */
    public void update(byte[] y, byte[] u, byte[] v, int w, int h) {
        renerer.feedData(y, u, v, w, h);
        this.requestRender();
    }

    /**
     * One buffer whose layout is chosen by type, followed by a redraw request.
     */
    public void update(byte[] data, int type) {
        renerer.feedData(data, type);
        this.requestRender();
    }
    //clear the view
    public void cleanpixels(){
        renerer.mfeedData();
        this.requestRender();
    }
    public void setOnClick(VcsPlayerGlTextureView.MviewClick vt){
        mviewClick = vt;
    }
    public void setViewId(int id){
        viewId = id;
    }
    /**
     * The GL thread resumes first; GLESRendererImpl.onResume is empty, so only the thread call has
     * an effect.
     */
    public void onResume() {
        super.onResume();

        if (renerer != null) {
            renerer.onResume();
        }
    }

    public void onPause() {
        super.onPause();

        if (renerer != null) {
            renerer.onPause();
        }
    }

    /**
     * The renderer is destroyed and dropped before the base class stops the GL thread; afterwards
     * the null-checked setters do nothing.
     */
    public void onDestroy() {
        if (renerer != null) {
            renerer.onDestroy();
            renerer = null;
        }

        super.onDestroy();
    }

    /**
     * Only the renderer learns the new size; the base-class width and height and viewW/viewH keep
     * their old values.
     */
    public void onSurfaceTextureSizeChanged(int width, int height) {
        if (renerer != null) {
            renerer.setViewSize(width, height);
            renerer.onSurfaceChanged(width, height);
        }
    }

    public void setViewRotate(int angle) {
        if(renerer != null) {
            renerer.setViewRotate(angle);
        }
    }

    public void setViewflip(boolean x, boolean y) {
        if(renerer != null) {
            renerer.setViewflip(x, y);
        }
    }

    public void setViewScaleType(int type) {
        if(renerer != null) {
            renerer.setViewScaleType(type);
        }
    }

    public void customDisplayCtrl(boolean customCtrl) {
        if(renerer != null) {
            renerer.useCustomViewCtrl(customCtrl);
        }
    }

    /**************pinch to zoom and drag to move********************/
    private static float toOpenGLCoord(View v, float coord, boolean isWidth) {
        // Maps a pixel coordinate onto -1..1: with width 1000, x 250 gives 0.25*2-1 = -0.5; with
        // height 800, y 200 gives -(0.5-1) = 0.5. A view of zero size gives infinite or NaN
        // results.
        if (isWidth) {
            int width = v.getWidth();
            return (coord / width) * 2 - 1;
        } else {
            int height = v.getHeight();
            // 因为OpenGL坐标原点在中央，且y轴正好跟Android坐标方向相反，所以这里改成负数。
            return -((coord / height) * 2 - 1);
        }
    }

    // 计算两个触摸点的距离
    private static double computeDis(float x0, float x1, float y0, float y1) {
        // Parameters are ordered x0, x1, y0, y1 rather than as point pairs; (0,0) and (0.3,0.4)
        // give 0.5.
        return Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2));
    }
    public void move(float dx, float dy) {
        if(renerer != null) {
            renerer.move(dx, dy);
        }
    }
    public void zoom(float zoom) {
        if(renerer != null) {
            renerer.zoom(zoom);
        }
    }

    /**
     * The renderer caches this flag, so it is also reapplied on its next settings replay.
     */
    public void openViewZoomAndMove(boolean zoomAndMove) {
        if(renerer != null) {
            renerer.openctrl(zoomAndMove);
        }
    }

    /**
     * Only ViewOnTouchListener and myTouch check this flag; kViewOnTouchListener tracks either
     * way.
     */
    public void useMyControl(boolean myControl){
        this.myControl = myControl;
    }

    // tracks touch positions and pinch distance without moving or zooming the view
    private View.OnTouchListener kViewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Pointer index 0 is converted up front, so every case below works in OpenGL units.
            if (event != null) {
                float nx = toOpenGLCoord(v, event.getX(), true);
                float ny = toOpenGLCoord(v, event.getY(), false);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        isZooming = true;
                        // The second pointer is always read at index 1, so with three or more
                        // fingers the pinch is still measured between the first two.
                        float x1 = toOpenGLCoord(v, event.getX(1), true);
                        float y1 = toOpenGLCoord(v, event.getY(1), false);
                        dis_start = computeDis(nx, x1, ny, y1);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // first point
                        X = nx;
                        Y = ny;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // forbid drag when event from second point
                        if (isZooming) {
                            float x2 = toOpenGLCoord(v, event.getX(1), true);
                            float y2 = toOpenGLCoord(v, event.getY(1), false);
                            double dis_end = computeDis(nx, x2, ny, y2);
                            dis_start = dis_end;
                        } else {
                            X = nx;
                            Y = ny;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:// a non-primary pointer up
                        isZooming = false;
                        // Re-anchors the drag origin to pointer 0, so the next single-finger move
                        // starts from here instead of jumping.
                        X = nx;
                        Y = ny;
                        break;
                    case MotionEvent.ACTION_UP:// last pointer up
                    default:
                        break;
                }
                // Any non-null event is consumed, including ACTION_UP.
                return true;
            }
            return false;
        }
    };
    /**
     * Same state machine as kViewOnTouchListener, but it applies the gestures: each pinch step
     * calls zoom with the change since the previous event, and each single-finger move calls move
     * with the OpenGL-unit delta.
     */
    private View.OnTouchListener ViewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                if(!myControl) return false;
                if (event != null) {
                    float dx = 0;
                    float dy = 0;
                    float nx = toOpenGLCoord(v, event.getX(), true);
                    float ny = toOpenGLCoord(v, event.getY(), false);
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_POINTER_DOWN:
                            isZooming = true;
                            float x1 = toOpenGLCoord(v, event.getX(1), true);
                            float y1 = toOpenGLCoord(v, event.getY(1), false);
                            dis_start = computeDis(nx, x1, ny, y1);
                            break;
                        case MotionEvent.ACTION_DOWN:
                            // first point
                            X = nx;
                            Y = ny;

                            break;
                        case MotionEvent.ACTION_MOVE:
                            // forbid drag when event from second point
                            if (isZooming) {
                                // getX(1) throws IllegalArgumentException if only one pointer
                                // remains; the catch below turns that into an unconsumed event.
                                float x2 = toOpenGLCoord(v, event.getX(1), true);
                                float y2 = toOpenGLCoord(v, event.getY(1), false);
                                double dis_end = computeDis(nx, x2, ny, y2);
                                // Incremental ratio: distances 0.5 then 0.6 give zoom(1.2), and
                                // since dis_start becomes 0.6, a following 0.66 gives 1.1. If both
                                // fingers started at one spot, dis_start is 0 and the ratio is
                                // infinite or NaN.
                                double scale = dis_end / dis_start;
                                zoom((float)scale);
                                dis_start = dis_end;
                            } else {
                                // Delta since the previous event, not since touch-down: moving
                                // from x -0.5 to -0.4 gives dx 0.1, after which X is -0.4.
                                dx = nx - X;
                                dy = ny - Y;

                                move(dx, dy);
                                X = nx;
                                Y = ny;
                            }
                            break;
                        case MotionEvent.ACTION_POINTER_UP:// a non-primary pointer up
                            isZooming = false;
                            X = nx;
                            Y = ny;
                            break;
                        case MotionEvent.ACTION_UP:// last pointer up
                        default:
                            break;
                    }
                    return true;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    /**************pinch to zoom and drag to move********************/

    private final int MODE_DRAG = 1;
    /**
     * myTouch state: DRAG after the first finger, ZOOM once a second finger lands more than 20 px
     * away, NONE after any finger lifts.
     */
    private final int MODE_ZOOM = 2;
    private final int MODE_NONE = 0;
    private int currentMode = 0;
    /**
     * Touch-down position in pixels; tempX0/tempY0 hold the offset from it, and tempX1/tempY1 the
     * offset at which the last step was sent.
     */
    private float x1 = 0.0f;
    private float y1 = 0.0f;
    private float tempX0 = 0.0f;
    private float tempY0 = 0.0f;
    private float tempX1 = 0.0f;
    private float tempY1 = 0.0f;
    private int stepX = 0;
    private int stepY = 0;
    /**
     * Pixel spacing of the two fingers when the second went down; each zoom ratio is taken against
     * it.
     */
    private double myspacing;
    private int viewW = 1280;
    private int viewH = 720;
    /**
     * the myTouch event
     */
    private View.OnTouchListener myTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                if(!myControl) return false;
                // Masking strips the pointer-index bits, the same as getActionMasked. There is no
                // null check, and the NullPointerException a null event would raise is not caught.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        currentMode = MODE_DRAG;
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        myspacing = spacing(event);
                        // Above 20 px the later ratio's denominator stays well above zero; closer
                        // fingers leave the mode at DRAG.
                        if (myspacing > 20f) {
                            currentMode = MODE_ZOOM;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        // Lifting either finger ends the gesture, so the remaining finger does
                        // nothing until a new ACTION_DOWN.
                        currentMode = MODE_NONE;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (currentMode == MODE_DRAG) {
                            float x = event.getX();
                            float y = event.getY();
                            stepX = stepY = 0;
                            // Since x1 stays fixed during the move, tempX0 ends up as the total
                            // offset from touch-down either way.
                            if (tempX0 != x - x1) {
                                tempX0 = x - x1;
                            }
                            if (tempY0 != y - y1) {
                                tempY0 = y - y1;
                            }
                            // A step is sent once the offset has changed by 4 px since the last
                            // step, and its sign follows the total offset. Down at x 100 and moved
                            // to 105 gives offset 5, |5-0| >= 4, so stepX is 1 and tempX1 is 5; a
                            // move to 107 gives |7-5| < 4, so stepX is 0. tempX1 is not reset on
                            // ACTION_DOWN.
                            if (Math.abs(tempX0 - tempX1) >= 4) {
                                tempX1 = tempX0;
                                if (tempX0 < 0) {
                                    stepX = -1;
                                } else {
                                    stepX = 1;
                                }
                            }
                            if (Math.abs(tempY0 - tempY1) >= 4) {
                                tempY1 = tempY0;
                                if (tempY0 < 0) {
                                    stepY = -1;
                                } else {
                                    stepY = 1;
                                }
                            }
                            // Unit steps of -1, 0 or 1 per axis, not the OpenGL deltas that
                            // ViewOnTouchListener passes.
                            move(stepX, stepY);
                        }else if (currentMode == MODE_ZOOM) {// 双指移动按计算的比例缩放
                            // Cumulative ratio against the spacing at pointer-down: 100 px then
                            // 150 px gives zoom(1.5), and a next 160 px gives 1.6, not 160/150.
                            double s = spacing(event) / myspacing;
                            zoom((float)s);
                        }
                        break;
                }
                return true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return false;
        }
    };
    /**
     * 计算相邻 2 点间的间隙
     * 双指移动缩放
     */
    public double spacing(MotionEvent event) {
        // Needs at least two pointers, otherwise index 1 throws IllegalArgumentException; fingers
        // at (0,0) and (30,40) give 50 px.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt((x * x + y * y));
    }

    /**
     * 计算相邻两点的中点
     */
    public PointF XY(MotionEvent event) {
        // Midpoint of pointers 0 and 1: (100,200) and (300,400) give (200,300).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2, y / 2);
    }

    public interface MviewClick {
        /**
         * Receives the raw touch event along with a view id.
         */
        void mOnClick(MotionEvent event, int viewId);
    }

}
