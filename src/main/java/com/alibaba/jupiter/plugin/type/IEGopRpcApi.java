package com.alibaba.jupiter.plugin.type;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;

/**
 * A gateway call whose api, method and headers come from the page (EGopApi), not from here.
 */
public interface IEGopRpcApi {
    @RpcRequest("egop")
    JSONObject getEGopResponseSync(JSONObject param);
}
