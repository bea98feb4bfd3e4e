package com.alibaba.gov.android.api.jupiter;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.jupiter.plugin.IJSContext;

/**
 * Runs a page's JS API call on the plugin registered under its name (or alias). Plugins live as
 * long as their page: onActivityResult and onDestroy reach the page's plugins.
 */
public interface IJupiterPluginExecuteService {
    /** false (and callback.onFailure) when no plugin has that name. */
    boolean execute(Context context, IJSContext jsContext, String apiName, JSONObject param, IJSCallback callback);

    void onActivityResult(IJSContext jsContext, int requestCode, int resultCode, Intent data);

    void onDestroy(IJSContext jsContext);
}
