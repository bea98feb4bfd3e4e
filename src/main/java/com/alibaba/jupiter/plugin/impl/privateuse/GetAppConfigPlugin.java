package com.alibaba.jupiter.plugin.impl.privateuse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * 读取应用配置 {key}: answers {key: value} from the app config (null when it has no such key).
 */
public class GetAppConfigPlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject param, IJSCallback callback) {
        String key = param.getString("key");
        if (TextUtils.isEmpty(key)) {
            callback.onFailure(2, "参数错误: key");
            return;
        }
        JSONObject result = new JSONObject();
        result.put(key, AppConfig.getConfig(key));
        callback.onSuccess(result);
    }
}
