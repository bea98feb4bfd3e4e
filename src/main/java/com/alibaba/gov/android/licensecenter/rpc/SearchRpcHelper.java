/*
 * Fetches hot search words over the app RPC service on a new background thread and reports back on
 * the main thread. On success, the callback receives the JSON string of the response's data field.
 * Any exception, whether in the call or while delivering success, is reported through onFail with
 * a fixed retry message. Nothing is reported when callback is null.
 */
package com.alibaba.gov.android.licensecenter.rpc;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.licensecenter.rpc.apimodle.Request;
import com.alibaba.gov.android.licensecenter.rpc.apimodle.Response;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class SearchRpcHelper {

    public static void requestSearchRecommendWords(Request request, IRPCRequestCallback callback){
        new Thread(() -> {
            // Created on the worker thread but bound to the main looper, so success and failure
            // callbacks both run on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            try {
                ZWRpcService zwRpcService = (ZWRpcService) ServiceManager.getInstance().getService(ZWRpcService.class.getName());
                ILicenseRpcService rpcService = zwRpcService.getRpcProxy(ILicenseRpcService.class);
                Response response = rpcService.getHotWords(request);
                if(callback != null){
                    handler.post(() -> {
                        // A null response or an exception thrown inside onSuccess surfaces here
                        // and is turned into onFail.
                        try{
                            callback.onSuccess(JSON.toJSONString(response.data));
                        }catch (Exception e){
                            e.printStackTrace();
                            GLog.e( e.getLocalizedMessage());
                            callback.onFail("请求失败，请重试~");
                        }
                    });
                }

            }catch (Exception e){
                if(callback != null){
                    handler.post(() -> {
                        callback.onFail("请求失败，请重试~");
                    });
                }
            }

        }).start();
    }
}
