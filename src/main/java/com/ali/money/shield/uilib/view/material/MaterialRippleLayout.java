/*
 * Builds a FrameLayout that shows a RippleDrawable as its foreground and swaps it into the wrapped
 * view's place in the view tree. RippleBuilder collects the colour, alpha and hover flag, and
 * create applies them, so the setters only matter before create is called.
 */
package com.ali.money.shield.uilib.view.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a view in a layout that draws a ripple over it when touched (and a light shade while
 * hovered, if asked). MaterialRippleLayout.on(view)...create() puts the wrapper in the view's
 * place in its parent.
 */
public class MaterialRippleLayout extends FrameLayout {

    public MaterialRippleLayout(Context context) {
        super(context);
    }

    public static RippleBuilder on(View view) {
        return new RippleBuilder(view);
    }

    public static class RippleBuilder {
        private final View child;
        /**
         * The defaults give a black ripple at 20 percent opacity.
         */
        private int color = Color.BLACK;
        private float alpha = 0.2f;
        private boolean hover = true;

        RippleBuilder(View child) {
            this.child = child;
        }

        public RippleBuilder rippleColor(int color) {
            this.color = color;
            return this;
        }

        public RippleBuilder rippleAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public RippleBuilder rippleHover(boolean hover) {
            this.hover = hover;
            return this;
        }

        public MaterialRippleLayout create() {
            MaterialRippleLayout layout = new MaterialRippleLayout(child.getContext());
            // Replaces the colour's own alpha with the given fraction of 255, e.g. the default 0.2
            // gives alpha 51 on black.
            int shade = Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
            // The white ColorDrawable is the mask, which keeps the ripple inside the layout's
            // bounds; no content drawable is given.
            layout.setForeground(new RippleDrawable(ColorStateList.valueOf(shade), null, new ColorDrawable(Color.WHITE)));
            // Being clickable lets the layout take pressed states, which start the ripple.
            layout.setClickable(true);
            if (!hover) {
                layout.setDefaultFocusHighlightEnabled(false);
            }
            ViewGroup parent = (ViewGroup) child.getParent();
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // The child's slot and layout params are read before it is removed, so the wrapper
            // takes the same position and size in the parent.
            int index = -1;
            if (parent != null) {
                index = parent.indexOfChild(child);
                parent.removeView(child);
            }
            layout.addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (parent != null) {
                parent.addView(layout, index, params);
            }
            return layout;
        }
    }
}
