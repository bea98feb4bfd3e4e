// Stand-in for the DinamicX SDK's event (closed SDK, not served): the event a view raises, named by its id.
package com.taobao.android.dinamicx.expression.event;

public class DXEvent {
    private final long eventId;

    public DXEvent(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }
}
