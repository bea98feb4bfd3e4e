package com.alibaba.gov.android.api.jupiter.plugin;

import com.alibaba.gov.android.api.jupiter.plugin.bean.JSAPIConfig;

import java.util.List;

/**
 * A module's table of JS API names and plugin classes, named in the manifest by meta-data valued
 * "zw_jsapi_config".
 */
public interface IJSAPIConfigService {
    List<JSAPIConfig> getJSAPIConfig();
}
