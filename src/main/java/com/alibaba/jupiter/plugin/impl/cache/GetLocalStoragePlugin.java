/*
 * Reads a value that web pages stored earlier and returns it as {key: value}. The storage name is
 * the page's key with the current user id appended, so each user reads only their own entries. A
 * key with nothing stored gives an empty string.
 */
package com.alibaba.jupiter.plugin.impl.cache;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.jupiter.extension.tool.UserTools;

/**
 * 读取H5数据到本地 <p>
 */
public class GetLocalStoragePlugin extends EGApiPlugin {

    public void execute(JSONObject object, IJSCallback callback) {
        try {
            String key = object.getString("key");
            // For key "draft" and user id "42", this reads the preference named "draft42". The
            // same scheme is used by the set and remove plugins.
            String value = SharedPreferencesUtil.getString(key + UserTools.getUserId(), "");
            JSONObject json = new JSONObject();
            json.put(key, value);
            callback.onSuccess(json);
        } catch (JSONException exc) {
            exc.printStackTrace();
            callback.onFailure(2, exc.getMessage());
        }
    }
}
