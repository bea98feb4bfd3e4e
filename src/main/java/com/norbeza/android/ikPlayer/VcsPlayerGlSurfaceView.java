/*
 * Hands YUV420p frames and display settings to a GLESRendererImpl renderer and requests a redraw
 * after changes, since rendering happens only on request. Frames arrive through the update
 * overloads, which also reset a gesture counter; move and zoom forward offsets and scale factors
 * to the renderer and redraw only once more than four such calls have followed the last frame.
 * Rotation angle and camera id are kept so onResume can reapply them, and onDestroy drops the
 * renderer, after which the forwarding methods do nothing. Two touch listeners, both gated by
 * myControl, turn drags and pinches into move and zoom calls: one in normalized coordinates, one
 * in pixel steps.
 */
package com.norbeza.android.ikPlayer;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norbeza.android.Mylog;

/**
 * Play yuv420p by texture camera OPENGL 2.0
 * 
 *
 */
public class VcsPlayerGlSurfaceView extends IKESSurfaceView {
	/* OPENGL 2.0 yuv渲染实现 */
	GLESRendererImpl renerer = null;
	protected static final String TAG = "DemoGlesTextureView";
	private MviewClick mviewClick = null;
	private int viewId=0;		// 标记这个View
	private int angle=0; 		// 现在使用的旋转角度
	private int cameraId=0; 	// 现在使用的cameraId
	private boolean isZooming = false;
	/**
	 * X and Y hold the last touch point in normalized coordinates, and dis_start holds the
	 * previous two-finger distance; ViewOnTouchListener uses all three.
	 */
	private float X=0;
	private float Y=0;
	private double dis_start=1;
	private boolean myControl = false;  // 用于控制这个view接不接受移动放大控制信息
	/**
	 * 监听该View的事件回调接口
	 *
	 */
	public interface MviewClick {

		public void mOnClick(MotionEvent event, int viewId);
	}

	public VcsPlayerGlSurfaceView(Context context) {
		super(context);
		init(context);
	}

	public VcsPlayerGlSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化opengl渲染器
	 * 
	 * @param context
	 */
	private void init(Context context) {
		renerer = new GLESRendererImpl();
		setRenderer(renerer);
		setRenderMode(RENDERMODE_WHEN_DIRTY);	// 设置主动刷新
		setZOrderOnTop(true);
		// Field initializers have already run here, so usectrl is false and control starts off.
		if(renerer != null) {
			renerer.openctrl(usectrl);
		}
	}

	/**
	 * 保存yuv420p 的压缩长度
	 *
	 * @param videoWidth
	 * @param videoHeight
	 * @param properStride
	 */
	public void update(int videoWidth, int videoHeight , int properStride) {
		if (renerer != null) {
			renerer.setYuvDataSize(videoWidth, videoHeight , properStride);
		}
	}
	public void setLANDSCAPE(int g) {
		if (renerer != null) {
			angle=g;
			renerer.setViewRotate(g);			
		}
	}
	public void cleanpixels() {
		if (renerer != null) {
			renerer.mfeedData();
			requestRender();
		}
	}
	public void setCameraId(int g) {
		if (renerer != null) {
			cameraId=g;
			renerer.setCameraId(g);			
		}
	}
	/**
	 * 输入yuv420p 数据
	 * @param y
	 * @param u
	 * @param v
	 * @param videoWidth
	 * @param videoHeight
	 */
	public void update(byte[] y, byte[] u, byte[] v, int videoWidth , int videoHeight) {
		// Reapplies the stored control flag with every frame, so the renderer follows the latest
		// openViewZoomAndMove value.
		if(renerer != null)
			renerer.openctrl(usectrl);
		if (renerer != null) {
			// Resetting the counter means the next four move or zoom calls change renderer state
			// without a redraw, and the new frame's requestRender shows them.
			indexcount=0;
			renerer.feedData(y , u ,v , videoWidth ,videoHeight);
			requestRender();
		}
	}

	public void update(byte[] yuv420pData , int length) {
		if(renerer != null)
			renerer.openctrl(usectrl);
		if (renerer != null) {
			indexcount=0;
			renerer.feedData(yuv420pData , length);
			requestRender();
		}
	}

