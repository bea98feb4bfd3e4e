package com.android.wheel.listener;

import com.android.wheel.view.WheelView;

/**
 * Start and finish come as separate callbacks. The wheel argument tells wheels apart when one
 * listener is shared.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
