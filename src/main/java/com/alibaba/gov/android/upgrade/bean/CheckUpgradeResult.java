package com.alibaba.gov.android.upgrade.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * The upgrade check's answer: success and the upgrade message (UpgradeMsgInfo's fields).
 */
public class CheckUpgradeResult {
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
