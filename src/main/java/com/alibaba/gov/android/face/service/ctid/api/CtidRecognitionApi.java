/*
 * Request that starts a CTID check. The init param is serialized with fastjson and sent as a JSON
 * body to the CTID init address under baseHost. The reply is read as FaceRecognitionInitResponse,
 * whose data the caller reads for the check's details.
 */
package com.alibaba.gov.android.face.service.ctid.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.face.recognition.FaceRecognitionInitParam;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.face.common.FaceRecognitionInitResponse;
import com.alibaba.gov.android.face.service.common.ApiUtil;

/**
 * CTID 核验初始化：提交发起参数，换取 ticketId
 */
public class CtidRecognitionApi extends ZWBaseApi<FaceRecognitionInitResponse> {
    private FaceRecognitionInitParam mInitParam;

    public CtidRecognitionApi(FaceRecognitionInitParam initParam) {
        mInitParam = initParam;
    }

    @Override
    public ZWRequest request() {
        // Built on each call from the current baseHost config.
        ZWRequest.Builder builder = new ZWRequest.Builder(ApiUtil.getCtidRecognitionApiUrl());
        // The whole init param is sent, so every property it exposes ends up in the body.
        builder.requestBody(new ZWJSONObjectRequestBody(JSON.toJSONString(mInitParam)));
        return builder.build();
    }
}
