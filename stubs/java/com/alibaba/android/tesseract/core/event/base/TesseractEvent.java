// Stand-in for the Tesseract page SDK (closed, not served): one page event as its subscriber gets it.
package com.alibaba.android.tesseract.core.event.base;

import android.content.Context;

import com.alibaba.android.tesseract.core.instance.ITesseractInstance;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

public class TesseractEvent {
    private String eventType;
    private Object eventParams;
    private IDMComponent component;
    private Context context;
    private ITesseractInstance tesseractCore;

    public TesseractEvent setEventType(String eventType) {
        this.eventType = eventType;
        return this;
    }

    public String getEventType() {
        return eventType;
    }

    /** The event's declaration, a DMEvent with its type and fields. */
    public TesseractEvent setEventParams(Object eventParams) {
        this.eventParams = eventParams;
        return this;
    }

    public Object getEventParams() {
        return eventParams;
    }

    /** The component whose view raised the event. */
    public TesseractEvent setComponent(IDMComponent component) {
        this.component = component;
        return this;
    }

    public IDMComponent getComponent() {
        return component;
    }

    public TesseractEvent setContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public TesseractEvent setTesseractCore(ITesseractInstance tesseractCore) {
        this.tesseractCore = tesseractCore;
        return this;
    }

    /** The page instance that raised the event. */
    public ITesseractInstance getTesseractCore() {
        return tesseractCore;
    }
}
