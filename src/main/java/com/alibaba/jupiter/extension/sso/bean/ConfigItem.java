package com.alibaba.jupiter.extension.sso.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * One SSO rule: URLs starting with urlPrefix need the SSO login unless they already carry
 * checkParamKey; params go along to the login.
 */
public class ConfigItem {
    public String urlPrefix;
    public JSONObject params;
    public String checkParamKey;

    @Override
    public String toString() {
        return urlPrefix + " " + params + " " + checkParamKey;
    }
}
