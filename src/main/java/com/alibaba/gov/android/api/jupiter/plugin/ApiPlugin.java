/*
 * Older JS API base class. setContext stores a Context in mContext for execute to use, and unlike
 * EGApiPlugin it gets no page context or lifecycle hooks.
 */
package com.alibaba.gov.android.api.jupiter.plugin;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * The older JS API type, registered through IJupiterService.registerApiPlugin.
 */
@Deprecated
public abstract class ApiPlugin {
    protected Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    public abstract void execute(JSONObject param, IJSCallback callback);
}
