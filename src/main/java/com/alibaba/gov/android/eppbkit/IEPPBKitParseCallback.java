package com.alibaba.gov.android.eppbkit;

import com.alibaba.fastjson.JSONObject;

public interface IEPPBKitParseCallback {
    /** The page data made from the template and the data. */
    void onSuccess(JSONObject pageData);

    void onError(String errorMsg);
}
