// Stand-in for the Tesseract page SDK (closed, not served): a subscriber base that keeps the
// event's context and declaration for its subclass.
package com.alibaba.android.tesseract.core.event;

import android.content.Context;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.common.model.IDMEvent;

public abstract class TesseractBaseSubscriber implements ISubscriber {
    protected Context mContext;
    protected TesseractEvent mTesseractEvent;

    @Override
    public void handleEvent(TesseractEvent event) {
        mTesseractEvent = event;
        mContext = event == null ? null : event.getContext();
        onHandleEvent(event);
    }

    /** The declaration of the event being handled, or null. */
    protected IDMEvent getIDMEvent() {
        if (mTesseractEvent == null || !(mTesseractEvent.getEventParams() instanceof IDMEvent)) {
            return null;
        }
        return (IDMEvent) mTesseractEvent.getEventParams();
    }

    protected abstract void onHandleEvent(TesseractEvent event);
}
