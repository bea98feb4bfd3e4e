/*
 * Asks the server whether a newer app version exists, then either shows an update dialog or
 * reports the result to a listener. checkNewVersion records the mode and starts a thread that
 * builds the request from device, package, app and user details and makes the RPC call; the data
 * of a successful result is posted to a Handler. The handler parses it into UpgradeMsgInfo and, in
 * listener mode, passes it on; in dialog mode it applies checkIfShowUpgradeDialog, which uses
 * shared preferences to limit one-time tips, then replaces any earlier update dialog.
 */
package com.alibaba.gov.android.upgrade.rpc;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.api.upgrade.ICheckUpgradeListener;
import com.alibaba.gov.android.api.upgrade.model.UpgradeMsgInfo;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.DeviceInfoUtil;
import com.alibaba.gov.android.foundation.utils.NetworkInfoUtil;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.upgrade.bean.CheckUpgradeParam;
import com.alibaba.gov.android.upgrade.bean.CheckUpgradeResult;
import com.alibaba.gov.android.upgrade.ui.UpdateDialogFragment;
import com.alibaba.gov.android.upgrade.utils.UpgradeHelper;

/**
 * 检测App升级
 *
 */
public class CheckUpgradeImpl {

    /**
     * Preference keys for the one-time tip: whether a tip was shown, and the version it was shown
     * for.
     */
    private static final String KEY_UPGRADE_HAD_SHOW_TIP = "key_upgrade_had_show_tip";
    private static final String KEY_UPGRADE_NEW_VERSION = "key_upgrade_new_version";

    /**是否显示更新Dialog，[true]显示；[false]仅回调结果，不显示Dialog*/
    private boolean mShowUpgradeDialog;
    private FragmentActivity mFragmentActivity;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the
     * constructing thread; that thread needs a looper, and the dialog work needs it to be the UI
     * thread.
     */
    private Handler mHandler;
    private ICheckUpgradeListener mCheckUpgradeListener;

    /**
     * Listener-mode constructor: no activity is set, so it must be paired with
     * checkNewVersion(false).
     */
    public CheckUpgradeImpl() {
        mHandler = new CheckUpgradeHandler(this);
    }

    public CheckUpgradeImpl(FragmentActivity fragmentActivity) {
        // The activity must be assigned before the handler is built, because the handler copies it
        // in its own constructor.
        this.mFragmentActivity = fragmentActivity;
        mHandler = new CheckUpgradeHandler(this);
    }

    public void checkNewVersion(boolean showUpgradeDialog) {
        // The mode is stored before the thread starts, because the handler reads it later when the
        // result arrives.
        mShowUpgradeDialog = showUpgradeDialog;
        checkNewVersionInternal();
    }

    public void setCheckUpgradeListener(ICheckUpgradeListener listener) {
        mCheckUpgradeListener = listener;
    }

    /**
     * 检查更新
     */
    private void checkNewVersionInternal() {
        final Runnable upgradeRunnable = new Runnable() {
            @Override
            public void run() {
                ZWRpcService rpcService = (ZWRpcService) ServiceManager.getInstance()
                        .getService(ZWRpcService.class.getName());

                ICheckUpgradeService proxy = rpcService.getRpcProxy(ICheckUpgradeService.class);
                CheckUpgradeParam param = new CheckUpgradeParam();
                param.setDeviceId(DeviceInfoUtil.getDeviceId());

                // The network state and version code are sent to the server as strings.
                int networkType = NetworkInfoUtil.getNetworkState();
                param.setNetworkInfo(String.valueOf(networkType));
                param.setVersionCode(String.valueOf(PackageInfoUtil.getVersionCode()));
                param.setVersionName(PackageInfoUtil.getVersionName());
                param.setPlatform("1");
                param.setDeviceId(DeviceInfoUtil.getDeviceId());
                param.setAppId(AppConfig.getString("appId"));

                //获取userId
                IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
                // Without a logged-in user no userId is set, and the request still goes out.
                if (userManagerService != null) {
                    UserInfo userInfo = userManagerService.getUserInfo();

                    if (userInfo != null) {
                        param.setUserId(userInfo.getUserId());
                    }
                }

                // A blocking network call, which is why this runs off the main thread. A null or
                // unsuccessful result ends the check silently, with no listener call and no
                // dialog.
                CheckUpgradeResult checkUpgradeResult = proxy.checkUpgrade(param);
                if (checkUpgradeResult == null || !checkUpgradeResult.isSuccess()) {
                    return;
                }
                // Only the data payload crosses to the handler; it may be null, and the handler
                // drops that case.
                Message msg = Message.obtain();
                msg.obj = checkUpgradeResult.getData();
                mHandler.sendMessage(msg);
            }
        };

        // Each check runs on its own new thread.
        Thread upgradeThread = new Thread(upgradeRunnable);
        upgradeThread.start();
    }


