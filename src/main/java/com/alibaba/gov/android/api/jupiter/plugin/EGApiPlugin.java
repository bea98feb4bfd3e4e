package com.alibaba.gov.android.api.jupiter.plugin;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

/**
 * A JS API: made once per page, given the page's screen as mContext, then run for each call with
 * the page's JSON arguments; it answers through the callback.
 */
public abstract class EGApiPlugin {
    protected Context mContext;
    protected IJSContext mJSContext;

    public void updateContext(Context context, IJSContext jsContext) {
        mContext = context;
        mJSContext = jsContext;
    }

    public abstract void execute(JSONObject param, IJSCallback callback);

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onDestroy() {
    }
}
