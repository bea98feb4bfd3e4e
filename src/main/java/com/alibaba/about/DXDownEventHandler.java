package com.alibaba.about;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;

/**
 * Subscribes to the about-page click event. It does nothing until a callback is set, and each set
 * replaces the previous callback.
 */
public class DXDownEventHandler implements ISubscriber {
    ISubscriberCallback mCallback;

    @Override
    public void handleEvent(TesseractEvent event) {
        // the callback is only set once the upgrade check has returned
        if (mCallback != null) {
            mCallback.callback();
        }
    }

    public void setSubscriberCallback(ISubscriberCallback callback) {
        mCallback = callback;
    }

}
