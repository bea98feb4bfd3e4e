/*
 * RPC interface whose proxy POSTs (method 2) the config read counts to the config centre's record
 * api; a failed call returns null.
 */
package com.alibaba.gov.android.config.request.rpc.configrecord;

import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;
import com.alibaba.gov.android.config.request.rpc.loadconfig.ConfigResult;

public interface IConfigRecordService {

    @RpcRequest(method = 2, value = "mgop.alibaba.endpointcenter.insertConfigRecord")
    ConfigResult recordConfig(ConfigRecordParam param);
}
