/*
 * Holds the mutable view state for the SMS login page. The presenter edits its public fields, and
 * toJSParserJSON maps them into the smsValidateData object the page template binds to.
 */
package com.alibaba.gov.android.login.page.smslogin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.ILoginState;

public class SMSLoginState implements ILoginState {

    public String title0;
    /**
     * The phone number is used for sending and for login as well as for display.
     */
    public String titlePhoneNum;
    public String title2;
    public String title3;
    /**
     * The typed code is kept here for submission but is never sent to the page.
     */
    public String smsCode;
    public String getSmsBtnText;
    public boolean isCountDownVisible;// 倒计时是否可见
    public long countDownCurrentTime;// 开始计时时间
    public long countDownFutureTime;// 结束计时时间
    public String countDownExtraText;// 倒计时文案(如有特殊)
    public String nextBtnText;// 下一步按钮

    public SMSLoginState(String title0, String titlePhoneNum, String title2, String title3, String smsCode,
                         String getSmsBtnText, boolean isCountDownVisible, long countDownCurrentTime, long countDownFutureTime, String countDownExtraText,
                         String nextBtnText) {
        this.title0 = title0;
        this.titlePhoneNum = titlePhoneNum;
        this.title2 = title2;
        this.title3 = title3;
        this.smsCode = smsCode;
        this.getSmsBtnText = getSmsBtnText;
        this.isCountDownVisible = isCountDownVisible;
        this.countDownCurrentTime = countDownCurrentTime;
        this.countDownFutureTime = countDownFutureTime;
        this.countDownExtraText = countDownExtraText;
        this.nextBtnText = nextBtnText;
    }

    @Override
    public JSON toJSParserJSON() {

        // Keys are positional rather than named after the fields. title2 goes out as text3 and
        // title3 as text2, and text4 is not used. The send button label is text5, the next button
        // text6 and the countdown suffix text7. Countdown visibility is sent as a boolean, and the
        // two times as the long values the presenter set.
        JSONObject result = new JSONObject();
        JSONObject smsValidateData = new JSONObject();
        result.put("smsValidateData", smsValidateData);
        smsValidateData.put("text0", title0);
        smsValidateData.put("text1", titlePhoneNum);
        smsValidateData.put("text3", title2);
        smsValidateData.put("text2", title3);
        smsValidateData.put("text5", getSmsBtnText);
        smsValidateData.put("countDownShow", isCountDownVisible);
        smsValidateData.put("currentTime", countDownCurrentTime);
        smsValidateData.put("futureTime", countDownFutureTime);
        smsValidateData.put("text7", countDownExtraText);
        smsValidateData.put("text6", nextBtnText);
        return result;
    }
}
