package com.alibaba.gov.android.login.page.idlogin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.ILoginState;

/**
 * The ID number login page: the number typed on the main page and the name field; toJSParserJSON
 * nests every field under idLoginData.
 */
public class IdLoginState implements ILoginState {
    public String tip;
    public String idCard;
    public String nameHint;
    public String nextBtnText;
    public String name;

    public IdLoginState(String tip, String idCard, String nameHint, String nextBtnText) {
        this.tip = tip;
        this.idCard = idCard;
        this.nameHint = nameHint;
        this.nextBtnText = nextBtnText;
    }

    @Override
    public JSON toJSParserJSON() {
        JSONObject data = new JSONObject();
        data.put("tip", tip);
        data.put("idCard", idCard);
        data.put("nameHint", nameHint);
        data.put("name", name);
        data.put("nextBtnText", nextBtnText);
        JSONObject result = new JSONObject();
        result.put("idLoginData", data);
        return result;
    }
}
