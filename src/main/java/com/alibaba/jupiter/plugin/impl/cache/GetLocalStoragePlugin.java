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
            String strKey = object.getString("key");
            String strValue = SharedPreferencesUtil.getString(strKey + UserTools.getUserId(), "");
            JSONObject json = new JSONObject();
            json.put(strKey, strValue);
            callback.onSuccess(json);
        } catch (JSONException exc) {
            exc.printStackTrace();
            callback.onFailure(2, exc.getMessage());
        }
    }
}
