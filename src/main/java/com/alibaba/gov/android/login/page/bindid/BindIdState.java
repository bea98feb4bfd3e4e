package com.alibaba.gov.android.login.page.bindid;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.ILoginState;

/**
 * Binding an ID to the logged-in account (real-name check by face); toJSParserJSON nests every
 * field under bindIdData.
 */
public class BindIdState implements ILoginState {
    public String title;
    public String name;
    public String idCard;

    public BindIdState(String title) {
        this.title = title;
    }

    @Override
    public JSON toJSParserJSON() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("nameHint", "请输入您的姓名");
        data.put("name", name);
        data.put("idCardHint", "请输入您的身份证号");
        data.put("idCard", idCard);
        data.put("btnText", "刷脸认证");
        JSONObject result = new JSONObject();
        result.put("bindIdData", data);
        return result;
    }
}
