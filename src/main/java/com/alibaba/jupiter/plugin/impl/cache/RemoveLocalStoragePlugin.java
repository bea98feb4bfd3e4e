/*
 * Clears a value that a web page stored, using the same key-plus-user-id name as the read and
 * write plugins. It does this by writing null under that name, then reports {"result":"true"}.
 */
package com.alibaba.jupiter.plugin.impl.cache;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.jupiter.extension.tool.UserTools;

/**
 * 删除本地H5数据 <p>
 */
public class RemoveLocalStoragePlugin extends EGApiPlugin {

    public void execute(JSONObject object, IJSCallback callback) {
        try {
            String key = object.getString("key");
            // The name must be built exactly as in SetLocalStoragePlugin, otherwise a different
            // entry would be cleared.
            SharedPreferencesUtil.putString(key + UserTools.getUserId(), null);
            JSONObject json = new JSONObject();
            json.put("result", "true");
            callback.onSuccess(json);
        } catch (JSONException exc) {
            exc.printStackTrace();
            callback.onFailure(2, exc.getMessage());
        }
    }
}
