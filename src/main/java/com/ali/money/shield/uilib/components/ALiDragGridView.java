/*
 * Adds long-press dragging to a GridView: holding an item still for dragResponseMS lifts a
 * translucent snapshot of it into a separate window that follows the finger until release.
 * dispatchTouchEvent handles the start of a drag. On down it records the touched position,
 * snapshots the item and posts a delayed runnable; on up, cancel or a move past a small threshold
 * it withdraws that runnable. When the runnable fires, it sets isDrag, hides the real item and
 * adds the floating image. After that, onTouchEvent moves the image and finally removes it and
 * restores the item. No items are reordered here; an OnDragGridListener receives the show, move
 * and drop events with the dragged position. None of this happens unless init(true) has been
 * called.
 */
package com.ali.money.shield.uilib.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.util.Tools;

public class ALiDragGridView extends GridView {

    /**
     * Delay in milliseconds before a still press turns into a drag; it can be changed through
     * setDragResponseMS.
     */
    private long dragResponseMS = 700;
    private boolean isDrag = false;

    private int mDownX;
    private int mDownY;
    private int moveX;
    private int moveY;

    private int mDragPosition;
    private View mStartDragItemView = null;

    private ImageView mDragImageView;

    private int mDownScrollBorder;
    private int mUpScrollBorder;
    private static final int speed = 10;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowLayoutParams;

    private Bitmap mDragBitmap;


    private int mPoint2ItemTop;
    private int mPoint2ItemLeft;
    private int mStatusHeight;
    private int mOffset2Top;
    private int mOffset2Left;

    /**
     * When false, isTouchInItem reports false for the last adapter position, so any move on that
     * item cancels the pending drag.
     */
    private boolean mIsCanDragLastItem = true;

    /**
     * Distance from the down point, measured per axis, beyond which a move cancels the pending
     * long press; it is set from Tools.dip2px(context, 8).
     */
    private int moveDisableLongTouch;

    private Context mContext;

    private OnDragGridListener mOnDragGridListener;

    private Vibrator mVibrator;

    private boolean mIsCanDrag;

    public ALiDragGridView(Context context) {
        this(context, null);
    }

