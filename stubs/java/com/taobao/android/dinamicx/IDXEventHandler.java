// Stand-in for the DinamicX SDK's event handler interface (closed SDK, not served).
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.expression.event.DXEvent;

public interface IDXEventHandler {
    /** Called when the view that names this handler is bound, with the arguments the page gives. */
    void prepareBindEventWithArgs(Object[] args, DXRuntimeContext context);

    /** Called when that view raises the event. */
    void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context);
}
