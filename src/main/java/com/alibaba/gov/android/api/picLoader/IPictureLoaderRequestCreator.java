/*
 * Per-load builder of the newer picture loader, returned by each IPictureLoaderService.load
 * overload.
 */
package com.alibaba.gov.android.api.picLoader;

import android.widget.ImageView;

/**
 * One image load: options are set in a chain, then into() starts it.
 */
public abstract class IPictureLoaderRequestCreator {
    /**
     * Each option returns the creator so calls can chain; placeholders are Android resource ids.
     */
    public abstract IPictureLoaderRequestCreator errorPlaceHolder(int errResourceId);

    public abstract IPictureLoaderRequestCreator loadingPlaceHolder(int placeResourceId);

    public abstract IPictureLoaderRequestCreator resize(int width, int height);

    public abstract IPictureLoaderRequestCreator centerCrop();

    /**
     * The radii run clockwise, starting from the top-left corner.
     */
    public abstract IPictureLoaderRequestCreator round(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius);

    public abstract IPictureLoaderRequestCreator onLoadCallback(OnPictureLoaderCallback onLoadCallback);

    /**
     * Ends the chain and returns nothing, so any result comes only through the callback set
     * before.
     */
    public abstract void into(ImageView imageView);
}
