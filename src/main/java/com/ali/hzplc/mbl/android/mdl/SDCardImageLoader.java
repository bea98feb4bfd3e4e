/*
 * Loads local image files off the UI thread with a fixed sampling rate, caches decoded bitmaps by
 * path and posts results back to the main thread.
 */
package com.ali.hzplc.mbl.android.mdl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SD卡图片加载：后台按采样率解码本地图片，显示到ImageView（以ImageView的tag为路径校验，防止错位），解码结果按路径缓存
 */
public class SDCardImageLoader {
	/**
	 * The cache is shared by both pool threads; LruCache synchronizes its own access.
	 */
	private final LruCache<String, Bitmap> mCache;
	private final ExecutorService mPool = Executors.newFixedThreadPool(2);
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/** 屏幕宽高：缓存上限按内存定，不按屏幕 */
	public SDCardImageLoader(int screenW, int screenH) {
		// The budget is one eighth of the maximum heap, counted in bytes through sizeOf; a 256 MB
		// heap gives a 32 MB cache.
		mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/**
	 * @param smallRate 采样率（缩小倍数）
	 */
	public void loadImage(final int smallRate, final String filePath, final ImageView imageView) {
		Bitmap cached = mCache.get(filePath);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Clears a recycled view at once so it does not show an older image while decoding runs.
		imageView.setImageBitmap(null);
		mPool.execute(new Runnable() {
			@Override
			public void run() {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// Values below 1 are clamped to 1, meaning full size; 4 decodes at a quarter of
				// the width and height.
				opt.inSampleSize = Math.max(1, smallRate);
				final Bitmap bmp = BitmapFactory.decodeFile(filePath, opt);
				// A file that cannot be decoded leaves the view blank and caches nothing.
				if (bmp == null) {
					return;
				}
				mCache.put(filePath, bmp);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The caller must set the view's tag to filePath before calling; otherwise
						// the bitmap is cached but never shown.
						if (filePath.equals(imageView.getTag())) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}
}
