/*
 * A singleton upgrade service that hands each check to a new CheckUpgradeImpl: checks given an
 * activity show the update dialog in it, while checks given a listener only pass the result back.
 */
package com.alibaba.gov.android.upgrade.service;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.alibaba.gov.android.api.upgrade.ICheckUpgradeListener;
import com.alibaba.gov.android.api.upgrade.IUpgradeService;
import com.alibaba.gov.android.upgrade.rpc.CheckUpgradeImpl;

public class ZWUpgradeServiceImpl implements IUpgradeService {

    final String TAG = "IUpgradeService";

    /**
     * The holder class creates the single instance lazily and thread-safely on the first
     * getInstance call.
     */
    private static class ZWUpgradeServiceHolder {
        private static final ZWUpgradeServiceImpl sInstance = new ZWUpgradeServiceImpl();
    }

    private ZWUpgradeServiceImpl() {
    }

    public static IUpgradeService getInstance() {
        return ZWUpgradeServiceHolder.sInstance;
    }

    @Override
    public void checkNewVersion(FragmentActivity fragmentActivity) {
        checkNewVersion(fragmentActivity, null);
    }

    @Override
    public void checkNewVersion(FragmentActivity fragmentActivity, Drawable infoLogo) {
        // Dialog mode: the result goes to an update dialog in the given activity, not to a
        // listener.
        new CheckUpgradeImpl(fragmentActivity).checkNewVersion(true);
    }

    @Override
    public void checkNewVersion(ICheckUpgradeListener listener) {
        // No activity is set here, so this path has to stay in listener mode.
        CheckUpgradeImpl impl = new CheckUpgradeImpl();
        impl.setCheckUpgradeListener(listener);
        impl.checkNewVersion(false);
    }



}
