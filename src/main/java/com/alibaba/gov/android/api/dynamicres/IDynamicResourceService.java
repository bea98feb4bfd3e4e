/*
 * Looks up, as JSON, the dynamic resource for an app, module and page Coordinate.
 */
package com.alibaba.gov.android.api.dynamicres;

import com.alibaba.fastjson.JSONObject;

public interface IDynamicResourceService {
    JSONObject getDynamicResource(Coordinate coordinate);
}
