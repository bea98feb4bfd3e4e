/*
 * Writes and reads whole files. Both writers create missing parent directories and report success
 * as a boolean, logging failures instead of throwing. Both readers load everything into memory
 * through one buffered loop, but getRawData turns failures into null while toByteArray passes
 * IOException to the caller.
 */
package com.alipay.mobile.security.faceauth.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /**
     * append true adds to the end and false replaces the contents; text is written as UTF-8.
     */
    public static boolean writeFile(File file, String text, boolean append) {
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // The mkdirs result is not checked; if it fails, opening the stream throws and the
                // method returns false.
                dir.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file, append);
            // The finally closes the stream even when write throws; that exception then reaches
            // the catch and gives false.
            try {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            FaceLog.e(e.toString());
            return false;
        }
    }

    /** Writes the bytes over the file; null data writes nothing and gives false. */
    public static boolean save(File file, byte[] data) {
        if (data == null) {
            return false;
        }
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            FaceLog.e(e.toString());
            return false;
        }
    }

    /**
     * Any failure, including an unknown resource id, returns null after logging.
     */
    public static byte[] getRawData(Context context, int rawId) {
        try {
            InputStream in = context.getResources().openRawResource(rawId);
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            FaceLog.e(e.toString());
            return null;
        }
    }

    /**
     * A missing file throws FileNotFoundException to the caller.
     */
    public static byte[] toByteArray(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Stops when read returns -1 at the end of the stream.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        // An empty stream gives an empty array, not null.
        return out.toByteArray();
    }
}
