/*
 * Process-wide singleton that keeps an ordered list of URL-prefix SSO rules and decides whether a
 * target URL needs a single-sign-on exchange before it is opened. init loads the rules from the
 * local app config or from the server through SSOController. When the fetch fails or throws, it
 * falls back to the local config and then to an asset file. shouldIntercept and ssoLogin match a
 * URL against the first rule whose prefix it starts with, and skip any URL that already carries
 * that rule's check parameter. accountAuth stores the caller's callback, which AuthConfirmActivity
 * later reads through getAuthCallback, and then launches that activity.
 */
package com.alibaba.jupiter.extension.sso;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.jupiter.extension.sso.auth.AuthConfirmActivity;
import com.alibaba.jupiter.extension.sso.bean.ConfigItem;
import com.alibaba.jupiter.extension.tool.FileUtil;
import com.alibaba.jupiter.extension.tool.UserTools;

import java.util.ArrayList;
import java.util.List;

public class SSOServiceManager implements ISSOService {

    private static final String TAG = SSOServiceManager.class.getSimpleName();

    /**
     * Set by init and used to start AuthConfirmActivity and to load the asset file, so init must
     * run before accountAuth.
     */
    Context mContext;

    SSOController mSsoController = new SSOController();

    /**
     * Searched front to back, so when prefixes overlap the earlier entry wins; a successful load
     * replaces the whole list.
     */
    List<ConfigItem> mConfigList = new ArrayList<>();

    /**
     * Only the most recent accountAuth callback is kept; a second call replaces the first one.
     */
    IAuthCallback mIAuthCallback;

    ISSOAccountProvider ssoAccountProvider;

    @Override
    public void registerAccountProvider(ISSOAccountProvider accountProvider) {
        this.ssoAccountProvider = accountProvider;
    }

