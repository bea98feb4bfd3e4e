package com.alibaba.sdk.android.util;

import org.json.JSONObject;

import java.util.Map;

/** Stand-in for the Alibaba SDK kernel's JSON helper. */
public class JSONUtils {
    public static String toJson(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
