package com.alibaba.gov.android.api.picLoader;

import android.widget.ImageView;

/**
 * One image load of the older loader API: options in a chain, then into() starts it.
 */
public abstract class IZWPicLoaderRequestCreator {
    public abstract IZWPicLoaderRequestCreator errorPlaceHolder(int errResourceId);

    public abstract IZWPicLoaderRequestCreator loadingPlaceHolder(int placeResourceId);

    public abstract IZWPicLoaderRequestCreator resize(int width, int height);

    public abstract IZWPicLoaderRequestCreator centerCrop();

    public abstract IZWPicLoaderRequestCreator round(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius);

    public abstract IZWPicLoaderRequestCreator onLoadCallback(OnPicLoaderCallback onLoadCallback);

    public abstract void into(ImageView imageView);
}