	/**
	 * 让用户监听该view事件
	 * 
	 * @param mviewClick
	 */
	public void setOnClick(MviewClick mviewClick) {
		this.mviewClick = mviewClick;
	}

	/**
	 * 标记这个View
	 * 
	 * @param viewId
	 */
	public void setViewId(int viewId) {
		this.viewId = viewId;
	}
	@Override
	public void onResume() {
		super.onResume();
		if (renerer != null) {
			renerer.onResume();
			// setLANDSCAPE and setCameraId store the values reapplied here; setViewRotate does not
			// store its angle, so it is not restored.
			renerer.setViewRotate(angle);
			renerer.setCameraId(cameraId);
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
			// With the renderer gone, every forwarding method skips its work and getCurrentScale
			// returns 1.
			renerer = null;
		}
	}
	
	public void setViewRotate(int i){
		if (renerer != null) {
			renerer.setViewRotate(i);
		}
	}
	
	public void setViewflip(boolean mhoctrl, boolean mverctrl){
		if (renerer != null) {
			renerer.setViewflip(mhoctrl , mverctrl);
		}
	}
	
	public void setViewScaleType(int i){
		if (renerer != null) {
			renerer.setViewScaleType(i);
		}
	}
	
	public void customDisplayCtrl(boolean isUseCtrl){
		if (renerer != null) {
			renerer.useCustomViewCtrl(isUseCtrl);
		}
	}

	/**
	 * Maps a pixel position to the range -1 to 1, with y flipped so the top edge is +1. For
	 * example, with width 1000, x 250 gives 250/1000*2-1 = -0.5; with height 800, y 0 gives 1.
	 */
	private static float toOpenGLCoord(View context, float axis, boolean isX) {
		float ret = 0f;
		if (isX) {
			ret = axis / (float) context.getWidth() * 2 - 1f;
		} else {
			ret = -(axis / (float) context.getHeight() * 2 - 1f);
		}
		return ret;
	}



