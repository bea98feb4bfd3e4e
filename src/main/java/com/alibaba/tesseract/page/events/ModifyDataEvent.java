package com.alibaba.tesseract.page.events;

import com.alibaba.fastjson.JSONObject;

/**
 * Asks the template page named by the tag to merge a value into one component's fields.
 */
public class ModifyDataEvent {
    private final String tag;
    private final String fieldId;
    private final JSONObject value;
    private boolean refreshAfterModify;

    public ModifyDataEvent(String tag, String fieldId, JSONObject value) {
        this.tag = tag;
        this.fieldId = fieldId;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    /** The id of the component to change. */
    public String getFieldId() {
        return fieldId;
    }

    public JSONObject getValue() {
        return value;
    }

    public boolean isRefreshAfterModify() {
        return refreshAfterModify;
    }

    public void setRefreshAfterModify(boolean refreshAfterModify) {
        this.refreshAfterModify = refreshAfterModify;
    }
}
