/*
 * Holds the image for one UI element, taken from a Drawable, a Bitmap, a soft-referenced Drawable,
 * or a loader callback paired with a default Drawable. Each constructor fills one of these sources
 * and leaves the others null. Every setter stores its value and sets the inherited mIsDirty flag,
 * while the constructors leave that flag untouched.
 */
package com.ali.money.shield.uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

/**
 * 图片的UI模型
 */
public class ALiImageModel extends BaseElementModel{
	public static final int WRAP_CONTENT_ICON = 0;
	public static final int SMALL_ICON = 1;
	public static final int MEDIUM_ICON = 2;
	public static final int LARGER_ICON = 3;
    private int mIconSize = ALiImageModel.WRAP_CONTENT_ICON;
	private Drawable mDrawableIcon;
    private Bitmap mBitmapIcon;
    /**
     * Because this is a soft reference, the garbage collector may clear the Drawable under memory
     * pressure, so readers must check get() for null.
     */
    private SoftReference<Drawable> mSoftReferenceIcon;
    private ILoadImage mILoadImage;
    private Drawable mDefaultIcon;
	
	public int getIconSize(){
		return mIconSize;
	}
	
	public Drawable getDrawableIcon() {
		return mDrawableIcon;
	}

	public void setDrawableIcon(Drawable aDrawable) {
		mDrawableIcon = aDrawable;
		mIsDirty = true;
	}
	
	public Bitmap getBitmapIcon(){
		return mBitmapIcon;
	}
	
	public void setBitmapIcon(Bitmap aBitMap){
		mBitmapIcon = aBitMap;
		mIsDirty = true;
	}
	
	public SoftReference<Drawable> getSoftReferenceIcon(){
		return mSoftReferenceIcon;
	}
	
	public void setSoftReferenceIcon(SoftReference<Drawable> aSoftReferenceIcon){
		mSoftReferenceIcon = aSoftReferenceIcon;
		mIsDirty = true;
	}
	
	/**
	 * A callback that produces a Drawable on demand; the constructor that takes it also stores a
	 * default Drawable beside it.
	 */
	public interface ILoadImage{
		public Drawable loadImage();
	}
	
	public ALiImageModel(Bitmap aBitMap){
		mBitmapIcon = aBitMap;
	}
	
	public ALiImageModel(Drawable aDrawable){
		mDrawableIcon = aDrawable;
	}
	
	public ALiImageModel(Drawable defaultDrawable, ILoadImage aILoadImage) {
		mDefaultIcon = defaultDrawable;
		mILoadImage = aILoadImage;
	}

	public ILoadImage getILoadImage() {
		return mILoadImage;
	}

	public void setILoadImage(ILoadImage iLoadImage) {
		this.mILoadImage = iLoadImage;
		mIsDirty = true;
	}

	public Drawable getDefaultIcon() {
		return mDefaultIcon;
	}

	public void setDefaultIcon(Drawable mDefaultIcon) {
		this.mDefaultIcon = mDefaultIcon;
		mIsDirty = true;
	}
}
