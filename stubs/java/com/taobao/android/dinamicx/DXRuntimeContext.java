// Stand-in for the DinamicX SDK's runtime context (closed SDK, not served): what a handler knows
// of the view that raised an event.
package com.taobao.android.dinamicx;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public class DXRuntimeContext {
    private final Context context;
    private final JSONObject data;
    private final String bizType;
    private final Object dxUserContext;

    public DXRuntimeContext(Context context, JSONObject data, String bizType, Object dxUserContext) {
        this.context = context;
        this.data = data;
        this.bizType = bizType;
        this.dxUserContext = dxUserContext;
    }

    public Context getContext() {
        return context;
    }

    /** The data of the component the view shows: its id, type and fields. */
    public JSONObject getData() {
        return data;
    }

    /** The name of the page (business) the view is on. */
    public String getBizType() {
        return bizType;
    }

    /** What the page engine hands its handlers: a map holding the "ViewEngine". */
    public Object getDxUserContext() {
        return dxUserContext;
    }
}
