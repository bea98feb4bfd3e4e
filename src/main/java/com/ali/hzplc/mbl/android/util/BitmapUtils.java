/*
 * Shrinks an image file in place by re-encoding it as JPEG at falling quality until it fits the
 * size limit.
 */
package com.ali.hzplc.mbl.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtils {

	/**
	 * 将图片文件按JPEG质量逐步压缩，直到不大于maxKB千字节（质量最低10），并写回原文件；
	 * 照片按EXIF旋转角度转正。无法解码的文件保持原样。
	 */
	public static void CompressBitmap(String path, float maxKB) {
		Bitmap bmp = BitmapFactory.decodeFile(path);
		if (bmp == null) {
			return;
		}
		// Rotation happens before encoding because the re-encoded JPEG holds only pixels, so the
		// orientation must be baked into them.
		int degree = ImgUtil.ReadPictureDegree(path);
		if (degree != 0) {
			bmp = ImgUtil.Toturn(bmp, degree);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality steps down from 90 to 10 in steps of 10, at most nine encodings; with maxKB 200,
		// sizes of 350, 260 and 190 KB stop at quality 70.
		while (out.size() / 1024f > maxKB && quality > 10) {
			out.reset();
			quality -= 10;
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		File target = new File(path);
		// Writing to a temp file and then renaming keeps the original intact if the write fails;
		// on failure the temp file is deleted.
		File tmp = new File(path + ".tmp");
		try {
			FileOutputStream fos = new FileOutputStream(tmp);
			try {
				out.writeTo(fos);
			} finally {
				fos.close();
			}
			if (!tmp.renameTo(target)) {
				throw new IOException("rename failed: " + path);
			}
		} catch (IOException e) {
			tmp.delete();
			e.printStackTrace();
		}
	}
}
