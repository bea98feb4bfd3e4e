/*
 * Bitmap and file helpers: they decode images from storage into drawables with memory-saving
 * options, cache bitmap drawables to disk as PNG, read whole files as strings and build paths
 * under an app directory. writeDrawableToSd calls getDrawableSize, which PNG-encodes the bitmap
 * through bitmapToBytes, to decide whether an existing file can simply be touched instead of
 * rewritten. The external-storage mount state gates both reading in getDrawableFromSd and writing
 * in writeBitmapToSd, whatever directory the path points to.
 */
package com.ali.money.shield.uilib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * Returns null when external storage is not mounted, the file does not exist or decoding
     * fails.
     */
    public static Drawable getDrawableFromSd(Context context, final String path) {
        Drawable drawable = null;
        if (isSDCardAvailable()) {
            final File myCaptureFile = new File(path);
            if (myCaptureFile.exists()) {
                final Bitmap bitmap = createPurgeableBitmap(context, path);
                if (bitmap != null) {
                    drawable = new BitmapDrawable(bitmap);
                }
            }
        }
        return drawable;
    }

    /**
     * An OutOfMemoryError during decoding is caught, a garbage collection is requested and null is
     * returned.
     */
    public static Bitmap createPurgeableBitmap(Context context, final String resPath) {
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(resPath,
                    getPurgeableBitmapOptions(context));
        } catch (final OutOfMemoryError e) {
            System.gc();
        }
        return bm;
    }

    private static BitmapFactory.Options getPurgeableBitmapOptions(final Context context) {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and drops alpha, so transparent areas of the source are
        // not preserved.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // Scales the decoded bitmap to the device's screen density.
        opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        return opts;
    }

    /**
     * Skips writing when the existing file's length equals the PNG-encoded size of the drawable
     * and touching its modification time succeeds. For example, a 5120-byte file and a 5120-byte
     * encoding only update the timestamp. Nine-patch and non-bitmap drawables are never written.
     */
    public static void writeDrawableToSd(Drawable drawable, final String path) {
        if (drawable != null && (!(drawable instanceof NinePatchDrawable))) {
            final File myCaptureFile = new File(path);
            // File.length returns 0 for a missing file, and the exists check below keeps that case
            // from matching.
            final long length = myCaptureFile.length();
            final long drawableLength = getDrawableSize(drawable);
            boolean b = false;
            if (myCaptureFile.exists()) {
                if (length == drawableLength) {
                    b = myCaptureFile.setLastModified(System.currentTimeMillis());
                    if (b) {
                        return;
                    }
                }
            }
            if (drawable instanceof BitmapDrawable) {
                final BitmapDrawable bd = (BitmapDrawable) drawable;
                final Bitmap bm = bd.getBitmap();
                if (bm != null) {
                    try {
                        if (!bm.isRecycled()) {
                            writeBitmapToSd(bm, path);
                        }
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Writes nothing when storage is unmounted or the bitmap is null. A FileNotFoundException is
     * swallowed, while an IOException from close reaches the caller.
     */
    public static void writeBitmapToSd(Bitmap bm, final String path)
            throws IOException {
        if (isSDCardAvailable() && bm != null) {
            final File myCaptureFile = new File(path);
            FileOutputStream bos = null;
            try {
                bos = new FileOutputStream(myCaptureFile);
                if (bos != null) {
                    // The quality argument is ignored for PNG, which is lossless.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.close();
                }
            } catch (final FileNotFoundException e) {
            }
        }
    }

    /**
     * Measures the size by fully encoding the bitmap as PNG, so the cost grows with the pixel
     * count. Returns 0 for null or non-bitmap drawables.
     */
    public static long getDrawableSize(Drawable drawable) {
        long size = 0;
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bm = bd.getBitmap();
            if (bm != null) {
                byte[] myByte = bitmapToBytes(bm);
                if (myByte != null) {
                    size = myByte.length;
                }
            }
        }
        return size;
    }

    /**
     * Returns null for a null bitmap or when encoding throws.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] imageInByte = null;
        if (bitmap != null) {
            ByteArrayOutputStream bos = null;
            try {
                // convert image to byte array
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                imageInByte = bos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return imageInByte;
    }

    /**
     * Reads the whole file into memory in 1 KB chunks and decodes it with the platform default
     * charset. Returns an empty string when the file is missing or reading fails.
     */
    public static String readFile(String path) {
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = null;
        String result = "";
        int len = 0;

        try {
            bis = new BufferedInputStream(new FileInputStream(path));
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while ((len = bis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            result = new String(baos.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Only builds a path, creating the directory if needed; it neither copies nor reads the named
     * file. A null or empty dir falls back to the app's internal files directory, so a file name
     * of a.json yields that directory followed by the separator and a.json.
     */
    public static synchronized String getAssetFile(Context context, String fileName, String dir) {
        String resPath = dir;

        if (TextUtils.isEmpty(dir)) {
            resPath = context.getFilesDir().toString();
        }
        File dirFile = new File(resPath);
        //本地资源存储目录如果不可用就创建
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            dirFile.mkdirs();
        }

        //本地资源路径，用于读取资源
        resPath = resPath + File.separator + fileName;
        return resPath;
    }

    /**
     * Any exception while reading the storage state is treated as not mounted.
     */
    public static boolean isSDCardAvailable() {
        boolean isSDCardAvailable = false;
        try {
            isSDCardAvailable = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (final Exception e) {
        }
        return isSDCardAvailable;
    }
}