    /**
     * A static nested class that reaches the outer object through a field, reading its mode,
     * listener and activity when a message arrives.
     */
    private static class CheckUpgradeHandler extends Handler {

        private CheckUpgradeImpl mCheckUpgradeImpl;
        private FragmentActivity mFragmentActivity;

        CheckUpgradeHandler(CheckUpgradeImpl checkUpgradeImpl) {
            mCheckUpgradeImpl = checkUpgradeImpl;
            mFragmentActivity = mCheckUpgradeImpl.mFragmentActivity;

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Null data is dropped without telling a listener.
            if(msg.obj == null) {
                return;
            }

            // The data goes through toString and then fastjson, so its text form must be JSON
            // matching UpgradeMsgInfo.
            UpgradeMsgInfo upgradeMsgInfo = JSONObject.parseObject(msg.obj.toString(), UpgradeMsgInfo.class);

            // Listener mode skips every filter below, so the listener gets the parsed info even
            // when no upgrade is needed.
            if (!mCheckUpgradeImpl.mShowUpgradeDialog) {
                if (mCheckUpgradeImpl.mCheckUpgradeListener != null) {
                    mCheckUpgradeImpl.mCheckUpgradeListener.onResult(upgradeMsgInfo);
                }
                return;
            }

            if (!checkIfShowUpgradeDialog(upgradeMsgInfo)) {
                return;
            }

            // Any earlier dialog tagged update is removed, and the commit allows state loss
            // because the result may arrive after the activity saved its state; the new dialog
            // reuses the tag, so only one stays.
            FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
            Fragment fragment = mFragmentActivity.getSupportFragmentManager().findFragmentByTag("update");
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.addToBackStack(null).commitAllowingStateLoss();
            final UpdateDialogFragment upgradeDialog = UpdateDialogFragment.getInstance(upgradeMsgInfo);
            upgradeDialog.show(mFragmentActivity.getSupportFragmentManager(), "update");
        }
    }

    /**
     * Decides in dialog mode whether to prompt. Force and repeat-tip levels always prompt once the
     * checks above pass; a one-time level prompts once per new version.
     */
    private static boolean checkIfShowUpgradeDialog(UpgradeMsgInfo upgradeMsgInfo) {
        //服务端未返回升级信息
        if (upgradeMsgInfo == null || upgradeMsgInfo.upgrade == null) {
            return false;
        }
        //downloadUrl空的时候不提示更新
        if(TextUtils.isEmpty(upgradeMsgInfo.downloadUrl)){
            return false;
        }
        //当前版本与最新版本相同,不进行版本提示
        if(PackageInfoUtil.getVersionName().equals(upgradeMsgInfo.appVersion) ) {
            return false;
        }

        int upgrade = upgradeMsgInfo.upgrade;
        //upgrade小于1时不需要提示
        if (upgrade < 1) {
            return false;
        }

        // How each upgrade level maps to force, repeat or once is decided inside UpgradeHelper.
        boolean isForceUpgrade = UpgradeHelper.forceUpgrade(upgrade);
        boolean isMoreThanOneTip = UpgradeHelper.tipMoreThanOneTimes(upgrade);
        if (isForceUpgrade || isMoreThanOneTip) {
            return true;
        }

        // Example: the first one-time tip for 2.0 stores true and 2.0 and prompts; a later check
        // for 2.0 finds 2.0 stored and returns false; a check for 2.1 stores 2.1 and prompts once
        // more.
        if (UpgradeHelper.tipOneTimes(upgrade)) {
            //只提示一次，每个新版本提示一次
            boolean hadShowTip = SharedPreferencesUtil.getBoolean(KEY_UPGRADE_HAD_SHOW_TIP, false);
            String newVersion = SharedPreferencesUtil.getString(KEY_UPGRADE_NEW_VERSION, "");
            if (!hadShowTip) {
                SharedPreferencesUtil.putBoolean(KEY_UPGRADE_HAD_SHOW_TIP, true);
                SharedPreferencesUtil.putString(KEY_UPGRADE_NEW_VERSION, upgradeMsgInfo.appVersion);
                return true;
            }

            // If the flag is set but the stored version is empty, no prompt is shown.
            if (!TextUtils.isEmpty(newVersion) && !newVersion.equals(upgradeMsgInfo.appVersion)) {
                SharedPreferencesUtil.putString(KEY_UPGRADE_NEW_VERSION, upgradeMsgInfo.appVersion);
                return true;
            }
        }
        return false;
    }
}
