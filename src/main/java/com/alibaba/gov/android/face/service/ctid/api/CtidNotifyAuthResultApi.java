/*
 * Request for reporting a CTID check's result. The whole param object is serialized with fastjson
 * and sent as a JSON body to the notifyAuthResult address under the configured baseHost. The reply
 * is read as FaceRecognitionInitResponse.
 */
package com.alibaba.gov.android.face.service.ctid.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.face.common.FaceRecognitionInitResponse;
import com.alibaba.gov.android.face.service.common.ApiUtil;
import com.alibaba.gov.android.face.service.ctid.CtidNotifyAuthResultParam;

/**
 * CTID 核验结果：带 ticketId 提交活体检测得到的人脸图片
 */
public class CtidNotifyAuthResultApi extends ZWBaseApi<FaceRecognitionInitResponse> {
    private CtidNotifyAuthResultParam mParam;

    public CtidNotifyAuthResultApi(CtidNotifyAuthResultParam param) {
        mParam = param;
    }

    @Override
    public ZWRequest request() {
        // The address is built on each request call, so it follows the baseHost current at that
        // moment.
        ZWRequest.Builder builder = new ZWRequest.Builder(ApiUtil.getCtidNotifyAuthResultApiUrl());
        // Field names in the body are whatever fastjson produces from the param's bean properties.
        builder.requestBody(new ZWJSONObjectRequestBody(JSON.toJSONString(mParam)));
        return builder.build();
    }
}
