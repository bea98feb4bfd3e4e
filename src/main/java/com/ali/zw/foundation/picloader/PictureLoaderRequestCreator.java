/*
 * Builds and starts a single Glide image load from a Uri, File, string or resource id, with
 * chainable setters that collect options before into() runs the request. Each constructor binds
 * the source to Glide for the given context and starts from the same default options.
 * errorPlaceHolder, loadingPlaceHolder, centerCrop and round add to those options, and
 * onLoadCallback decides how into() delivers the result. Options reach the request only inside
 * into(), so they must be set before it is called.
 */
package com.ali.zw.foundation.picloader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.gov.android.api.picLoader.IPictureLoaderRequestCreator;
import com.alibaba.gov.android.api.picLoader.OnPictureLoaderCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class PictureLoaderRequestCreator extends IPictureLoaderRequestCreator {

    private RequestBuilder requestBuilder;
    /**
     * Every setter adds to this one instance, which starts with no memory cache, full disk caching
     * and low priority.
     */
    private RequestOptions requestOptions;
    private OnPictureLoaderCallback onPicloaderCallback;

    public PictureLoaderRequestCreator(final Context context, final Uri uri) {
        initRequestOptions();
        // Glide.with ties the load to the lifecycle of this context.
        requestBuilder = Glide.with(context)
                .load(uri);
    }

    public PictureLoaderRequestCreator(final Context context, final File file) {
        initRequestOptions();
        requestBuilder = Glide.with(context)
                .load(file);
    }

    public PictureLoaderRequestCreator(final Context context, final String url) {
        initRequestOptions();
        requestBuilder = Glide.with(context)
                .load(url);
    }

    public PictureLoaderRequestCreator(final Context context, final int resourceId) {
        initRequestOptions();
        requestBuilder = Glide.with(context)
                .load(resourceId);
    }

    /**
     * Defaults: skip the memory cache so each load is decoded again, cache both source and
     * transformed data on disk, and queue behind normal-priority loads.
     */
    private void initRequestOptions() {
        requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.LOW);
    }

    @Override
    public PictureLoaderRequestCreator errorPlaceHolder(int errResourceId) {
        requestOptions.error(errResourceId);
        return this;
    }

    @Override
    public PictureLoaderRequestCreator loadingPlaceHolder(int placeResourceId) {
        requestOptions.placeholder(placeResourceId);
        return this;
    }

    // Resizing is not applied; the request is returned unchanged.
    @Override
    public IPictureLoaderRequestCreator resize(int width, int height) {
        return this;
    }

    @Override
    public PictureLoaderRequestCreator centerCrop() {
        requestOptions.centerCrop();
        return this;
    }

    @Override
    public PictureLoaderRequestCreator round(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        // The radii go clockwise from the top-left corner into RoundBitmapTransformation, which is
        // applied to the loaded bitmap.
        requestOptions.apply(RequestOptions.bitmapTransform(new RoundBitmapTransformation(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)));
        return this;
    }

    @Override
    public IPictureLoaderRequestCreator onLoadCallback(OnPictureLoaderCallback onLoadCallback) {
        // A null callback sends into() back to the plain ImageView path.
        this.onPicloaderCallback = onLoadCallback;
        return this;
    }

    @Override
    public void into(final ImageView imageView) {
        if (onPicloaderCallback == null) {                              //不用回调的情况下就简单使用
            requestBuilder.apply(requestOptions).into(imageView);       //Glide自带了预先设置到图片到imageView上的功能
        } else {                                                        //有回调时，不会自动预先设置，所以要用Glide的Target
            // SimpleTarget does not touch the view, so placeholders are not shown and the image is
            // loaded at its original size.
            requestBuilder.apply(requestOptions).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(final Drawable resource, final Transition<? super Drawable> transition) {
                    // Drawables that are not a BitmapDrawable reach onSuccess as null but are
                    // still set on the view.
                    onPicloaderCallback.onSuccess(resource instanceof BitmapDrawable ? (BitmapDrawable) resource : null);
                    imageView.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable drawableError) {
                    super.onLoadFailed(drawableError);
                    // The error drawable is not set on the view here, and the caller only gets a
                    // generic exception.
                    onPicloaderCallback.onFail(new Exception("图片加载失败"));
                }
            });
        }
    }
}
