/*
 * Reads a whole asset file into memory in 4 KB chunks, decodes it as UTF-8 and parses it as one
 * JSON object. Any failure is logged with the file name and returns null.
 */
package com.alibaba.jupiter.extension.tool;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {
    /** The asset's JSON object; null when it is missing or no JSON. */
    public static JSONObject loadAssertJsonFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Empty text parses to null, so an empty asset also gives null.
            return JSONObject.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            GLog.e("FileUtil", fileName + ": " + e.getMessage());
            return null;
        }
    }
}