	private static double computeDis(float x0, float x1, float y0, float y1) {
		return Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2));
	}

	public void move(float x , float y){
		if (renerer != null) {
			Mylog.sendlogD("move "+x+" "+y+" "+indexcount);
			// The counter grows with each call since the last frame. Calls one to four only update
			// state, and the fifth call onward also redraws.
			++indexcount;
			if(indexcount>4) {
				renerer.move(x , y);
				requestRender();
			} else {
				renerer.move(x , y);
			}
		}
	}
	public void zoom(float s){
		if (renerer != null) {
			Mylog.sendlogD("scale "+s+" "+indexcount);
			++indexcount;
			if(indexcount>4) {
				renerer.zoom(s);
				requestRender();
			} else {
				renerer.zoom(s);
			}
		}
	}
	private int indexcount=0;

	/**
	 * 用于控制移动、 旋转等
	 */
	private boolean usectrl=false;
	
	/**
	 * 控制视图的可移动范围。
	 * 
	 * @param useCtrl
	 */
	public void openViewZoomAndMove(boolean useCtrl){
		if(renerer!=null && renerer!=null) {
			renerer.openctrl(useCtrl);
			requestRender();
		}
		// Stored even without a renderer, so the next update call passes it on.
		usectrl=useCtrl;
	}
	/**
	 * 获取当前的放大倍数
	 * 
	 * @return
	 */
	public float getCurrentScale(){
		if (renerer != null) {
			return renerer.getCurrentScale();
		}
		return 1f;
	}
	
	/**
	 * 直接按照  预置的放大倍数 显示位置
	 * 
	 * @param f
	 */
	public void directZoom(float f){
		if(renerer!=null){
			renerer.directZoom(f);
			requestRender();
		}
	}

	/**
	 * 用于控制视图的各种效果
	 */

	private final int MODE_DRAG = 1;
	private final int MODE_ZOOM = 2;
	private final int MODE_NONE = 0;
	private int currentMode = 0;

	public void useMyControl(boolean myControl){
		this.myControl = myControl;
	}
	private OnTouchListener ViewOnTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			try {
				// Returning false lets the event go to other handlers when control is off.
				if(!myControl){
					return false;
				}
				if(null != event) {
					float x = toOpenGLCoord(v, event.getX(), true);
					float y = toOpenGLCoord(v, event.getY(), false);
					switch (event.getActionMasked()) {
						case MotionEvent.ACTION_DOWN:
							X = x;
							Y = y;
							break;
						case MotionEvent.ACTION_POINTER_DOWN:
							isZooming = true;
							float oriX = toOpenGLCoord(v, event.getX(1), true);
							float oriY = toOpenGLCoord(v, event.getY(1), false);
							// Distance between the first two pointers when the second finger
							// lands, used as the base for the first scale ratio.
							dis_start = computeDis(x, oriX, y, oriY);
							break;
						case MotionEvent.ACTION_MOVE:
							if (isZooming) {
								double dis_max = computeDis(x, toOpenGLCoord(v, event.getX(1), true), y,
										toOpenGLCoord(v, event.getY(1), false));
								// Incremental ratio: fingers going from 0.5 to 0.6 apart give 1.2,
								// and dis_start then becomes 0.6, so each zoom call scales by the
								// change since the last move.
								double scale = dis_max / dis_start;
								zoom((float) scale);
								dis_start = dis_max;
							} else {
								// Offset since the previous event in normalized units, after which
								// the anchor moves to the current point.
								float dx_ = x - X;
								float dy_ = y - Y;
								move(dx_, dy_);
								X = x;
								Y = y;
							}
							break;
						case MotionEvent.ACTION_POINTER_UP:
							isZooming = false;
							// Resets the drag anchor so the next one-finger move starts from here
							// rather than from the pre-pinch point.
							X = x;
							Y = y;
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
	private double myspacing;
	private float x1;
	private float y1;
	private OnTouchListener myTouch = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			try {
				if(!myControl){
					return false;
				}
				int action = event.getAction();
				int actionCode = action & MotionEvent.ACTION_MASK;
				switch (actionCode) {
					case MotionEvent.ACTION_DOWN:
						currentMode = MODE_DRAG;
						x1 = event.getX();
						y1 = event.getY();
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						myspacing = spacing(event);
						// Fingers closer than 20 pixels leave the mode as drag.
						if (myspacing > 20f) {
							currentMode = MODE_ZOOM;
						}
						break;
					case MotionEvent.ACTION_MOVE:      //滑动相应参数
						if (currentMode == MODE_DRAG) {
							float moveX = event.getX();
							float moveY = event.getY();
							stepX = stepY = 0;
							// tempX0 and tempY0 become the total pixel offset from the ACTION_DOWN
							// point.
							if (tempX0 != moveX - x1) {
								tempX0 = (moveX - x1);
							}
							if (tempY0 != moveY - y1) {
								tempY0 = (moveY - y1);
							}
							// 位移超过阈值时按方向移动一步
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
							move(stepX, stepY);
						} else if (currentMode == MODE_ZOOM) {
							// Unlike the other listener, the ratio is taken against the spacing at
							// POINTER_DOWN, not the previous move.
							float scale = (float) (spacing(event) / myspacing);
							zoom(scale);
						}
						break;
					case MotionEvent.ACTION_UP:
						currentMode = MODE_NONE;
						break;
					//有手指离开屏幕,但屏幕还有触点(手指)
					case MotionEvent.ACTION_POINTER_UP:
						currentMode = MODE_NONE;
						break;
				}
				return  true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			return false;
		}
	};
	/**
	 * tempX0 and tempY0 hold the current drag offset; tempX1 and tempY1 hold the offset at the
	 * last step.
	 */
	private float tempX0 = 0, tempY0 = 0, tempX1 = 0, tempY1 = 0;
	private int stepX = 0, stepY = 0;

	/**
	 * Pixel distance between pointers 0 and 1, so the event must carry two pointers.
	 */
	public double spacing(MotionEvent e) {
		float x = e.getX(0) - e.getX(1);
		float y = e.getY(0) - e.getY(1);
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * Midpoint of the first two pointers in pixels.
	 */
	public PointF XY(MotionEvent e) {
		float x = e.getX(0) + e.getX(1);
		float y = e.getY(0) + e.getY(1);
		return new PointF(x / 2, y / 2);
	}
}
