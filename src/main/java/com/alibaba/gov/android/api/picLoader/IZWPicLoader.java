package com.alibaba.gov.android.api.picLoader;

import android.content.Context;

import java.io.File;

/**
 * The older picture loader API (the share channels load thumbnails through it).
 */
public interface IZWPicLoader {
    IZWPicLoaderRequestCreator load(Context context, File file);

    IZWPicLoaderRequestCreator load(Context context, String path);

    IZWPicLoaderRequestCreator load(Context context, int resourceId);
}
