/*
 * Holds the view state for the login-type screen; toJSParserJSON serializes it into a
 * loginTypeData object that the page template reads.
 */
package com.alibaba.gov.android.login.page.selectType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.ILoginState;

public class SelectTypeState implements ILoginState {
    public String idCard;
    public String userName;
    public String bizKey;
    public boolean chooseTypeVisible;

    public SelectTypeState(String idCard, String userName, String bizKey, boolean chooseTypeVisible) {
        this.idCard = idCard;
        this.userName = userName;
        this.bizKey = bizKey;
        this.chooseTypeVisible = chooseTypeVisible;
    }

    @Override
    public JSON toJSParserJSON() {
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        result.put("loginTypeData", data);
        // The ID card value is exposed as text_id, and both button labels are fixed strings. The
        // boolean visibility flag becomes 1 or 0 under chooseType.
        data.put("text_id", idCard);
        data.put("text1", "刷脸认证");
        data.put("text2", "换个方式认证");
        data.put("default_avator", "https://gw.alicdn.com/tfs/TB1Xwh2lODsXe8jSZR0XXXK6FXa-200-200.png");
        data.put("chooseType", chooseTypeVisible ? 1 : 0);
        return result;
    }
}
