/*
 * Shrinks picture files for pages. compress reads the whole file and decodes it at a power-of-two
 * sample size that brings the longer side to 1280 px or less. It then re-encodes the picture as
 * JPEG at quality 80. The result either overwrites the file or is returned as one-line Base64.
 * saveExif copies a fixed set of EXIF tags from one file to another.
 */
package com.alibaba.jupiter.plugin.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures a page picks: scaled to at most 1280 px on the longer side and saved as JPEG.
 */
public class BitmapUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static final String[] EXIF_TAGS = {ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF};

    /** Replaces the file by its compressed JPEG. */
    public static void compressImageFromFile(File file) throws IOException {
        byte[] jpeg = compress(file);
        // compress has read the whole file before it is opened here, which matters because opening
        // truncates it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        }
    }

    public static String getCompressedBase64FromImage(File file) throws IOException {
        // NO_WRAP keeps the Base64 on one line, without inserted line breaks.
        return Base64.encodeToString(compress(file), Base64.NO_WRAP);
    }

    /** Copies the picture's EXIF tags (orientation, time, camera, place) from one file to another. */
    public static void saveExif(String fromPath, String toPath) throws IOException {
        ExifInterface from = new ExifInterface(fromPath);
        ExifInterface to = new ExifInterface(toPath);
        for (String tag : EXIF_TAGS) {
            String value = from.getAttribute(tag);
            // Tags missing in the source are skipped, which leaves the target's own value in
            // place.
            if (value != null) {
                to.setAttribute(tag, value);
            }
        }
        // Nothing reaches the target file until saveAttributes runs.
        to.saveAttributes();
    }

    private static byte[] compress(File file) throws IOException {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass decodes only the dimensions into bounds, without allocating pixels.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the decoded longer side fits. For a 4000x3000 picture:
        // 4000/1 = 4000, 4000/2 = 2000, 4000/4 = 1000, which is within 1280, so it decodes at
        // 1000x750. With integer division, a side of 2600 at size 2 gives 1300, still over 1280,
        // so it goes on to 4.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // null means the bytes could not be decoded. This is reported as an IOException, so
        // callers handle it like a read error.
        if (bitmap == null) {
            throw new IOException("not a picture: " + file);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        // Frees the pixels at once, since the JPEG bytes are already in out.
        bitmap.recycle();
        return out.toByteArray();
    }
}
