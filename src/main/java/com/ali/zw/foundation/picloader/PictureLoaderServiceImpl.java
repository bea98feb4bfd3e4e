/*
 * Hands out a new PictureLoaderRequestCreator for each file, string or resource id load, through
 * one eagerly built instance with a private constructor. No state is kept here, so separate loads
 * never share options or callbacks.
 */
package com.ali.zw.foundation.picloader;

import android.content.Context;

import com.alibaba.gov.android.api.picLoader.IPictureLoaderService;

import java.io.File;

public class PictureLoaderServiceImpl implements IPictureLoaderService {

    private static PictureLoaderServiceImpl instance = new PictureLoaderServiceImpl();

    private PictureLoaderServiceImpl() {
    }

    public static PictureLoaderServiceImpl getInstance() {
        return instance;
    }


    @Override
    public PictureLoaderRequestCreator load(Context context, File file) {
        return new PictureLoaderRequestCreator(context, file);
    }

    @Override
    public PictureLoaderRequestCreator load(Context context, String resourceString) {
        return new PictureLoaderRequestCreator(context, resourceString);
    }

    @Override
    public PictureLoaderRequestCreator load(Context context, int resourceId) {
        return new PictureLoaderRequestCreator(context, resourceId);
    }

}
