package com.alibaba.gov.android.api.picLoader;

import android.content.Context;

import java.io.File;

/**
 * The older form of IPictureLoaderService.
 */
@Deprecated
public interface IZWPicLoader {
    IZWPicLoaderRequestCreator load(Context context, File file);

    IZWPicLoaderRequestCreator load(Context context, String path);

    IZWPicLoaderRequestCreator load(Context context, int resourceId);
}
