/*
 * Works as the same eager singleton factory as PictureLoaderServiceImpl and is kept deprecated,
 * but each load builds a ZWPicLoaderRequestCreator, so callers get the IZWPicLoaderRequestCreator
 * chain and OnPicLoaderCallback. Nothing is held between calls, so every request gets its own
 * creator and options.
 */
package com.ali.zw.foundation.picloader;

import android.content.Context;

import com.alibaba.gov.android.api.picLoader.IZWPicLoader;
import com.alibaba.gov.android.api.picLoader.IZWPicLoaderRequestCreator;

import java.io.File;

@Deprecated
public class ZWPicLoader implements IZWPicLoader {

    private static ZWPicLoader zwPicLoader = new ZWPicLoader();

    private ZWPicLoader() {
    }

    public static ZWPicLoader getInstance() {
        return zwPicLoader;
    }

    @Override
    public IZWPicLoaderRequestCreator load(Context context, File file) {
        return new ZWPicLoaderRequestCreator(context, file);
    }

    @Override
    public IZWPicLoaderRequestCreator load(Context context, String path) {
        return new ZWPicLoaderRequestCreator(context, path);
    }

    @Override
    public IZWPicLoaderRequestCreator load(Context context, int resourceId) {
        return new ZWPicLoaderRequestCreator(context, resourceId);
    }

}
