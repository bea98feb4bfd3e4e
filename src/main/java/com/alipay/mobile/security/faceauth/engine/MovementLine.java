/*
 * A straight segment between two MovementPoints that draws itself on a Canvas, using either a
 * Paint the caller passes in or its own default Paint.
 */
package com.alipay.mobile.security.faceauth.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 点阵移动算法
 */

public class MovementLine {

    private MovementPoint mSourcePoint = new MovementPoint();
    private MovementPoint mTargetPoint = new MovementPoint();

    private Paint mPaint = new Paint();

    // 构造函数
    public MovementLine(MovementPoint sourcePoint, MovementPoint targetPoint) {
        // Only the constructor rejects null. Points are held by reference, so moving a point later
        // also moves the drawn line.
        if (sourcePoint == null || targetPoint == null) {
            throw new IllegalArgumentException("MovementLine can't be null");
        }
        mSourcePoint = sourcePoint;
        mTargetPoint = targetPoint;
    }

    public MovementPoint getSourcePoint() {
        return mSourcePoint;
    }

    public void setSourcePoint(MovementPoint sourcePoint) {
        this.mSourcePoint = sourcePoint;
    }

    public MovementPoint getTargetPoint() {
        return mTargetPoint;
    }

    public void setTargetPoint(MovementPoint targetPoint) {
        this.mTargetPoint = targetPoint;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public void setPaint(Paint mPaint) {
        this.mPaint = mPaint;
    }

    /**
     * A null canvas makes both draw methods do nothing instead of throwing.
     */
    public void draw(Canvas canvas, Paint paint) {
        if (canvas != null) {
            canvas.drawLine(mSourcePoint.x, mSourcePoint.y, mTargetPoint.x, mTargetPoint.y, paint);
        }
    }

    /**
     * Uses the line's own Paint, a plain new Paint unless setPaint replaced it.
     */
    public void draw(Canvas canvas) {
        if (canvas != null) {
            canvas.drawLine(mSourcePoint.x, mSourcePoint.y, mTargetPoint.x, mTargetPoint.y, mPaint);
        }
    }
}
