/*
 * RPC interface whose proxy POSTs a ConfigParam and gets all config values in one call; a failed
 * call returns null.
 */
package com.alibaba.gov.android.config.request.rpc.loadconfig;

import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;

public interface IGetConfigService {

    @RpcRequest(method = 2, value = "mgop.alibaba.endpointcenter.getAllConfig")
    ConfigResult getConfig(ConfigParam param);
}
