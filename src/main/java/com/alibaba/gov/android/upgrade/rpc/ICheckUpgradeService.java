/*
 * Declares the remote call that the RPC service turns into a proxy; CheckUpgradeImpl calls
 * checkUpgrade on a worker thread with device, app and user details.
 */
package com.alibaba.gov.android.upgrade.rpc;

import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;
import com.alibaba.gov.android.upgrade.bean.CheckUpgradeParam;
import com.alibaba.gov.android.upgrade.bean.CheckUpgradeResult;

public interface ICheckUpgradeService {

    @RpcRequest(method = 2, value = "mgop.alibaba.endpointcenter.getUpgradeMsg")
    CheckUpgradeResult checkUpgrade(CheckUpgradeParam param);
}
