/*
 * Runs upload work on a background thread and delivers results on the main thread. Callers tag
 * each request with a type (0 config, 1 image, 2 behavior) and add it to a queue bounded at three.
 * Each task() call waits up to 50 seconds for one request, sends it to the UploadService by type,
 * and posts the matching listener callback through a main-looper Handler. The service must be set
 * before a request is taken, or the request is dropped; a missing listener or a null response
 * means no callback.
 */
package com.alipay.mobile.security.faceauth.model.thread;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.security.faceauth.model.rpc.Request;
import com.alipay.mobile.security.faceauth.model.rpc.UpdateConfigRequest;
import com.alipay.mobile.security.faceauth.model.rpc.UpdateConfigResponse;
import com.alipay.mobile.security.faceauth.model.rpc.UploadListener;
import com.alipay.mobile.security.faceauth.model.rpc.UploadRequest;
import com.alipay.mobile.security.faceauth.model.rpc.UploadResponse;
import com.alipay.mobile.security.faceauth.model.rpc.UploadService;
import com.alipay.mobile.security.faceauth.model.rpc.Uploader;
import com.alipay.mobile.security.faceauth.util.FaceLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class UploadWatchThread extends WatchThread implements Uploader {

    /**
     * Capacity 3: add throws IllegalStateException when the queue is full instead of waiting for
     * room.
     */
    BlockingQueue<Request> mImageCache = new LinkedBlockingQueue<Request>(3);

    UploadService mUploadService;
    UploadListener mUploadListener;
    
    private Handler mMainHandler;

    public UploadWatchThread() {
        super("UploadWatchThread");
        // Bound to the main looper, so listener callbacks run on the UI thread whichever thread
        // builds this object.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public UploadWatchThread(String name) {
        super(name);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public void setUploadService(UploadService mUploadService) {
        this.mUploadService = mUploadService;
    }

    public void setUploadListener(UploadListener mUploadService) {
        this.mUploadListener = mUploadService;
    }

    @Override
    protected void task() {
        try {
            // Returns null after 50 seconds with nothing queued, and this call then ends doing
            // nothing.
            Request request = mImageCache.poll(50, TimeUnit.SECONDS);
            if (request != null) {
                // A request whose type is not 0, 1 or 2 is taken off the queue and dropped.
                switch (request.getType()) {

                    case 0:
                        updateConfig(request);
                        break;
                    case 1:
                        uploadImageData(request);
                        break;
                    case 2:
                        uploadBehaviorData(request);
                        break;
                }
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait is logged and this task call ends.
            FaceLog.e(e.toString());
        }
    }

    /*
     * int type; 0:update config 1：upload image data 2：upload behavior data
     */

    public void UIThread(Runnable r){
        // Posts r to the main thread's queue; it runs later, not before this method returns.
        mMainHandler.post(r);
    }
    
    @Override
    public void upload(UploadRequest request) {
        // Does not set a type, so the request is handled by whatever type it already carries.
        mImageCache.add(request);
    }

    private void uploadImageData(Request request) {
        final UploadRequest param = (UploadRequest) request;
        if (mUploadService != null && param != null) {
            // The service call runs on this worker thread and blocks it until it returns.
            final UploadResponse res = mUploadService.upload(param);
            if (mUploadListener != null && res != null) {
                UIThread(new Runnable() {
                        public void run() {
                            mUploadListener.onSuccess(res);
                        }
                    });
            }
        }
    }

    private void uploadBehaviorData(Request request) {
        // Makes the same service call as an image upload; only the type tag and the listener
        // method differ.
        final UploadRequest param = (UploadRequest) request;
        if (mUploadService != null && param != null) {
            final UploadResponse res = mUploadService.upload(param);
            if (mUploadListener != null && res != null) {
                UIThread(new Runnable() {
                        public void run() {
                            mUploadListener.onUpBehavior(res);
                        }
                    });
            }
        }
    }

    private void updateConfig(Request request) {
        final UpdateConfigRequest param = (UpdateConfigRequest) request;

        if (mUploadService != null && param != null) {
            // Uses the separate configuration call, whose typed response goes to onUpConfig.
            final UpdateConfigResponse res = mUploadService.uploadConfig(param);
            if (mUploadListener != null && res != null) {
                UIThread(new Runnable() {
                        public void run() {
                            mUploadListener.onUpConfig(res);
                        }
                    });
            }
        }
    }

    @Override
    public void uploadBehavior(UploadRequest request) {
        // Set before queuing so task() sends the result to onUpBehavior rather than onSuccess.
        request.setType(2);
        this.upload(request);
    }

    @Override
    public void uploadImage(UploadRequest request) {
        request.setType(1);
        this.upload(request);
    }

    @Override
    public void updateConfig(UpdateConfigRequest request) {
        request.setType(0);
        // Queued directly under the same three-item limit as upload.
        mImageCache.add(request);

    }
}
