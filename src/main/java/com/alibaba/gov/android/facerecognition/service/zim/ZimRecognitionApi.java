/*
 * Builds the request that fetches an auth URL and certify id for the verify SDK from a raw
 * parameter map. request() builds the body and URL, then adds a set of guc-* headers to the built
 * request. Some of those header values come from the same map.
 */
package com.alibaba.gov.android.facerecognition.service.zim;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.face.common.FaceRecognitionInitResponse;
import com.alibaba.gov.android.facerecognition.util.EPFaceRecognitionApiUtil;

import java.util.HashMap;
import java.util.Map;

public class ZimRecognitionApi extends ZWBaseApi<FaceRecognitionInitResponse> {
    private Map<String, Object> mParam;

    /**
     * Package-private, so only classes in this package, such as ZimFaceRecognitionService, create
     * it. The map is kept by reference.
     */
    ZimRecognitionApi(Map<String, Object> paramMap) {
        mParam = paramMap;
    }

    @Override
    public ZWRequest request() {
        ZWRequest.Builder builder = new ZWRequest.Builder(apiUrl());
        builder.requestBody(requestBody());
        ZWRequest request = builder.build();
        initHeader(request);
        return request;
    }

    private void initHeader(ZWRequest request) {
        // Existing headers are kept and extended; a null header map is replaced with a new one
        // before setHeaders.
        Map<String, String> headers = request.getHeaders();
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("guc-platform", "app");
        headers.put("guc-endpoint", "C");
        headers.put("guc-accountType", getAccountType());
        headers.put("guc-accountSource", getAccountSource());
        request.setHeaders(headers);
    }

    private ZWJSONObjectRequestBody requestBody() {
        return new ZWJSONObjectRequestBody(requestJson());
    }

    private String requestJson() {
        Map<String, Object> map = new HashMap<>();
        if (mParam.get("bizKey") != null) {
            map.put("bizKey", mParam.get("bizKey"));
        }
        // Identity fields are sent only when both IDCard and name are present, and certType
        // defaults to 1. For example, {name: A, IDCard: B} gives {name: A, certNo: B, certType:
        // 1}, while name alone sends nothing but bizKey if set.
        if (mParam.get("IDCard") != null && mParam.get("name") != null) {
            map.put("name", mParam.get("name"));
            map.put("certNo", mParam.get("IDCard"));
            map.put("certType", mParam.get("IDCardType") == null ? "1" : mParam.get("IDCardType"));
        }
        return JSONObject.toJSONString(map);
    }

    private String apiUrl() {
        return EPFaceRecognitionApiUtil.getZimRecognitionApiUrl();
    }

    private String getAccountType() {
        // Defaults to person when the map has no guc-accountType entry; guc-accountSource below
        // defaults to an empty string.
        if (mParam.get("guc-accountType") != null) {
            return String.valueOf(mParam.get("guc-accountType"));
        } else {
            return "person";
        }
    }

    private String getAccountSource() {
        if (mParam.get("guc-accountSource") != null) {
            return String.valueOf(mParam.get("guc-accountSource"));
        } else {
            return "";
        }
    }
}
