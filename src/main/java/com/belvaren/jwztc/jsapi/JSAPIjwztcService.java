/*
 * Lists the JS API names this app offers to web pages, each paired with the name of the class that
 * implements it. The list is built anew on every call.
 */
package com.belvaren.jwztc.jsapi;

import com.alibaba.gov.android.api.jupiter.plugin.IJSAPIConfigService;
import com.alibaba.gov.android.api.jupiter.plugin.bean.JSAPIConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The police app's JS APIs (named in the manifest as "zw_jsapi_config").
 */
public class JSAPIjwztcService implements IJSAPIConfigService {
    @Override
    public List<JSAPIConfig> getJSAPIConfig() {
        List<JSAPIConfig> list = new ArrayList<>();
        // Implementing classes are named by string, so moving or renaming a plugin class must be
        // matched here by hand; the compiler will not catch a mismatch.
        list.add(new JSAPIConfig.Builder().setApiName("goToMain").setImplClass("com.belvaren.jwztc.jsapi.GoToMainPlugin").build());
        list.add(new JSAPIConfig.Builder().setApiName("getUserInfo").setImplClass("com.belvaren.jwztc.jsapi.GetUserInfoPlugin").build());
        list.add(new JSAPIConfig.Builder().setApiName("login").setImplClass("com.belvaren.jwztc.jsapi.LoginPlugin").build());
        list.add(new JSAPIConfig.Builder().setApiName("version").setImplClass("com.belvaren.jwztc.jsapi.VersionPlugin").build());
        return list;
    }
}
