/*
 * Collects share content (title, description, action URL, bitmap or image URL) plus a result
 * callback and a copy-link listener into one mutable object, which whatever performs the share
 * then reads back through the getters. Each chained setter stores one value and returns the same
 * instance, so calls can be strung together; nothing is validated.
 */
package com.alibaba.gov.android.api.share;

import android.graphics.Bitmap;

public class ShareBuilder {
    /**
     * Every field stays null until its setter runs, so a reader must treat each one as optional.
     */
    private String mTitle;
    private String mDesc;
    private String mActionUrl;
    private Bitmap mBitmap;
    private String mImageUrl;
    private ShareCallback mShareCallback;
    private ICopyLinkListener mCopyLinkListener;
    private String mRedirectUrl;
    private String mScope;

    public ShareBuilder() {
    }

    public ShareBuilder title(String title) {
        mTitle = title;
        return this;
    }

    public ShareBuilder description(String description) {
        mDesc = description;
        return this;
    }

    public ShareBuilder actionUrl(String actionUrl) {
        mActionUrl = actionUrl;
        return this;
    }

    public ShareBuilder bitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public ShareBuilder shareCallback(ShareCallback shareCallback) {
        mShareCallback = shareCallback;
        return this;
    }

    public ShareBuilder copyLinkListener(ICopyLinkListener listener) {
        mCopyLinkListener = listener;
        return this;
    }

    public ICopyLinkListener getCopyLinkListener() {
        return mCopyLinkListener;
    }

    /**
     * Despite the set prefix, this setter still returns this and can sit in a chain like the
     * others.
     */
    public ShareBuilder setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getActionUrl() {
        return mActionUrl;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public ShareCallback getShareCallback() {
        return mShareCallback;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    /**
     * Returns void, so this setter and setScope cannot be chained; call them on the builder as
     * separate statements.
     */
    public void setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
    }

    public String getScope() {
        return mScope;
    }

    public void setScope(String scope) {
        mScope = scope;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
