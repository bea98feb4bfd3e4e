/*
 * Compresses an image file in two decodes: a bounds-only pass reads its size, then a sampled
 * decode loads it. The bitmap is written as a JPEG into the cache directory under a name built
 * from the current time in milliseconds. The result, or any thrown error, goes to the listener on
 * the calling thread.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks a picture for upload: at most 1280 pixels a side, JPEG at quality 80, in the cache folder.
 */
public class PhotoUtils {
    private static final int MAX_SIDE = 1280;

    public interface OnPictureCompressListener {
        void onSuccess(File file);

        void onError(Throwable e);
    }

    public static void compressPicture(Context context, String path, OnPictureCompressListener listener) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int sample = 1;
            // Doubles the sample until the longer side fits. A 4000x3000 picture passes 1 and 2,
            // then stops at 4 with 1000x750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IllegalArgumentException("not a picture: " + path);
            }
            File out = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            }
            listener.onSuccess(out);
        } catch (Throwable e) {
            // Catching Throwable sends even an OutOfMemoryError from decoding to onError.
            listener.onError(e);
        }
    }
}
