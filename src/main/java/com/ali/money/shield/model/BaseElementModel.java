/*
 * Holds the layout params, visibility, enabled state and click listener of one UI element, plus a
 * dirty flag that records changes to that state. The flag stays set until a caller clears it with
 * setDirty(false). setEnabled and setVisibility raise the flag only when the value really changes,
 * and setIItemClickListener raises it on every call. setLayoutParams never touches it. A new
 * element starts dirty, so its first state counts as a change.
 */
package com.ali.money.shield.model;

import android.view.View;
import android.widget.RelativeLayout;

public class BaseElementModel {

    public interface IItemClickListener {

        public static final int CLICK_ON_POSITION_1 = 0x01;

        public static final int CLICK_ON_POSITION_2 = 0x02;

        public static final int CLICK_ON_POSITION_3 = 0x03;

        public static final int CLICK_ON_POSITION_4 = 0x04;

        public static final int CLICK_ON_POSITION_5 = 0x05;

        public static final int CLICK_ON_POSITION_6 = 0x06;

        public void onItemClickListener(View view);
    }

    public static final int ALIGN_CENTER = 1;

    protected RelativeLayout.LayoutParams mLayoutParams;

    protected IItemClickListener mIItemClickListener;

    /**
     * Whether current Element is enabled.
     */
    protected boolean mEnabled = true;

    protected int mVisibility = View.VISIBLE;

    /**
     * Starts true so that a new element counts as changed; setDirty is the only method here that
     * can clear it.
     */
    protected boolean mIsDirty = true;

    /**
     * Marks dirty only on a real change, so setting the same value again leaves a cleared flag
     * cleared.
     */
    public void setEnabled(boolean bEnabled) {
        if (mEnabled != bEnabled) {
            mEnabled = bEnabled;
            mIsDirty = true;
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        if (mVisibility != visibility) {
            mVisibility = visibility;
            mIsDirty = true;
        }
    }

    public RelativeLayout.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    /**
     * Unlike the other setters, this one does not mark the element dirty.
     */
    public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
    }

    public boolean isDirty() {
        return mIsDirty;
    }

    public void setDirty(boolean isDirty) {
        this.mIsDirty = isDirty;
    }

    public IItemClickListener getIItemClickListener() {
        return mIItemClickListener;
    }

    /**
     * Always marks dirty, even when the same listener is set again.
     */
    public void setIItemClickListener(IItemClickListener listener) {
        mIItemClickListener = listener;
        mIsDirty = true;
    }
}
