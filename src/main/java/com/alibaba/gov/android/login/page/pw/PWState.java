package com.alibaba.gov.android.login.page.pw;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.ILoginState;

/**
 * The account and password page of a verification; toJSParserJSON nests every field under
 * pwData (the password itself stays here).
 */
public class PWState implements ILoginState {
    public String account;
    public String password;

    @Override
    public JSON toJSParserJSON() {
        JSONObject data = new JSONObject();
        data.put("title", "账号密码认证");
        data.put("accountHint", "请输入手机号或身份证号");
        data.put("account", account);
        data.put("passwordHint", "请输入密码");
        data.put("btnText", "验证");
        JSONObject result = new JSONObject();
        result.put("pwData", data);
        return result;
    }
}
