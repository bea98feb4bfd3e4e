/*
 * Keeps a Circle view's stroke paints and drawing oval in step. Changing the stroke width or the
 * size recomputes the oval and invalidates the view so it redraws.
 */
package com.alibaba.security.biometrics.build;

import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The paints and geometry of a Circle: a ring (backgroundPaint) with progress arcs over it.
 */
public class CircleDrawer {
    public final RectF oval = new RectF();
    /**
     * -90° starts the arcs at 12 o'clock.
     */
    public float startAngle = -90f;
    public boolean useCenter = false;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final View view;
    private int strokeWidth;
    private int interval;
    private int width;
    private int height;

    public CircleDrawer(View view) {
        this.view = view;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        applyStrokeWidth();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
    }

    public void setColor(int color) {
        backgroundPaint.setColor(color);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }


    public void applyStrokeWidth() {
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        // Re-runs setSize with the stored size so the oval's inset follows the new stroke width.
        setSize(width, height);
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
        float half = strokeWidth / 2f;
        // The oval is inset by half the stroke so the stroke, centred on the oval's edge, stays
        // inside the w×h view. For example, stroke 10 on 200x200 gives an oval from 5 to 195.
        oval.set(half, half, w - half, h - half);
        view.invalidate();
    }
}
