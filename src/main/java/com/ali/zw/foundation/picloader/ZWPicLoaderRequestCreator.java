/*
 * Acts as a deprecated twin of PictureLoaderRequestCreator: it binds a Uri, File, string or
 * resource id to Glide for a context, gathers placeholder, crop and rounding options in chainable
 * calls, and runs the load in into(). The difference is on the callback path, where decoding is
 * forced to bitmaps so OnPicLoaderCallback receives a BitmapDrawable rather than a possibly null
 * value. Options are applied only in into(), so set them first.
 */
package com.ali.zw.foundation.picloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.gov.android.api.picLoader.IZWPicLoaderRequestCreator;
import com.alibaba.gov.android.api.picLoader.OnPicLoaderCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

@Deprecated
public class ZWPicLoaderRequestCreator extends IZWPicLoaderRequestCreator {

    private RequestBuilder requestBuilder;
    /**
     * Every setter adds to this one instance, and into() hands it to the builder.
     */
    private RequestOptions requestOptions;
    private OnPicLoaderCallback onPicloaderCallback;

    public ZWPicLoaderRequestCreator(final Context context, final Uri uri) {
        initRequestOptions();
        requestBuilder = Glide.with(context)
                .load(uri);
    }

    public ZWPicLoaderRequestCreator(final Context context, final File file) {
        initRequestOptions();
        requestBuilder = Glide.with(context)
                .load(file);
    }

    public ZWPicLoaderRequestCreator(final Context context, final String url) {
        initRequestOptions();
        requestBuilder = Glide.with(context)
                .load(url);
    }

    public ZWPicLoaderRequestCreator(final Context context, final int resourceId) {
        initRequestOptions();
        requestBuilder = Glide.with(context)
                .load(resourceId);
    }

    /**
     * Same defaults as the newer creator: no memory cache, full disk caching of source and
     * transformed data, and low priority.
     */
    private void initRequestOptions() {
        requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.LOW);
    }

    @Override
    public IZWPicLoaderRequestCreator errorPlaceHolder(int errResourceId) {
        requestOptions.error(errResourceId);
        return this;
    }

    @Override
    public IZWPicLoaderRequestCreator loadingPlaceHolder(int placeResourceId) {
        requestOptions.placeholder(placeResourceId);
        return this;
    }

    // Resizing is not applied; the request is returned unchanged.
    @Override
    public IZWPicLoaderRequestCreator resize(int width, int height) {
        return this;
    }

    @Override
    public IZWPicLoaderRequestCreator centerCrop() {
        requestOptions.centerCrop();
        return this;
    }

    @Override
    public IZWPicLoaderRequestCreator round(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        // The four corner radii, clockwise from top-left, go to RoundBitmapTransformation on the
        // decoded bitmap.
        requestOptions.apply(RequestOptions.bitmapTransform(new RoundBitmapTransformation(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)));
        return this;
    }

    @Override
    public IZWPicLoaderRequestCreator onLoadCallback(OnPicLoaderCallback onLoadCallback) {
        // Leaving this null keeps into() on the path where Glide drives the ImageView itself.
        this.onPicloaderCallback = onLoadCallback;
        return this;
    }

    @Override
    public void into(final ImageView imageView) {
        if (onPicloaderCallback == null) {                              //不用回调的情况下就简单使用
            requestBuilder.apply(requestOptions).into(imageView);       //Glide自带了预先设置到图片到imageView上的功能
        } else {                                                        //有回调时，不会自动预先设置，所以要用Glide的Target
            // Asks Glide to decode a Bitmap so the result arrives as a BitmapDrawable, matching
            // the target's type parameter.
            requestOptions.decode(Bitmap.class);
            // With a plain target, Glide shows no placeholder on the view and loads the image at
            // its original size.
            requestBuilder.apply(requestOptions).into(new SimpleTarget<BitmapDrawable>() {
                @Override
                public void onResourceReady(final BitmapDrawable resource, final Transition<? super BitmapDrawable> transition) {
                    onPicloaderCallback.onSuccess(resource);
                    // The view is set after the callback, so onSuccess sees the drawable before it
                    // is displayed.
                    imageView.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable drawableError) {
                    super.onLoadFailed(drawableError);
                    // The error drawable is not applied to the view, and the callback gets a
                    // generic exception instead.
                    onPicloaderCallback.onFail(new Exception("图片加载失败"));
                }
            });
        }
    }
}
