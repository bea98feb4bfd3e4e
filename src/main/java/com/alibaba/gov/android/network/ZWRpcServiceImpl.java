/*
 * Builds dynamic proxies for rpc interfaces. Each method call becomes one gateway request, sent
 * synchronously on the calling thread through the IZWHttpService from the service bus. The api
 * name and verb come from the EGopApi given to getRpcProxy, or else from the method's @RpcRequest.
 * A failed or non-2xx reply yields null instead of an exception.
 */
package com.alibaba.gov.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.rpc.EGopApi;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Rpc over the gateway at the config's "baseHost": api "a.b.c" is served at
 * baseHost/mgop/a.b.c. The call's one argument goes as the JSON body of a POST, or as the query
 * of a GET; the reply's JSON body becomes the method's return value.
 */
public class ZWRpcServiceImpl implements ZWRpcService {
    public static final String GATEWAY_PATH = "/mgop/";

    @Override
    public <T> T getRpcProxy(Class<T> rpcInterface) {
        return getRpcProxy(rpcInterface, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(Class<T> rpcInterface, EGopApi egopApi) {
        // Methods declared on Object, such as toString or hashCode, run on this service and are
        // never sent. An rpc method uses only its first argument, and with no arguments it sends
        // no parameter.
        return (T) Proxy.newProxyInstance(rpcInterface.getClassLoader(), new Class<?>[]{rpcInterface},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args)
                        : call(method, args == null || args.length == 0 ? null : args[0], egopApi));
    }

    private Object call(Method method, Object param, EGopApi egopApi) {
        RpcRequest rpcRequest = method.getAnnotation(RpcRequest.class);
        // With an EGopApi, every method of the proxy calls that one api. Without one, each method
        // needs its own annotation.
        if (egopApi == null && rpcRequest == null) {
            throw new IllegalArgumentException(method + " has no @RpcRequest");
        }
        String api = egopApi != null ? egopApi.getApi() : rpcRequest.value();
        // Any EGopApi method string other than exactly "GET", including null or "get", is sent as
        // a POST.
        int type = egopApi != null ? ("GET".equals(egopApi.getMethod()) ? ZWRequest.GET : ZWRequest.POST) : rpcRequest.method();
        String url = AppConfig.getString("baseHost") + GATEWAY_PATH + api;
        ZWRequest.Builder builder;
        if (type == ZWRequest.GET) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            // fastjson flattens the parameter to its top-level fields, and each field becomes a
            // query value through String.valueOf. For {a:1, b:{c:2}} that gives a=1 and b={"c":2},
            // URL-encoded.
            JSONObject fields = param == null ? new JSONObject() : (JSONObject) JSON.toJSON(param);
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                query.addQueryParameter(field.getKey(), String.valueOf(field.getValue()));
            }
            builder = new ZWRequest.Builder(query.build().toString()).get();
        } else {
            builder = new ZWRequest.Builder(url).post()
                    .requestBody(new ZWJSONObjectRequestBody(param == null ? "{}" : JSON.toJSONString(param)));
        }
        if (egopApi != null && egopApi.getHeader() != null) {
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, Object> header : egopApi.getHeader().entrySet()) {
                // Header values of any type become text, so a null value is sent as the string
                // "null".
                headers.put(header.getKey(), String.valueOf(header.getValue()));
            }
            builder.header(headers);
        }
        ZWRequest request = builder.build();
        IZWHttpService httpService = ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        ZWResponse<String> response = httpService.executeSync(new ZWBaseApi<Object>() {
            @Override
            public ZWRequest request() {
                return request;
            }
        });
        // A void method still sends its request but skips parsing and returns null.
        if (response == null || response.getResponseCode() < 200 || response.getResponseCode() >= 300
                || response.getResult() == null || method.getReturnType() == void.class) {
            return null;
        }
        // The generic return type keeps its type arguments, so a method declared to return
        // List<Foo> gets Foo elements rather than plain JSON objects.
        return JSON.parseObject(response.getResult(), method.getGenericReturnType());
    }
}
