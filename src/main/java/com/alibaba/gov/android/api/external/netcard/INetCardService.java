package com.alibaba.gov.android.api.external.netcard;

import android.app.Activity;

public interface INetCardService {
    void init(Activity activity, String appId, String accessToken, String appKey, String appSecret);

    void start(Activity activity, String sessionId, OpenStatusCallback callBack);
}
