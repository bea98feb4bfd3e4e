/*
 * Builds a GET request to the portal endpoint that lists app info for a set of app ids. The ids
 * are joined with commas into the appIdList query parameter, on the configured base host, with the
 * common headers.
 */
package com.alibaba.jupiter.extension.authlevel.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.extension.tool.HeaderTools;

public class AppInfoApi extends ZWBaseApi<String> {


    int[] idArray;

    static final String PARAM_GOTO = "?appIdList=%s";

    public AppInfoApi(int[] idArray) {
        this.idArray = idArray;
    }

    @Override
    public ZWRequest request() {

        String host = AppConfig.getString("baseHost");
        String url = host + "/portal/app/queryListByAppIds";

        url += String.format(PARAM_GOTO, getIdParam());

        return new ZWRequest.Builder(url).header(HeaderTools.getCommonHeader()).get().build();
    }

    /**
     * Example: {3, 17, 42} gives "3,17,42". A null or empty array gives "", so the URL ends with
     * "?appIdList=".
     */
    private String getIdParam() {
        if (idArray == null || idArray.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < idArray.length; i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(idArray[i]);
        }

        return builder.toString();
    }
}
