/*
 * Fetches search recommendation words over RPC on a new background thread and reports the outcome
 * to a callback on the main thread.
 */
package com.alibaba.gov.android.search.rpc;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.search.LogUtil;
import com.alibaba.gov.android.search.rpc.shadingword.Request;
import com.alibaba.gov.android.search.rpc.shadingword.Response;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 搜索模块RPC服务助手
 */
public class SearchRpcHelper {

    public static void requestSearchRecommendWords(Request request, IRPCRequestCallback callback) {
        new Thread(() -> {
            Handler handler = new Handler(Looper.getMainLooper());
            try {
                Response response = ((ZWRpcService) ServiceManager.getInstance().getService(ZWRpcService.class.getName())).getRpcProxy(ISearchRpcService.class).getHotWords(request);
                if (callback != null) {
                    handler.post(() -> {
                        try {
                            // Serialization of response.data runs on the main thread inside the
                            // post. If it fails, or if onSuccess itself throws, the callback gets
                            // onFail with the generic retry message instead.
                            callback.onSuccess(JSON.toJSONString(response.data));
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e(e.getLocalizedMessage());
                            callback.onFail("请求失败，请重试~");
                        }
                    });
                }
            } catch (Exception e) {
                // An exception from looking up the RPC service or from getHotWords also ends in
                // onFail. With a null callback the request still runs, but its outcome is dropped.
                if (callback != null) {
                    handler.post(() -> callback.onFail("请求失败，请重试~"));
                }
            }
        }).start();
    }
}
