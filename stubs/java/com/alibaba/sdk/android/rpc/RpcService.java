// Stand-in for the account SDK kernel's RpcService: one synchronous call to the gateway.
package com.alibaba.sdk.android.rpc;

import com.alibaba.sdk.android.rpc.model.RpcRequest;

public interface RpcService {
    String invoke(RpcRequest request) throws Exception;
}
