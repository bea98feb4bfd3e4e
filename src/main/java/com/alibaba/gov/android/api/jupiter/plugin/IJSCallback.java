package com.alibaba.gov.android.api.jupiter.plugin;

/**
 * The answer a JS API (or a screen it opened) gives back to the H5 page that called it.
 */
public interface IJSCallback {
    void onSuccess();

    void onSuccess(Object result);

    void onFailure(String message);

    void onFailure(int code, String message);
}
