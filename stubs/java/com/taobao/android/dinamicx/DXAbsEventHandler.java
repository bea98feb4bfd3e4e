// Stand-in for the DinamicX SDK's base event handler (closed SDK, not served).
package com.taobao.android.dinamicx;

public abstract class DXAbsEventHandler implements IDXEventHandler {
    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext context) {
    }
}
