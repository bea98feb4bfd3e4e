// Stand-in for the Tesseract page SDK (closed, not served): the answer to a page request.
package com.alibaba.android.tesseract.core.request;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface IRequestCallback {
    void onError(String errorMessage, Map<String, ?> extra);

    void onSuccess(JSONObject data, Map<String, ?> extra);
}
