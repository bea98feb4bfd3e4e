/*
 * Switches a FrameLayout between its own children and an empty view by toggling visibility.
 * showEmpty inflates the empty view on first use, adds it as a child and hides every other child,
 * and showContent does the reverse. The image, text and retry listener are kept in fields and
 * applied by bindEmpty whenever the view exists, so they can be set before or after the view is
 * made.
 */
package com.belvaren.jwztc.tab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaren.jwztc.R;

/**
 * Shows either its content (the children given in the layout) or an empty view with an image and
 * a text; a tap on the empty view goes to the retry listener.
 */
public class LoadingLayout extends FrameLayout {
    private int mEmptyLayout = R.layout._loading_layout_empty;
    private View mEmptyView;
    private int mEmptyImage;
    private CharSequence mEmptyText;
    private OnClickListener mRetryListener;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout setEmpty(int layoutId) {
        if (mEmptyView != null) {
            // Dropping the inflated view makes the next showEmpty inflate the new layout, and the
            // stored image, text and listener are applied again at that point.
            removeView(mEmptyView);
            mEmptyView = null;
        }
        mEmptyLayout = layoutId;
        return this;
    }

    public LoadingLayout setEmptyImage(int resId) {
        mEmptyImage = resId;
        bindEmpty();
        return this;
    }

    public LoadingLayout setEmptyText(CharSequence text) {
        mEmptyText = text;
        bindEmpty();
        return this;
    }

    public LoadingLayout setRetryListener(OnClickListener listener) {
        mRetryListener = listener;
        bindEmpty();
        return this;
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            // Inflated against this layout for its layout params but added separately, so addView
            // places it last, on top of the content.
            mEmptyView = LayoutInflater.from(getContext()).inflate(mEmptyLayout, this, false);
            addView(mEmptyView);
            bindEmpty();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every other child counts as content here, including any added later.
            child.setVisibility(child == mEmptyView ? VISIBLE : GONE);
        }
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The empty view stays a child once made and is only hidden, so later showEmpty calls
            // reuse it.
            child.setVisibility(child == mEmptyView ? GONE : VISIBLE);
        }
    }

    private void bindEmpty() {
        if (mEmptyView == null) {
            return;
        }
        ImageView image = mEmptyView.findViewById(R.id.empty_image);
        // 0 means no image was given, so the image from the layout stays; a layout without
        // empty_image is skipped.
        if (image != null && mEmptyImage != 0) {
            image.setImageResource(mEmptyImage);
        }
        TextView text = mEmptyView.findViewById(R.id.empty_text);
        if (text != null) {
            // Set even when null, which clears the text the layout shows.
            text.setText(mEmptyText);
        }
        // A null listener removes the callback; otherwise the whole empty view triggers the retry.
        mEmptyView.setOnClickListener(mRetryListener);
    }
}
