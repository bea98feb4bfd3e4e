/*
 * Subscriber that reads the keyword field from the event's DMEvent parameters and passes it to the
 * registered callback. Without a callback the event is ignored.
 */
package com.alibaba.gov.android.search.tevent;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;

/**
 * 搜索事件
 */
public class DXSearchEventHandler implements ISubscriber {
    public static final String TAG = "onSearch";

    ISubscriberCallback mCallback;

    @Override
    public void handleEvent(TesseractEvent event) {

        if (null != mCallback) {
            DMEvent dmEvent = (DMEvent) event.getEventParams();
            // The event parameters must be a DMEvent for the cast to succeed. getString yields
            // null when the field is absent, and that null is passed on as the keyword.
            String keyword = dmEvent.getFields().getString("keyword");
            mCallback.callback(keyword);
        }

    }

    public void setSubscriberCallback(ISubscriberCallback subscriberCallback) {
        this.mCallback = subscriberCallback;
    }

}
