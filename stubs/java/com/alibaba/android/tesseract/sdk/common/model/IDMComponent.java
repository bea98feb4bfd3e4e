// Stand-in for the Tesseract page SDK (closed, not served): one component of a page's data.
package com.alibaba.android.tesseract.sdk.common.model;

import com.alibaba.fastjson.JSONObject;

public interface IDMComponent {
    String getId();

    String getType();

    /** The component's fields; changes show on the next render. */
    JSONObject getFields();

    void writeFields(String key, Object value);
}
