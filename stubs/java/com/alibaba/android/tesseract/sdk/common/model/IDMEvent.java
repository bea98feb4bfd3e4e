// Stand-in for the Tesseract page SDK (closed, not served): an event a page's component declares.
package com.alibaba.android.tesseract.sdk.common.model;

import com.alibaba.fastjson.JSONObject;

public interface IDMEvent {
    String getType();

    JSONObject getFields();
}
