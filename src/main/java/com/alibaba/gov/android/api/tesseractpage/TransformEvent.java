package com.alibaba.gov.android.api.tesseractpage;

/**
 * A view event of a template page handed on to its page's presenter: the arguments the page gives
 * the event (the first names the field) and the view's own event.
 */
public class TransformEvent {
    private final Object[] args;
    private final Object event;

    public TransformEvent(Object[] args, Object event) {
        this.args = args;
        this.event = event;
    }

    public Object[] getArgs() {
        return args;
    }

    public Object getEvent() {
        return event;
    }
}
