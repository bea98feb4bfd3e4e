package com.alibaba.gov.android.api.rpc;

/**
 * Makes proxies of rpc interfaces whose methods call the gateway api that their @RpcRequest
 * names. A call blocks; it returns null when the call fails.
 */
public interface ZWRpcService {
    <T> T getRpcProxy(Class<T> rpcInterface);

    /**
     * As above, with the api, method and headers that egopApi holds in place of the annotation's.
     */
    <T> T getRpcProxy(Class<T> rpcInterface, EGopApi egopApi);
}
