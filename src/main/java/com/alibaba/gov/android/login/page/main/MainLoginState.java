/*
 * Holds the main login page state. The presenter fills the fixed texts, links and consent flag
 * through the constructor, and the account field is filled as the user types. toJSParserJSON
 * renders all of them.
 */
package com.alibaba.gov.android.login.page.main;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.ILoginState;

/**
 * The main login page: greeting, the phone or ID number field, the privacy consent and the login
 * button; toJSParserJSON nests every field under mainLoginData.
 */
public class MainLoginState implements ILoginState {
    public String title;
    public String subTitle;
    public String privacyPrefix;
    public String privacyName;
    public String inputHint;
    public String loginBtnText;
    public String privacyUrl;
    public String logoUrl;
    /**
     * This is the privacy-consent checkbox state, passed to the template as privateCheck.
     */
    public boolean privateCheck;
    /**
     * The constructor leaves this null, so the field renders empty until the presenter stores
     * typed text.
     */
    public String inputAccount;

    public MainLoginState(String title, String subTitle, String privacyPrefix, String privacyName, String inputHint,
                          String loginBtnText, String privacyUrl, String logoUrl, boolean privateCheck) {
        this.title = title;
        this.subTitle = subTitle;
        this.privacyPrefix = privacyPrefix;
        this.privacyName = privacyName;
        this.inputHint = inputHint;
        this.loginBtnText = loginBtnText;
        this.privacyUrl = privacyUrl;
        this.logoUrl = logoUrl;
        this.privateCheck = privateCheck;
    }

    @Override
    public JSON toJSParserJSON() {
        // Every field is written, null ones included, under the same key names as the fields apart
        // from none, so the template's bindings must use these names.
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("subTitle", subTitle);
        data.put("privacyPrefix", privacyPrefix);
        data.put("privacyName", privacyName);
        data.put("privacyUrl", privacyUrl);
        data.put("inputHint", inputHint);
        data.put("inputAccount", inputAccount);
        data.put("loginBtnText", loginBtnText);
        data.put("logoUrl", logoUrl);
        data.put("privateCheck", privateCheck);
        JSONObject result = new JSONObject();
        result.put("mainLoginData", data);
        return result;
    }
}
