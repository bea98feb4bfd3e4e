package com.alibaba.gov.android.api.external.netcard;

import android.app.Activity;

/**
 * 网证（电子身份证）服务
 */
public interface INetCardService {

    void init(Activity activity, String appId, String accessToken, String appKey, String appSecret);

    /**
     * Opens the e-ID page for the user of the session; the flow's progress reaches the callback.
     */
    void start(Activity activity, String sessionId, OpenStatusCallback callBack);
}
