package com.alibaba.gov.android.api.jupiter.plugin;

import com.alibaba.fastjson.JSONObject;

/**
 * A JS API's answer to the page that called it.
 */
public interface IJSCallback {
    void onSuccess();

    void onSuccess(JSONObject result);

    void onFailure(String message);

    void onFailure(int code, String message);
}
