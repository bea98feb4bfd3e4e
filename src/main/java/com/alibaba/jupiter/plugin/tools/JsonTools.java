package com.alibaba.jupiter.plugin.tools;

import com.alibaba.fastjson.JSONObject;

public class JsonTools {
    /** The value as text (numbers too); null when the object or the key is missing. */
    public static String getStringValue(JSONObject object, String key) {
        return object == null ? null : object.getString(key);
    }
}