    @Override
    public void init(Context context) {
        mContext = context;
        JSONObject jsonObject = (JSONObject) AppConfig.getConfig("Jupiter");
        // A missing Jupiter config and a missing flag both count as false, which selects the
        // remote fetch path.
        boolean useLocalSSOConfig = jsonObject != null && jsonObject.getBooleanValue("useLocalSSOConfig");
        GLog.i(TAG, "useLocalSSOConfig = " + useLocalSSOConfig);
        if (useLocalSSOConfig) {
            initConfigFromLocal();
        } else {
            // Until a callback fills mConfigList, the list is empty, so findMatchedConfig returns
            // null and no URL is intercepted.
            mSsoController.fetchSsoConfig(new ISSOConfigCallback() {
                @Override
                public void onSuccess(JSONObject configJSON) {
                    try {
                        JSONArray datas = configJSON.getJSONArray("data");
                        initConfigWithJSONArray(datas);
                    } catch (Exception e) {
                        GLog.e(TAG, e.getMessage());
                        initConfigFromLocal();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    GLog.e(TAG, "fetchSsoConfig onFailure: " + e.getMessage());
                    initConfigFromLocal();
                }
            });
        }
    }

    @Override
    public boolean shouldIntercept(String gotoUrl) {
        // Null or empty URLs are never intercepted.
        if (TextUtils.isEmpty(gotoUrl)) {
            return false;
        }
        ConfigItem configItem = findMatchedConfig(gotoUrl);
        return shouldIntercept(configItem, gotoUrl);
    }

    @Override
    public void ssoLogin(String gotoUrl, String fromToken, ISSOCallback callback) {
        // A non-empty fromToken lets the exchange go ahead even when no user is logged in; without
        // either, the call fails with code 1001.
        if (!TextUtils.isEmpty(fromToken) || UserTools.isLogin()) {
            ConfigItem configItem = findMatchedConfig(gotoUrl);
            if (shouldIntercept(configItem, gotoUrl)) {
                mSsoController.ssoLogin(gotoUrl, fromToken, configItem, callback);
            } else {
                // A URL with no matching rule, or one that already has the check parameter, is
                // returned unchanged as the success result.
                callback.onSuccess(gotoUrl);
            }
        } else {
            callback.onFail(1001, "请登陆后再尝试！");
        }

    }

    public IAuthCallback getAuthCallback() {
        return mIAuthCallback;
    }

    public ISSOAccountProvider getSsoAccountProvider(){
        return ssoAccountProvider;
    }

    @Override
    public void accountAuth(String idCard, String name, IAuthCallback callback) {
        mIAuthCallback = callback;
        Intent intent = new Intent(mContext, AuthConfirmActivity.class);
        // ID-and-name mode is chosen only when both values are non-empty. Otherwise the activity
        // uses default mode, where it fetches the verification options from the server.
        if (!TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(name)) {
            intent.putExtra(AuthConfirmActivity.MODE_KEY, AuthConfirmActivity.MODE_ID_AND_NAME);
            intent.putExtra(AuthConfirmActivity.IDCARD_KEY, idCard);
            intent.putExtra(AuthConfirmActivity.NAME_KEY, name);
        } else {
            intent.putExtra(AuthConfirmActivity.MODE_KEY, AuthConfirmActivity.MODE_DEFAULT);
        }
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    private boolean shouldIntercept(ConfigItem configItem, String gotoUrl) {
        // This is a plain substring test. With checkParamKey "ticket", "a/x" is intercepted and
        // "a/x?ticket=1" is not. "a/x?myticket=1" is not intercepted either, because it also
        // contains "ticket=".
        return configItem != null && !gotoUrl.contains(configItem.checkParamKey + "=");
    }

    private ConfigItem findMatchedConfig(String gotoUrl) {
        for (ConfigItem item : mConfigList) {
            // Prefixes are compared case-sensitively, and the first matching rule is returned.
            if (gotoUrl.startsWith(item.urlPrefix)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Lookup order: the ssoConfig array in the Jupiter app config first, then the sso_config.json
     * asset when the config or the array is missing.
     */
    private void initConfigFromLocal() {
        JSONObject config = (JSONObject) AppConfig.getConfig("Jupiter");
        if (config == null) {
            initConfigFromBackupFile();
            return;
        }
        JSONArray jsonArray = config.getJSONArray("ssoConfig");
        if (jsonArray != null) {
            initConfigWithJSONArray(jsonArray);
        } else {
            initConfigFromBackupFile();
        }
    }

    private void initConfigFromBackupFile() {
        GLog.i(TAG, "initConfigFromBackupFile");
        JSONObject jsonObject = FileUtil.loadAssertJsonFile(mContext, "sso_config.json");
        // If the asset is missing or has no data key, the list keeps its current contents, which
        // may be empty.
        if (jsonObject != null && jsonObject.containsKey("data")) {
            initConfigWithJSONArray(jsonObject.getJSONArray("data"));
        }
    }

    private void initConfigWithJSONArray(JSONArray configListJson) {
        if (configListJson == null) {
            return;
        }
        // Clearing before the refill makes a later load replace the rules instead of appending to
        // them.
        if (mConfigList.size() != 0) {
            mConfigList.clear();
        }
        for (int i = 0; i < configListJson.size(); i++) {
            JSONObject object = configListJson.getJSONObject(i);
            ConfigItem item = new ConfigItem();
            item.urlPrefix = object.getString("urlPrefix");
            // Each item gets its own copy of the params map. An entry without params throws a
            // NullPointerException here, partway through the refill.
            item.params = (JSONObject) object.getJSONObject("params").clone();
            item.checkParamKey = object.getString("checkParamKey");
            mConfigList.add(item);
        }
        GLog.i(TAG, "mConfigList = " + mConfigList);
    }

    /**
     * Registers the receiver on the application context for the two actions that
     * AuthConfirmActivity broadcasts. The same receiver must later be passed to
     * unregisterAuthReceiver.
     */
    public void registerAuthReceiver(BroadcastReceiver broadcastReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_AUTH_SUCCESS");
        intentFilter.addAction("ACTION_AUTH_FAILURE");
        ApplicationAgent.getApplication().registerReceiver(broadcastReceiver, intentFilter);
    }

    public void unregisterAuthReceiver(BroadcastReceiver broadcastReceiver) {
        if (broadcastReceiver != null) {
            ApplicationAgent.getApplication().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * The holder class delays building the instance until getInstance first runs, and JVM class
     * initialization creates it exactly once.
     */
    private static class SingletonHolder {
        public final static SSOServiceManager INSTANCE = new SSOServiceManager();
    }

    public static final SSOServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SSOServiceManager() {

    }
}
