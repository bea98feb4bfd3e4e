/*
 * Checks url, then on a new thread reads the bytes, checks that they decode as an image, writes
 * them as given to a time-named file in the public pictures folder and asks the media scanner to
 * index it. Every outcome is answered from that thread.
 */
package com.alibaba.jupiter.plugin.impl.biz;

import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 保存图片 {url}: a web address or a data URI; the picture is saved to the pictures folder and
 * handed to the media scanner. Answers {filePath} (from a worker thread).
 */
public class SaveImagePlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject param, final IJSCallback callback) {
        final String url = param.getString("url");
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(2, "参数错误: url");
            return;
        }
        // Reading may go over the network, so the work runs off the calling thread; nothing joins
        // or cancels this thread.
        new Thread(() -> {
            try {
                byte[] bytes = read(url);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A bounds-only decode reads width and height without allocating pixels. Bytes
                // that are not an image leave them at -1 or 0.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                    callback.onFailure(1, "不是图片");
                    return;
                }
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                // The name is IMG_ followed by the current time in milliseconds.
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                MediaScannerConnection.scanFile(mContext, new String[]{file.getPath()}, null, null);
                JSONObject result = new JSONObject();
                result.put("filePath", file.getPath());
                callback.onSuccess(result);
            } catch (Exception e) {
                callback.onFailure(1, "保存失败: " + e.getMessage());
            }
        }).start();
    }

    private static byte[] read(String url) throws Exception {
        if (url.startsWith("data:")) {
            // For a data URI, everything after the first comma is base64-decoded; for example,
            // "data:image/png;base64,AAAA" gives the bytes of "AAAA". With no comma, indexOf
            // returns -1, so substring(0) decodes the whole string.
            return Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
        }
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
