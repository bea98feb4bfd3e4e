// Stand-in for the Tesseract page SDK (closed, not served): a component over its JSON in the page data.
package com.alibaba.android.tesseract.sdk.datamodel.imp;

import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.alibaba.fastjson.JSONObject;

public class DMComponent implements IDMComponent {
    private final JSONObject data;

    public DMComponent(JSONObject data) {
        this.data = data;
        if (data.getJSONObject("fields") == null) {
            data.put("fields", new JSONObject());
        }
    }

    /** The component's JSON: id, type, fields, events and children. */
    public JSONObject getData() {
        return data;
    }

    @Override
    public String getId() {
        return data.getString("id");
    }

    @Override
    public String getType() {
        return data.getString("type");
    }

    @Override
    public JSONObject getFields() {
        return data.getJSONObject("fields");
    }

    @Override
    public void writeFields(String key, Object value) {
        getFields().put(key, value);
    }
}
