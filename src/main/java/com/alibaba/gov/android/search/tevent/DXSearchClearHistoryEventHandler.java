/*
 * Subscriber that forwards every event it receives to the registered callback, with no arguments.
 * Until setSubscriberCallback is called, events are ignored.
 */
package com.alibaba.gov.android.search.tevent;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;

/**
 * 清除搜索历史事件
 */
public class DXSearchClearHistoryEventHandler implements ISubscriber {
    public static final String TAG = "clearCache";

    ISubscriberCallback mCallback;

    @Override
    public void handleEvent(TesseractEvent event) {

        if (null != mCallback) {
            mCallback.callback();
        }

    }

    public void setSubscriberCallback(ISubscriberCallback subscriberCallback) {
        this.mCallback = subscriberCallback;
    }

}
