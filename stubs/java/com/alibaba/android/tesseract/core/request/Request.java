// Stand-in for the Tesseract page SDK (closed, not served): sends a request through the app's
// IZWHttpService and answers with the reply's JSON on the main thread.
package com.alibaba.android.tesseract.core.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.Collections;

public class Request {
    public void execute(final ZWRequest request, final IRequestCallback callback) {
        IZWHttpService http = ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (http == null) {
            callback.onError("no network service", Collections.emptyMap());
            return;
        }
        http.<ZWResponse<String>>execute(new ZWBaseApi<Object>() {
            @Override
            public ZWRequest request() {
                return request;
            }
        }).subscribe(response -> {
            JSONObject json;
            try {
                json = JSON.parseObject(response.getResult());
            } catch (Exception e) {
                callback.onError("not a JSON object: " + e.getMessage(), response.getHeaders());
                return;
            }
            callback.onSuccess(json, response.getHeaders());
        }, error -> callback.onError(error.getMessage(), Collections.emptyMap()));
    }
}
