/*
 * Static bitmap helpers: read the EXIF rotation, work out a resized edge that keeps the aspect
 * ratio, choose a decode sample size and rotate a bitmap.
 */
package com.ali.hzplc.mbl.android.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片工具：旋转角度、缩放尺寸、采样率
 */
public class ImgUtil {

	/**
	 * @return 照片EXIF中记录的旋转角度（0、90、180、270）
	 */
	public static int ReadPictureDegree(String path) {
		try {
			// A missing tag reads as NORMAL and gives 0; flipped or transposed orientations also
			// fall through to 0.
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			// An unreadable file is treated as unrotated.
			return 0;
		}
	}

	/**
	 * 按最大宽高缩放一边，保持宽高比；max为0表示该边不限
	 */
	public static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
		if (maxPrimary == 0 && maxSecondary == 0) {
			return actualPrimary;
		}
		// For 4000x3000 with limits 1000 and 1000, the ratio is 0.75 and 750 fits under 1000, so
		// 1000 is returned.
		double ratio = (double) actualSecondary / (double) actualPrimary;
		if (maxPrimary == 0) {
			return (int) (maxSecondary / ratio);
		}
		if (maxSecondary == 0) {
			// Only the primary limit is set, so it is returned even if it exceeds the actual size.
			return maxPrimary;
		}
		int resized = maxPrimary;
		if (resized * ratio > maxSecondary) {
			resized = (int) (maxSecondary / ratio);
		}
		return resized;
	}

	/**
	 * @return 不小于目标尺寸的最大2的幂次采样率
	 */
	public static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
		// The smaller ratio wins; 4000x3000 toward 1000x1000 gives min(4, 3) = 3, so the loop
		// stops at 2.
		double ratio = Math.min((double) actualWidth / desiredWidth, (double) actualHeight / desiredHeight);
		int n = 1;
		while (n * 2 <= ratio) {
			n *= 2;
		}
		return n;
	}

	/**
	 * @return 旋转degree度后的图片
	 */
	public static Bitmap Toturn(Bitmap bitmap, int degree) {
		Matrix m = new Matrix();
		m.postRotate(degree);
		// Filtering is on; the result is a new bitmap and the source is left as it is.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}
}
