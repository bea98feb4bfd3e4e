package com.alibaba.gov.android.login.page.selectType;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;

import java.net.URLEncoder;

public class SelectTypeActivity extends BaseLoginActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ((SelectTypePresenter) presenter).checkType();
    }

    @Override
    protected BaseLoginPresenter<?> createPresenter() {
        Uri uri = getUriFromIntent(getIntent(), "epgov://login/type");
        String jsonParamString = uri.getQueryParameter("jsonParam");
        JSONObject jsonParam = null;
        try {
            // A missing, empty or malformed jsonParam leaves jsonParam null. The presenter then
            // gets all-null state, and checkType does nothing.
            if (!TextUtils.isEmpty(jsonParamString)) {
                jsonParam = JSON.parseObject(jsonParamString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SelectTypePresenter(this, jsonParam);
    }

    /**
     * Builds the link that createPresenter reads back: the JSON is serialized and URL-encoded so
     * it survives as a single query value, and a null object yields the bare route.
     */
    public static String getSelectTypeUrl(JSONObject jsonParam) {
        if (jsonParam == null) {
            return "epgov://login/type";
        }
        String encodeParam = URLEncoder.encode(jsonParam.toJSONString());
        return "epgov://login/type" + "?jsonParam=" + encodeParam;
    }
}