    public ALiDragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ALiDragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getStatusHeight casts the context to Activity, so this view must be created with an
        // Activity context or the cast throws.
        mStatusHeight = getStatusHeight(context);
        mContext = context;
        moveDisableLongTouch = Tools.dip2px(context, 8);
    }

    /**
     * Must be called with true before touches are treated as drags. The vibrator and window
     * manager are fetched only then, and the long-press runnable uses both.
     */
    public void init(boolean isCanDrag) {
        mIsCanDrag = isCanDrag;
        if (mIsCanDrag && mWindowManager == null) {
            mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE); // 震动，要获取权限
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }

    private Handler mHandler = new Handler();

    /**
     * Runs on the handler's thread once the press has lasted dragResponseMS without being
     * cancelled. If the down touch hit no item, it only vibrates and sets isDrag. Otherwise it
     * also hides the real item, shows the snapshot at the item's place and notifies the listener.
     */
    private Runnable mLongClickRunnable = new Runnable() {

        @Override
        public void run() {
            isDrag = true;
            mVibrator.vibrate(50);
            if (mStartDragItemView != null) {
                mStartDragItemView.setVisibility(View.INVISIBLE);

                createDragImage(mDragBitmap, mDownX, mDownY);
                if (mOnDragGridListener != null) {
                    mOnDragGridListener.onDragShow(mDragPosition);
                }
            }
        }

    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees every event, including those a child item consumes; each event
        // is still passed on to super afterwards.
        if (mIsCanDrag) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    // The runnable is posted before the position check, so it can also fire for a
                    // down outside any item unless a move or release cancels it first.
                    mHandler.postDelayed(mLongClickRunnable, dragResponseMS);
                    Log.i("ALiDragGridView", "ALiDragGridView postDelayed");
                    mDownX = (int) ev.getX();
                    mDownY = (int) ev.getY();

                    mDragPosition = pointToPosition(mDownX, mDownY);
                    if (mDragPosition == AdapterView.INVALID_POSITION) {
                        mStartDragItemView = null;
                        break;
                    }

                    // getChildAt takes an index among the visible children, hence the subtraction;
                    // for example, position 14 with first visible position 12 is child 2.
                    mStartDragItemView = getChildAt(mDragPosition - getFirstVisiblePosition());
                    // These are the touch's offset inside the item and the grid's offset on
                    // screen, which createDragImage uses to place the image over the item.
                    // Example: item top 100, touch y 130 and raw y 330 give mPoint2ItemTop 30 and
                    // mOffset2Top 200.
                    mPoint2ItemTop = mDownY - mStartDragItemView.getTop();
                    mPoint2ItemLeft = mDownX - mStartDragItemView.getLeft();

                    mOffset2Top = (int) (ev.getRawY() - mDownY);
                    mOffset2Left = (int) (ev.getRawX() - mDownX);

                    mDownScrollBorder = getHeight() / 4;
                    mUpScrollBorder = getHeight() * 3 / 4;

                    // The drawing cache supplies the item snapshot; if no cache bitmap is
                    // available, the ic_default drawable is used instead.
                    mStartDragItemView.setDrawingCacheEnabled(true);

                    Bitmap tempBitmap = mStartDragItemView.getDrawingCache();

                    if (tempBitmap == null) {
                        tempBitmap = Tools.drawable2Bitmap(mContext.getResources().getDrawable(
                                R.drawable.ic_default
                        ));
                    }

                    // The bitmap is taken through Bitmap.createBitmap before destroyDrawingCache
                    // releases the cache.
                    mDragBitmap = Bitmap.createBitmap(tempBitmap);

                    mStartDragItemView.destroyDrawingCache();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    mHandler.removeCallbacks(mLongClickRunnable);
                    Log.i("ALiDragGridView", "ALiDragGridView removeCallbacks");
                    break;

                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) ev.getX();
                    int moveY = (int) ev.getY();

                    int disX = moveX - mDownX;
                    int disY = moveY - mDownY;

                    boolean disShow = false;

                    // A move cancels the long press once the finger has left the down point by
                    // more than the threshold on either axis. With a 16 px threshold, a move of
                    // (-20, 3) cancels while (10, 10) does not.
                    if (disX > 0) {
                        if (disX > moveDisableLongTouch) {
                            disShow = true;
                        }
                    } else if (disX < 0) {
                        if (disX < -moveDisableLongTouch) {
                            disShow = true;
                        }
                    }
                    if (disY > 0) {
                        if (disY > moveDisableLongTouch) {
                            disShow = true;
                        }
                    } else if (disY < 0) {
                        if (disY < -moveDisableLongTouch) {
                            disShow = true;
                        }
                    }

                    if (disShow) {
                        mHandler.removeCallbacks(mLongClickRunnable);
                        Log.i("ALiDragGridView", "ALiDragGridView removeCallbacks");
                    }
                    // The long press is also cancelled once the finger leaves the pressed item's
                    // bounds. The same happens on the first move after a down outside any item, or
                    // on a locked last item, because isTouchInItem then returns false.
                    if (!isTouchInItem(mStartDragItemView, moveX, moveY)) {
                        mHandler.removeCallbacks(mLongClickRunnable);
                    }
                    break;
                default:
                    break;

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchInItem(View dragView, int x, int y) {
        // The bounds test runs unless dragging the last item is disabled and the pressed position
        // is the last one; points on the edges count as inside.
        if (mIsCanDragLastItem || getCount() - 1 != mDragPosition) {
            if (dragView == null) {
                return false;
            }
            int leftOffset = dragView.getLeft();
            int topOffset = dragView.getTop();
            if (x < leftOffset || x > leftOffset + dragView.getWidth()) {
                return false;
            }

            if (y < topOffset || y > topOffset + dragView.getHeight()) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isReturn = true;
        // Drag handling needs both isDrag and a floating image; otherwise events go to the normal
        // GridView handling.
        if (mIsCanDrag && isDrag && mDragImageView != null) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    // The drop coordinates are relative to the grid, like those sent to onMove.
                    onStopDrag(ev.getX(), ev.getY());

                    isDrag = false;
                    break;

                case MotionEvent.ACTION_MOVE:

                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();

                    onDragItem(moveX, moveY);

                    if (mOnDragGridListener != null) {
                        mOnDragGridListener.onMove(moveX, moveY);
                    }
                    break;
                default:
                    break;
            }
        } else {
            isReturn = super.onTouchEvent(ev);
        }

        return isReturn;
    }

    private void createDragImage(Bitmap bitmap, int downX, int downY) {

        // The window is placed at the item's screen position: x works out to the item's left plus
        // the grid's screen left. With the earlier example and a 50 px status bar, y = 130 - 30 +
        // 200 - 50 = 250.
        mWindowLayoutParams = new WindowManager.LayoutParams();
        mWindowLayoutParams.format = PixelFormat.TRANSLUCENT;

        mWindowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        mWindowLayoutParams.x = downX - mPoint2ItemLeft + mOffset2Left;
        mWindowLayoutParams.y = downY - mPoint2ItemTop + mOffset2Top - mStatusHeight;

        mWindowLayoutParams.alpha = 0.55f;

        mWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The image window takes neither focus nor touches, so the drag's move and up events keep
        // reaching this grid.
        mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        mDragImageView = new ImageView(getContext());
        mDragImageView.setImageBitmap(bitmap);
        mWindowManager.addView(mDragImageView, mWindowLayoutParams);
    }

    private void removeDragImage() {
        if (mDragImageView != null) {
            mWindowManager.removeView(mDragImageView);
            mDragImageView = null;
        }
    }

    private void onDragItem(int moveX, int moveY) {
        // Uses the same formula as createDragImage with the current finger point, so the image
        // keeps the finger's offset inside the item. In the example, moving to y 160 places it at
        // 280.
        mWindowLayoutParams.x = moveX - mPoint2ItemLeft + mOffset2Left;
        mWindowLayoutParams.y = moveY - mPoint2ItemTop + mOffset2Top - mStatusHeight;
        mWindowManager.updateViewLayout(mDragImageView, mWindowLayoutParams);
    }

    private void onStopDrag(float x, float y) {
        // The hidden item is shown again and the floating image removed before the listener
        // receives the drop.
        mStartDragItemView.setVisibility(View.VISIBLE);
        removeDragImage();

        if (mOnDragGridListener != null) {
            mOnDragGridListener.onDragDisShow(mDragPosition, x, y);
        }
    }

    /**
     * Takes the top of the window's visible frame. When that is 0, it reads status_bar_height from
     * the platform's internal dimen class by reflection, and it returns 0 if that also fails.
     */
    private static int getStatusHeight(Context context) {

        int statusHeight = 0;
        Rect visibleFrame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        statusHeight = visibleFrame.top;
        if (0 == statusHeight) {
            Class<?> dimenClass;
            try {
                dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = dimenClass.newInstance();
                int statusBarHeightId = Integer
                        .parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
                statusHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }

    /**
     * The callbacks receive the adapter position being dragged and coordinates relative to the
     * grid.
     */
    public interface OnDragGridListener {
        void onDragShow(int dragIndex);

        void onDragDisShow(int dragIndex, float x, float y);

        void onMove(float x, float y);
    }

    public void enableLastDrag(boolean isCanDrag) {
        mIsCanDragLastItem = isCanDrag;
    }

    public void setOnDragGridListener(OnDragGridListener click) {
        mOnDragGridListener = click;
    }
}
