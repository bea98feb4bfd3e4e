/*
 * Counts how often each config key is read and uploads the tallies in batches. Each onConfigGet
 * adds one to a per-key counter in a JSON object kept in shared preferences, and the time of the
 * first count in a batch is stored next to it. Once more than 48 hours have passed since that
 * first count, the tally goes to UploadConfigRecord and both stored values are cleared, which
 * starts a new batch.
 */
package com.alibaba.gov.android.config.listener;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.config.request.rpc.configrecord.UploadConfigRecord;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;

public class GetConfigListener implements IGetConfigListener {

    private static final String KEY_CURRENT_CONFIG_KEY_LIST = "key_current_config_key_list";
    private static final String KEY_GET_CONFIG_LAST_TIME = "key_get_config_last_time";

    @Override
    public void onConfigGet(String configKey) {
        //need save config key
        saveConfigKey(configKey);
    }

    private void saveConfigKey(String configKey) {
        long currentTime = System.currentTimeMillis();
        String currentConfigKeyList = SharedPreferencesUtil.getString(KEY_CURRENT_CONFIG_KEY_LIST, null);
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(currentConfigKeyList)) {
            jsonObject = JSON.parseObject(currentConfigKeyList);
        } else {
            SharedPreferencesUtil.putLong(KEY_GET_CONFIG_LAST_TIME, currentTime);
        }
        // getIntValue returns 0 for a missing key and parses the stored string back into an int,
        // so counts are kept as strings. For example, "2" is read as 2, becomes 3, and is stored
        // as "3".
        int count = jsonObject.getIntValue(configKey) + 1;
        jsonObject.put(configKey, String.valueOf(count));
        SharedPreferencesUtil.putString(KEY_CURRENT_CONFIG_KEY_LIST, jsonObject.toJSONString());

        long getInfoLastTime = SharedPreferencesUtil.getLong(KEY_GET_CONFIG_LAST_TIME, currentTime);
        // 超过48小时即认为需要启动批量操作
        long interval = currentTime - getInfoLastTime;
        // 172800000 ms is 48 × 3600 × 1000. The upload call returns without waiting for a result,
        // so both keys are cleared whether or not the upload succeeds.
        if (interval > 172800000) {
            uploadConfigKey(jsonObject);
            SharedPreferencesUtil.remove(KEY_CURRENT_CONFIG_KEY_LIST);
            SharedPreferencesUtil.remove(KEY_GET_CONFIG_LAST_TIME);
        }
    }

    private void uploadConfigKey(JSONObject jsonObject) {
        UploadConfigRecord.uploadConfigRecord(jsonObject);
    }
}
