package com.alibaba.gov.android.upgrade.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.gov.android.foundation.utils.GLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new package into the app's download folder, one at a time, and tells the listener
 * how it goes.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";

    private final DownloadBinder mBinder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class DownloadBinder extends Binder {
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private DownloadListener mListener;
        private volatile boolean mCanceled;
        private Thread mTask;

        public void setListener(DownloadListener listener) {
            mListener = listener;
        }

        public void startDownload(final String url, final String fileName) {
            if (mTask != null && mTask.isAlive()) {
                return;
            }
            mCanceled = false;
            notify(-1);
            mTask = new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url, PackageUtils.getApkFile(DownloadService.this, fileName));
                }
            });
            mTask.start();
        }

        public void cancelDownload() {
            mCanceled = true;
        }

        private void download(String url, File file) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IllegalStateException("HTTP " + connection.getResponseCode());
                }
                long total = connection.getContentLengthLong();
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    int lastProgress = 0;
                    while ((n = in.read(buffer)) != -1) {
                        if (mCanceled) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            notify(progress);
                        }
                    }
                }
                if (mCanceled) {
                    file.delete();
                    notify(-3);
                } else {
                    notify(101);
                }
            } catch (Exception e) {
                GLog.e(TAG, e.getLocalizedMessage(), e);
                file.delete();
                notify(-2);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /** -1 before, 0..100 progress, 101 done, -2 failed, -3 canceled; delivered on the main thread. */
        private void notify(final int state) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadListener listener = mListener;
                    if (listener == null) {
                        return;
                    }
                    if (state == -1) {
                        listener.onBefore();
                    } else if (state == 101) {
                        listener.onSuccess();
                    } else if (state == -2) {
                        listener.onFailed();
                    } else if (state == -3) {
                        listener.onCanceled();
                    } else {
                        listener.onProgress(state);
                    }
                }
            });
        }
    }
}
