/*
 * Holds the bind-phone page state that BindPhonePresenter edits and renders. idCard comes from the
 * route and the other fields from typing and the SMS countdown.
 */
package com.alibaba.gov.android.login.page.bindphone;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.ILoginState;

/**
 * Binding a phone to the logged-in account with an SMS code; toJSParserJSON nests every field
 * under bindPhoneData.
 */
public class BindPhoneState implements ILoginState {
    public String idCard;
    public String phone;
    public String smsCode;
    /**
     * This is true from an accepted SMS send until the template's countDownFinish event.
     */
    public boolean isCountDownVisible;
    /**
     * Both times are epoch milliseconds from CountDownHelper and stay 0 until the first send is
     * accepted.
     */
    public long countDownCurrentTime;
    public long countDownFutureTime;

    public BindPhoneState(String idCard) {
        this.idCard = idCard;
    }

    @Override
    public JSON toJSParserJSON() {
        // smsCode is not written into the JSON; it only feeds the bind request.
        JSONObject data = new JSONObject();
        data.put("title", "请绑定您的手机号");
        // This is null when the route has no idCard query.
        data.put("idCard", idCard);
        data.put("phoneHint", "请输入手机号");
        data.put("phone", phone);
        data.put("codeHint", "请输入验证码");
        data.put("getSmsBtnText", "获取验证码");
        data.put("countDownShow", isCountDownVisible);
        data.put("currentTime", countDownCurrentTime);
        data.put("futureTime", countDownFutureTime);
        data.put("countDownText", "S后重发");
        data.put("btnText", "绑定");
        JSONObject result = new JSONObject();
        result.put("bindPhoneData", data);
        return result;
    }
}
