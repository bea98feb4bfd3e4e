/*
 * Draws, in onDraw, a dimmed surround, a white border and an optional guide picture over a
 * SurfaceView whose surface shows the camera preview. When the surface is created, it starts the
 * shared CameraVinHelper preview on it.
 */
package com.alibaba.gov.android.photo_shoot.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.gov.android.photo_shoot.camera.CameraVinHelper;

/**
 * The camera preview with a frame in the middle (maskWidth x maskHeight px, the rest dimmed) and,
 * if set, a picture in the frame showing what to put there.
 */
public class VinSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final Paint mDim = new Paint();
    private final Paint mBorder = new Paint();
    private int mMaskWidth;
    private int mMaskHeight;
    private Bitmap mMaskBitmap;

    public VinSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x99 is 153 of 255, about 60% opaque, so the preview still shows dimly.
        mDim.setColor(Color.argb(0x99, 0, 0, 0));
        mBorder.setColor(Color.WHITE);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(4);
        // SurfaceView skips onDraw by default, and without this call no mask would appear.
        setWillNotDraw(false);
        getHolder().addCallback(this);
    }

    public void setMaskSize(int width, int height) {
        mMaskWidth = width;
        mMaskHeight = height;
        invalidate();
    }

    public void setMaskBitmap(int resId) {
        mMaskBitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setMaskSize gives both sides a positive size.
        if (mMaskWidth <= 0 || mMaskHeight <= 0) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // The frame is centred with integer halves. A 900 x 560 mask on a 1080 x 1920 view gives
        // left 90, top 680, right 990 and bottom 1240.
        Rect frame = new Rect((w - mMaskWidth) / 2, (h - mMaskHeight) / 2, (w + mMaskWidth) / 2, (h + mMaskHeight) / 2);
        // Four bands cover everything outside the frame without overlapping: full width above and
        // below, then side strips between top and bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, w, frame.top, mDim);
        canvas.drawRect(0, frame.bottom, w, h, mDim);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mDim);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, mDim);
        canvas.drawRect(frame, mBorder);
        if (mMaskBitmap != null) {
            // A null source rect scales the whole bitmap into the frame, stretching it if its
            // aspect ratio differs.
            canvas.drawBitmap(mMaskBitmap, null, frame, null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraVinHelper.getInstance(getContext()).startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
