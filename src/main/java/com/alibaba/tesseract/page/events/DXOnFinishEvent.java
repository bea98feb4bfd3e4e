package com.alibaba.tesseract.page.events;

import com.taobao.android.dinamicx.expression.event.DXEvent;

/**
 * The event of a field whose input is finished, with the value entered.
 */
public class DXOnFinishEvent extends DXEvent {
    private final Object value;

    public DXOnFinishEvent(long eventId, Object value) {
        super(eventId);
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
