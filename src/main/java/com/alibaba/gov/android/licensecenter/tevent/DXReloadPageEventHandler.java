package com.alibaba.gov.android.licensecenter.tevent;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;

/**
 * The licence page's "reloadPage" event: hands on the licence tag (the event's field "tag") to
 * load the list with.
 */
public class DXReloadPageEventHandler implements ISubscriber {
    public static final String TAG = "reloadPage";

    private ISubscriberCallback mCallback;

    @Override
    public void handleEvent(TesseractEvent event) {
        if (mCallback != null) {
            DMEvent dmEvent = (DMEvent) event.getEventParams();
            mCallback.callback(dmEvent.getFields().getInteger("tag"));
        }
    }

    public void setSubscriberCallback(ISubscriberCallback callback) {
        mCallback = callback;
    }

    public interface ISubscriberCallback {
        void callback(Object... args);
    }
}
