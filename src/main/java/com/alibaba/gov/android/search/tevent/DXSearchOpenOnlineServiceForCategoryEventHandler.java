/*
 * Subscriber that passes the event's whole DMEvent field object, unchanged, to the registered
 * callback, which is left to interpret it. Events that arrive before a callback is set are
 * ignored.
 */
package com.alibaba.gov.android.search.tevent;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;

/**
 * 按分类打开在线办事事件
 */
public class DXSearchOpenOnlineServiceForCategoryEventHandler implements ISubscriber {
    public static final String TAG = "openOnlineServiceForCategory";

    ISubscriberCallback mCallback;

    @Override
    public void handleEvent(TesseractEvent event) {
        if (null != mCallback) {
            DMEvent dmEvent = (DMEvent) event.getEventParams();
            mCallback.callback(dmEvent.getFields());
        }


    }

    public void setSubscriberCallback(ISubscriberCallback subscriberCallback) {
        this.mCallback = subscriberCallback;
    }

}
