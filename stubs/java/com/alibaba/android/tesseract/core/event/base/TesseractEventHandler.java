// Stand-in for the Tesseract page SDK (closed, not served): a page's event dispatcher, which hands
// each event to the subscriber registered under the event's type.
package com.alibaba.android.tesseract.core.event.base;

import com.alibaba.android.tesseract.container.vfw.event.OnDynamicEventListener;
import com.alibaba.android.tesseract.core.instance.ITesseractInstance;
import com.alibaba.android.tesseract.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class TesseractEventHandler implements OnDynamicEventListener {
    private final ITesseractInstance core;
    private final Map<String, ISubscriber> subscribers = new HashMap<>();

    public TesseractEventHandler(ITesseractInstance core) {
        this.core = core;
    }

    public void addSubscriber(String eventType, ISubscriber subscriber) {
        subscribers.put(eventType, subscriber);
    }

    /** A new event of this page. */
    public TesseractEvent buildTesseractEvent() {
        return new TesseractEvent().setContext(core.getContext()).setTesseractCore(core);
    }

    /** Hands the event to its type's subscriber; an event nobody subscribes to is dropped. */
    public void dispatchEvent(TesseractEvent event) {
        ISubscriber subscriber = subscribers.get(event.getEventType());
        if (subscriber == null) {
            LogUtils.d("no subscriber for " + event.getEventType());
            return;
        }
        subscriber.handleEvent(event);
    }
}
