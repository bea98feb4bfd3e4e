/*
 * A circular progress view drawn as stacked arcs, with geometry and paints kept in a CircleDrawer
 * that is resized on every size change. The attribute constructor reads stroke width, colors and
 * interval from XML and creates the Handler that the pulse animation posts to. While the running
 * flag is set, stepAnimation swaps the stroke between two widths and reposts the animation task
 * every 300 ms. Static accessors expose the private step and flag to other code holding a Circle.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.security.biometrics.build.CircleAnimationRunnable;
import com.alibaba.security.biometrics.build.CircleDrawer;
import com.alibaba.security.biometrics.face.R;
import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;

public class Circle extends View {

    private Drawable backgroundDrawable;
    private Handler handler;
    private CircleDrawer drawer;
    private Runnable animationTask;
    private boolean attached;
    /**
     * Pixel widths set only by the attribute constructor; the one-argument constructor leaves both
     * at 0.
     */
    private int widthSmall;
    private int widthLarge;
    private float progressAngle;
    float startAngle;
    float sweepAngle;
    float progress;
    private boolean running;

    /**
     * Creates no Handler and reads no attributes, so handler stays null and the drawer keeps its
     * own stroke settings.
     */
    public Circle(Context context) {
        super(context);
        running = false;
        attached = false;
        widthLarge = 0;
        widthSmall = 0;
        progressAngle = 0.0F;
        animationTask = new CircleAnimationRunnable(this);
        startAngle = 0.0F;
        sweepAngle = 360.0F;
        progress = 0.0F;
        initDrawer();
    }

    public Circle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        running = false;
        attached = false;
        widthLarge = 0;
        widthSmall = 0;
        progressAngle = 0.0F;
        animationTask = new CircleAnimationRunnable(this);
        startAngle = 0.0F;
        sweepAngle = 360.0F;
        progress = 0.0F;
        initDrawer();
        TypedArray typedarray = context.obtainStyledAttributes(attributeSet, R.styleable.circle);
        widthLarge = DisplayUtil.dip2px(getContext(), 5F);
        widthSmall = DisplayUtil.dip2px(getContext(), 4F);
        // Read with getInt, so the value is a raw pixel count, unlike the two widths above, which
        // are converted from dp.
        int processWidth = typedarray.getInt(R.styleable.circle_facelivnesssdk_process_width, widthSmall);
        int color = typedarray.getColor(R.styleable.circle_facelivnesssdk_color, Color.YELLOW);
        int processColor = typedarray.getColor(R.styleable.circle_facelivnesssdk_process_color, Color.BLUE);
        int interval = typedarray.getInt(R.styleable.circle_facelivnesssdk_interval, 1000);
        drawer.setStrokeWidth(processWidth);
        drawer.setProgressColor(processColor);
        drawer.setColor(color);
        drawer.setInterval(interval);
        // Recycle only after every attribute is read; the TypedArray must not be touched
        // afterwards.
        typedarray.recycle();
        // A no-argument Handler binds to the Looper of the constructing thread, normally the UI
        // thread.
        handler = new Handler();
    }

    public static void stepAnimationOf(Circle circle) {
        circle.stepAnimation();
    }

    private void initDrawer() {
        drawer = new CircleDrawer(this);
    }

    public static boolean isRunning(Circle circle) {
        return circle.running;
    }

    // Toggles the stroke width between the two sizes and reschedules itself
    private void stepAnimation() {
        if (!running) {
            return;
        }
        // A width equal to neither size, such as a custom XML width, is left as is, but the task
        // is still reposted. With widths 4 and 5, the sequence runs 4, 5, 4, 5.
        if (drawer.getStrokeWidth() == widthSmall) {
            drawer.setStrokeWidth(widthLarge);
        } else if (drawer.getStrokeWidth() == widthLarge) {
            drawer.setStrokeWidth(widthSmall);
        }
        drawer.applyStrokeWidth();
        postInvalidate();
        // Removing first keeps at most one pending task, so repeated calls cannot stack parallel
        // pulse cycles.
        handler.removeCallbacks(animationTask);
        handler.postDelayed(animationTask, 300L);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Arcs draw in order, each over the last: a full 360° background ring, then progress
        // degrees from drawer.startAngle. For example, progress 90 paints a quarter ring. The
        // view's own startAngle field is not used here.
        float sweep = progress;
        canvas.drawArc(drawer.oval, drawer.startAngle, 360F, drawer.useCenter, drawer.backgroundPaint);
        canvas.drawArc(drawer.oval, drawer.startAngle, sweep, drawer.useCenter, drawer.progressPaint);
        canvas.drawArc(drawer.oval, drawer.startAngle, progressAngle, drawer.useCenter, drawer.progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        // A background's minimum size replaces the spec size. Both dimensions resolve from w, so a
        // 200-wide background gives 200x200 when the specs allow it.
        backgroundDrawable = getBackground();
        if (backgroundDrawable != null) {
            w = backgroundDrawable.getMinimumWidth();
            h = backgroundDrawable.getMinimumHeight();
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(w, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawer recomputes its oval from the new size; before this call, onDraw uses whatever
        // oval the drawer started with.
        drawer.setSize(w, h);
    }
}
