/*
 * A FrameLayout that, when enabled, clips its children to a circle centred in the canvas before
 * drawing them. The flag comes from XML in the attribute constructor or from setEnable, which also
 * schedules a redraw. The centre is worked out on the first enabled draw and cached, and the
 * children are drawn whether or not the clip succeeded.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.security.biometrics.build.CircleWidgetListener;
import com.alibaba.security.biometrics.face.R;
import com.alibaba.security.biometrics.util.LogUtil;

public class CircleMaskFrameLayout extends FrameLayout {
    private final String brand = "Meizu";
    CircleWidgetListener widgetListener;
    boolean enabled;
    /**
     * A value of -1 means the centre is not yet computed. Once set, it is never recomputed, so
     * later size changes keep the first centre.
     */
    private float centerX;
    private float centerY;

    public CircleMaskFrameLayout(Context context) {
        super(context);
        centerX = -1;
        centerY = -1;
    }

    public CircleMaskFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        centerX = -1;
        centerY = -1;
        TypedArray typedarray = context.obtainStyledAttributes(attributeSet, R.styleable.circleFrameLayout);
        enabled = typedarray.getBoolean(R.styleable.circleFrameLayout_facelivnesssdk_enabled, false);
        typedarray.recycle();
    }

    public CircleMaskFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        centerX = -1;
        centerY = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (enabled) {
            if (centerX < 0.0F) {
                centerX = 1.0F * canvas.getWidth() / 2.0F;
                centerY = 1.0F * canvas.getHeight() / 2.0F;
            }
            Path path = new Path();
            // The radius is centerX, half the width. On a 600x800 canvas the circle is centred at
            // (300,400) with radius 300, spanning the full width.
            path.addCircle(centerX, centerY, centerX, Path.Direction.CCW);
            // Sets anti-alias and bitmap-filter flags on every paint used to draw the children,
            // which smooths their edges.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // On older Android versions, clipPath can throw UnsupportedOperationException on
            // hardware-accelerated canvases. The error is only logged, and the children then draw
            // unclipped.
            try {
                boolean clipped = canvas.clipPath(path, Region.Op.INTERSECT);
                if (!clipped && widgetListener != null) {
                    "Meizu".equalsIgnoreCase(Build.BRAND);
                }
            } catch (UnsupportedOperationException e) {
                LogUtil.e(e.toString());
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * postInvalidate lets this be called from any thread.
     */
    public void setEnable(boolean enable) {
        enabled = enable;
        postInvalidate();
    }

    public void setWidgetListener(CircleWidgetListener widget) {
        widgetListener = widget;
    }
}
