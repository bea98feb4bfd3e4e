/*
 * Builds the GET request that subscribes the current user to a service. The service id, the
 * service image and the user's token are sent as query parameters on the configured base host.
 */
package com.alibaba.jupiter.extension.navigation.api;

import android.net.Uri;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.extension.tool.HeaderTools;
import com.alibaba.jupiter.extension.tool.UserTools;

public class SubscribeAppApi extends ZWBaseApi<String> {

    String mImage = "";
    int mServiceId = -1;

    public SubscribeAppApi(int serviceId, String image) {
        mImage = image;
        mServiceId = serviceId;
    }

    @Override
    public ZWRequest request() {
        String url = AppConfig.getString("baseHost");
        url = buildUrl(url, mImage, mServiceId);
        return new ZWRequest.Builder(url).header(HeaderTools.getCommonHeader()).get().build();
    }

    private String buildUrl(String url, String image, int serviceId) {
        // Only the image is URL-encoded; e.g. id 7 and image "a b.png" give
        // "...?serviceId=7&img=a%20b.png&token=" followed by the token as UserTools returns it.
        return url + "/app_api/addHotExhibitionService" + "?serviceId=" + serviceId + "&img=" + Uri.encode(image) + "&token=" + UserTools.getToken();
    }

}
