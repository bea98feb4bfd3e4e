/*
 * Persists the config JSON in a private app file and serves a parsed copy cached in static fields.
 * saveConfig overwrites the file and sets a changed flag. getConfigs reparses the file when that
 * flag is set or nothing is cached, and otherwise returns the cached object. Failures are logged
 * rather than thrown, so callers must handle a null result.
 */
package com.alibaba.gov.android.config.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class ConfigUtil {
    private static final String TAG = "ConfigUtil";

    private static final String CONFIG_FILE_NAME = "alibaba_gov_config.json";

    /**
     * A successful save sets this flag so that the next getConfigs rereads the file. A failed save
     * clears it, so the previous cached copy stays in use.
     */
    private static boolean mConfigChanged;

    private static JSONObject mConfigJsonObj = null;

    public static void saveConfig(String config) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces the file's previous contents rather than appending to them.
            fos = ApplicationAgent.getApplication().openFileOutput(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            fos.write(config.getBytes());
            mConfigChanged = true;
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
            mConfigChanged = false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (Exception e) {
                GLog.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    private static String loadConfigFromLocalFile() {
        FileInputStream fis = null;
        try {
            fis = ApplicationAgent.getApplication()
                    .openFileInput(CONFIG_FILE_NAME);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // The file is read in 1024-byte chunks until end of stream and the whole buffer is
            // decoded at once as UTF-8, so a multi-byte character split across two chunks is still
            // decoded correctly.
            return bos.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                GLog.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    public static JSONObject getConfigs() {
        try {
            // The flag is reset before loading. If reading or parsing then throws, the exception
            // is logged and the earlier cached object, which may be null, is returned.
            if (mConfigChanged || mConfigJsonObj == null) {
                mConfigChanged = false;
                mConfigJsonObj = JSONObject.parseObject(loadConfigFromLocalFile());
                return mConfigJsonObj;
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
        return mConfigJsonObj;
    }

}
