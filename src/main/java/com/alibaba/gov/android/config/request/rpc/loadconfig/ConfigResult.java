package com.alibaba.gov.android.config.request.rpc.loadconfig;

import com.alibaba.fastjson.JSONObject;

/**
 * The config centre's answer: success and the config (key to value).
 */
public class ConfigResult {
    private boolean success;
    private JSONObject data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
