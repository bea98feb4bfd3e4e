package com.alibaba.gov.android.photo_shoot;

import android.content.Context;
import android.os.Environment;
import android.view.SurfaceHolder;

import com.alibaba.gov.android.photo_shoot.camera.CameraVinHelper;

import java.io.File;

/**
 * The recording mode of the photo screen (mode 0): the camera preview with an overlay (time).
 * The H.264 recording engine itself is not part of this build; recordings would go to ROOT_PATH.
 */
public class RecordMp4 {
    public enum OverlayType {
        NONE, TIME
    }

    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "photo_shoot";

    private static RecordMp4 sInstance;
    private Context mContext;
    private OverlayType mOverlayType = OverlayType.NONE;

    public static synchronized RecordMp4 getRecordMp4Instance() {
        if (sInstance == null) {
            sInstance = new RecordMp4();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setOverlayType(OverlayType overlayType) {
        mOverlayType = overlayType;
    }

    public OverlayType getOverlayType() {
        return mOverlayType;
    }

    public void startCamera(SurfaceHolder holder) {
        CameraVinHelper.getInstance(mContext).startPreview(holder);
    }
}
