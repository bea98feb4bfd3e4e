/*
 * Loads a drawable for a MoneyShieldImageModel and, when one is found, stores it in the model and
 * reports it to the model's listener. loadImage checks the task ID, then getCacheImage tries the
 * model's soft-referenced drawable, then an SD-card file named from the MD5 of the task ID, and
 * otherwise asks getDrawable. getDrawable picks network, APK file, installed package or local file
 * by loader type. Newly loaded drawables are written back to the SD file unless the model forces a
 * reload or its image type is 0. One shared instance keeps the Context from the first getInstance
 * call until clean() drops it.
 */
package com.ali.money.shield.uilib.components.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ali.money.shield.uilib.components.model.MoneyShieldImageModel;
import com.ali.money.shield.uilib.util.AppUtils;
import com.ali.money.shield.uilib.util.ConvertUtils;
import com.ali.money.shield.uilib.util.FileUtils;
import com.ali.money.shield.uilib.util.Tools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ALiImageLoader {
    private static final String TAG = "ImageLoader";
    /**
     * Shared instance, built lazily by getInstance and set back to null by clean().
     */
    private static ALiImageLoader mInstance = null;
    private Context context;
    private Object mClearSyncObejct = new Object();
    /**
     * The product is 86,400,000, small enough for int arithmetic before widening to long; the week
     * constant is 604,800,000.
     */
    public static final long TIME_EXPIRATION_ONE_DAY = 24 * 60 * 60 * 1000;// 一天的毫米数
    public static final long TIME_EXPIRATION_ONE_WEEK = 7 * TIME_EXPIRATION_ONE_DAY;// 一周的毫米数

    /**
     * The context argument is only used when no instance exists yet; later calls get the existing
     * instance with its original context.
     */
    public static ALiImageLoader getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ALiImageLoader(context);
        }
        return mInstance;
    }

    private ALiImageLoader(Context context) {
        this.context = context;
    }

    /**
     * After this, the next getInstance call builds a fresh instance with the context it is given.
     */
    public static void clean() {
        mInstance = null;
    }

    /**
     * Runs entirely on the caller's thread, including any network or file I/O. A null model or an
     * empty task ID returns without effect, and when no drawable can be produced the listener is
     * not called at all, so callers get no failure signal.
     */
    public void loadImage(MoneyShieldImageModel model) {
        if (model == null || model.getTaskID() == null
                || model.getTaskID().length() < 1) {
            return;
        } else {
            checkToClearCache(model);
        }
        Drawable drawable = getCacheImage(model);
        if (drawable != null) {
            model.setSoftReferenceIcon(new SoftReference<Drawable>(drawable));
            if (model.getListener() != null) {
                model.getListener().onTaskFinish(model);
            }
        }
    }

    private void checkToClearCache(MoneyShieldImageModel model) {
        // No cache type currently expires, so nothing is cleared here.
        model.getImageType();
    }

    /**
     * mkdir creates only the last directory level. Both switch branches give the same result, so
     * every image type maps to the permanent cache directory followed by a separator.
     */
    private String getOutputPath(MoneyShieldImageModel model) {
        String path;
        File cacheDirectory = new File(
                MoneyShieldImageModel.CACHE_FOREVER_IMAGE_PATH);
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdir();
        }
        switch (model.getImageType()) {
        case 1:
            path = MoneyShieldImageModel.CACHE_FOREVER_IMAGE_PATH
                    + File.separator;
            break;
        default:
            path = MoneyShieldImageModel.CACHE_FOREVER_IMAGE_PATH
                    + File.separator;
            break;
        }
        return path;
    }

    private Drawable getCacheImage(MoneyShieldImageModel model) {
        Drawable drawable = null;
        // The file name is the hex form of the MD5 digest of the task ID plus ".jpg.temp", so one
        // task ID always maps to the same cache file.
        String path = getOutputPath(model)
                + ConvertUtils.bytesToHexString(ConvertUtils.getMD5(model
                        .getTaskID())) + ".jpg.temp";
        // An enforced model skips both the in-memory and the file lookup and, below, is never
        // written back to the file cache.
        if (!model.isEnforce()) {
            SoftReference<Drawable> softReferenceDrawable = model
                    .getSoftReferenceIcon();
            if (softReferenceDrawable != null
                    && softReferenceDrawable.get() != null) {
                drawable = softReferenceDrawable.get();
            } else {
                // Image type 0 neither reads from nor writes to the SD cache; it only uses the
                // soft reference or a fresh load.
                if (model.getImageType() != 0) {
                    drawable = FileUtils.getDrawableFromSd(context, path);
                }
            }
        }
        if (drawable == null) {
            // Reached on an enforced load, a cleared soft reference with no usable cache file, or
            // type 0 with no in-memory drawable.
            drawable = getDrawable(model);
            if (!model.isEnforce()
                    && model.getImageType() != 0) {
                FileUtils.writeDrawableToSd(drawable, path);
            }
        }
        return drawable;
    }

    private Drawable getDrawable(MoneyShieldImageModel model) {
        Drawable drawable = null;
        // A loader type outside 0 to 3 leaves the result null.
        switch (model.getImageLoaderType()) {
        case 0:
            drawable = readDrawableFromNetwork(model);
            break;
        case 1:
            drawable = readDrawableFromApk(model.getUrl());
            break;
        case 2:
            drawable = readDrawableFromSoftware(model.getUrl());
            break;
        case 3:
            drawable = readDrawableFromLocale(model);
            break;
        }
        return drawable;
    }

    private Drawable readDrawableFromApk(String apkPath) {
        Drawable drawable = null;
        // Any exception while reading the APK icon is swallowed and yields null.
        try {
            drawable = AppUtils.getAPKIcon(context, apkPath);
        } catch (Exception e) {
        }
        return drawable;
    }

    private Drawable readDrawableFromSoftware(String softwarePackage) {
        return AppUtils.getAPPIcon(context, softwarePackage);
    }

    private Drawable readDrawableFromLocale(MoneyShieldImageModel model) {
        Drawable drawable = null;
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            inputStream = new FileInputStream(model.getUrl());
            bufferedInputStream = new BufferedInputStream(inputStream, 8192);
            Bitmap bitmap = Tools.createPurgeableBitmap(bufferedInputStream);

            if (bitmap != null) {
                int targetDensity = context.getResources()
                        .getDisplayMetrics().densityDpi;
                // Decoded sizes are scaled from a 120 dpi baseline. At 240 dpi n is 2.0, so a
                // 100x50 bitmap becomes 200x100; at 160 dpi n is about 1.333, and the width
                // becomes (int)(133.33 + 0.5) = 133.
                if (targetDensity != 120) {
                    float n = (float) targetDensity
                            / 120.0f;
                    Bitmap oldBitmap = bitmap;
                    bitmap = Bitmap.createScaledBitmap(oldBitmap,
                            (int) ((float) bitmap.getWidth() * n + 0.5f),
                            (int) ((float) bitmap.getHeight() * n + 0.5f), true);
                    // The unscaled bitmap is recycled at once to release its pixel memory.
                    oldBitmap.recycle();
                    // Tagging the bitmap with the screen density, together with setTargetDensity
                    // below, keeps the drawable from being scaled a second time when drawn.
                    bitmap.setDensity(targetDensity);
                }
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                bitmapDrawable
                        .setTargetDensity(context.getResources()
                                .getDisplayMetrics());
                drawable = bitmapDrawable;
            }
        } catch (IOException e) {
        } catch (Exception e) {
        } catch (OutOfMemoryError oom) {
            // Running out of memory requests a collection and returns null instead of propagating
            // the error.
            System.gc();
        } finally {
            // Both streams are closed whether decoding succeeded or not; close errors are ignored.
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return drawable;
    }

    private Drawable readDrawableFromNetwork(MoneyShieldImageModel model) {
        Drawable drawable = null;
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            // The URL comes straight from the model; a malformed one ends in the matching catch
            // and a null result.
            URL url = new URL(model.getUrl());
            URLConnection conn = url.openConnection();
            conn.connect();
            inputStream = conn.getInputStream();
            bufferedInputStream = new BufferedInputStream(inputStream, 8192);
            Bitmap bitmap = Tools.createPurgeableBitmap(bufferedInputStream);

            if (bitmap != null) {
                int targetDensity = context.getResources()
                        .getDisplayMetrics().densityDpi;
                if (targetDensity != 120) {
                    float n = (float) targetDensity
                            / 120.0f;
                    Bitmap oldBitmap = bitmap;
                    // An explicit positive width and height on the model replace the density-based
                    // size. This branch is only reached off 120 dpi, so at 120 dpi the decoded
                    // size is kept even when they are set.
                    if (model.getImgW() > 0 && model.getImgH() > 0) {
                        bitmap = Bitmap.createScaledBitmap(oldBitmap,
                                model.getImgW(), model.getImgH(), true);
                    } else {
                        bitmap = Bitmap.createScaledBitmap(oldBitmap,
                                (int) ((float) bitmap.getWidth() * n + 0.5f),
                                (int) ((float) bitmap.getHeight() * n + 0.5f),
                                true);
                    }

                    // createScaledBitmap can return the source itself when the size is unchanged,
                    // so the old bitmap is recycled only when a new one was made.
                    if (bitmap != oldBitmap) {
                        oldBitmap.recycle();
                    }
                    bitmap.setDensity(targetDensity);
                }
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                bitmapDrawable
                        .setTargetDensity(context.getResources()
                                .getDisplayMetrics());
                drawable = bitmapDrawable;
            }
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        } catch (OutOfMemoryError oom) {
            // As in the local reader, any failure, including running out of memory, ends with a
            // null drawable.
            System.gc();
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return drawable;
    }
}
