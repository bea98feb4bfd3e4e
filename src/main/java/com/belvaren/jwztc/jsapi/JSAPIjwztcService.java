package com.belvaren.jwztc.jsapi;

import com.alibaba.gov.android.api.jupiter.plugin.IJSAPIConfigService;
import com.alibaba.gov.android.api.jupiter.plugin.bean.JSAPIConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The police app's JS APIs (named in the manifest as "zw_jsapi_config"). getUserInfo (GetUserInfoPlugin),
 * login (LoginPlugin) and version (VersionPlugin) join this list once their classes are in the
 * build: a class named here that is missing would stop the registration of every later entry.
 */
public class JSAPIjwztcService implements IJSAPIConfigService {
    @Override
    public List<JSAPIConfig> getJSAPIConfig() {
        List<JSAPIConfig> list = new ArrayList<>();
        list.add(new JSAPIConfig.Builder().setApiName("goToMain").setImplClass("com.belvaren.jwztc.jsapi.GoToMainPlugin").build());
        return list;
    }
}
