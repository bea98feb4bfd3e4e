/*
 * An abstract ViewPager adapter in which each page is one View built by the subclass's getView.
 * The view is added to the container and returned as the page key, removed again on destroy, and
 * matched by identity. A nested image-loading listener fades an image in only the first time its
 * URI finishes loading.
 */
package com.ali.hzplc.mbl.android.view.banner;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 轮播Banner的适配器：每页由getView生成，getPositionForIndicator把页位置换算为指示点序号
 */
public abstract class BannerAdapter extends PagerAdapter {

	public abstract View getView(LayoutInflater layoutInflater, int position);

	public abstract int getPositionForIndicator(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A fresh view is built on every instantiate, and the returned view itself is the key that
		// destroyItem and isViewFromObject receive.
		View v = getView(LayoutInflater.from(container.getContext()), position);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** 图片首次显示时淡入 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Static, so it is shared by all listener instances and never cleared, which means each
		 * URI fades in only once while the class stays loaded.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap is neither animated nor recorded, so a later load of the same URI that
			// does produce a bitmap can still fade in.
			if (loadedImage != null && !displayedImages.contains(imageUri)) {
				// The view is cast to ImageView, so this listener must only be used with
				// ImageViews; the fade lasts 500 ms.
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}
