/*
 * Media helpers: a shared cached thread pool, the path of the DCIM Camera folder, and a call that
 * grabs one video frame as a bitmap.
 */
package com.ali.hzplc.mbl.android.util.mdasvc;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.FileDescriptor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utils {
    static final String TAG = "Utils";

    public static final ExecutorService SERVICE = Executors.newCachedThreadPool();

    /**
     * Computed once when the class loads, from the public DCIM directory plus /Camera.
     */
    public static final String DIRECTORY = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .toString()
            + "/Camera";

    public static Bitmap createVideoThumbnail(String filePath, FileDescriptor fd, long timeUs) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The descriptor is used only when filePath is null.
            if (filePath != null)
                retriever.setDataSource(filePath);
            else
                retriever.setDataSource(fd);
            // timeUs is in microseconds; any error while opening or decoding leaves the result
            // null, and the retriever is released in every case.
            bitmap = retriever.getFrameAtTime(timeUs);
        } catch (Throwable ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        return bitmap;
    }

}
