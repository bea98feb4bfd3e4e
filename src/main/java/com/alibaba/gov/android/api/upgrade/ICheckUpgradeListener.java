/*
 * Receives the server's upgrade message from the checkNewVersion call that shows no dialog.
 */
package com.alibaba.gov.android.api.upgrade;

import com.alibaba.gov.android.api.upgrade.model.UpgradeMsgInfo;

public interface ICheckUpgradeListener {
    void onResult(UpgradeMsgInfo upgradeMsgInfo);
}
