/*
 * Builds the HTTP request that starts a face verification session from a FaceRecognitionInitParam.
 * request() takes its endpoint from apiUrl() and its body from requestJson(). Both branch on
 * whether the init param carries a non-empty token, so they always pick the same variant.
 */
package com.alibaba.gov.android.face.service.zim;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.face.recognition.FaceRecognitionInitParam;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.face.common.FaceRecognitionInitResponse;
import com.alibaba.gov.android.face.service.common.ApiUtil;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

public class ZimRecognitionApi extends ZWBaseApi<FaceRecognitionInitResponse> {
    private FaceRecognitionInitParam mInitParam;

    public ZimRecognitionApi(FaceRecognitionInitParam initParam) {
        mInitParam = initParam;
    }

    @Override
    public ZWRequest request() {
        ZWRequest.Builder builder = new ZWRequest.Builder(apiUrl());
        builder.requestBody(new ZWJSONObjectRequestBody(requestJson()));
        return builder.build();
    }

    private String requestJson() {
        if (!TextUtils.isEmpty(mInitParam.getToken())) {
            // With a token, every property fastjson serializes from the init param is sent as-is,
            // plus a fixed authenticationChannel entry; the id, name and metaInfo fields below are
            // not built.
            JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(mInitParam));
            jsonObject.put("authenticationChannel", "zhimaAlipayFaceSdk");
            return jsonObject.toJSONString();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("idnum", mInitParam.getIdCard());
        map.put("username", mInitParam.getName());
        map.put("idtype", mInitParam.getIdType());
        // metaInfo is read from the verify SDK for the application context and sent along with the
        // identity fields.
        map.put("metaInfo", ServiceFactory.build().getMetaInfo(ApplicationAgent.getApplication()));

        // initType is always sent: it is faceFetch unless the extra params already hold a value
        // for it.
        Map<String, Object> param = mInitParam.getExtraParam();
        if (param == null) {
            map.put("initType", "faceFetch");
        } else {
            if (param.get("initType") == null) {
                param.put("initType", "faceFetch");
            }
            // putAll runs last, so an extra param with the same key, such as idnum, replaces the
            // value set above.
            map.putAll(param);
        }

        return JSONObject.toJSONString(map);
    }

    private String apiUrl() {
        if (TextUtils.isEmpty(mInitParam.getToken())) {
            return ApiUtil.getZimRecognitionApiWithoutTokenUrl();
        }
        return ApiUtil.getZimRecognitionApiWithTokenUrl();
    }
}
