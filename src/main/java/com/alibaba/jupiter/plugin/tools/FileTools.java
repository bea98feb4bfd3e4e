/*
 * File helpers for pictures: a per-app cache folder for work files, and a plain stream copy that
 * reports any error as false instead of throwing.
 */
package com.alibaba.jupiter.plugin.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileTools {
    /** The app's cache folder for pictures that are worked on before upload. */
    public static File getTempPictureDir(Context context) {
        File dir = new File(context.getCacheDir(), "jupiter_pictures");
        // The mkdirs result is not checked; it is false when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    /** false when the copy failed. */
    public static boolean copyFile(File from, File to) {
        // Both streams close on every path. The target is created or truncated even if the copy
        // then fails.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
