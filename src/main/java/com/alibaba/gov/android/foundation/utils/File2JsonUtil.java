/*
 * Reads a whole asset file into a String through a 4 KB buffer, with try-with-resources closing
 * the stream.
 */
package com.alibaba.gov.android.foundation.utils;

import com.alibaba.gov.android.foundation.ApplicationAgent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class File2JsonUtil {
    private static final String TAG = "File2JsonUtil";

    /**
     * Reads an asset as UTF-8 text; a missing asset gives null.
     */
    public static String convertAssetJsonFile2Json(String fileName) {
        try (InputStream in = ApplicationAgent.getApplication().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            GLog.e(TAG, "can not read asset " + fileName, e);
            return null;
        }
    }
}
