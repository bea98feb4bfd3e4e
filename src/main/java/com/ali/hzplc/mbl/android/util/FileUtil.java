/*
 * Path-based delete helper over java.io.File; a directory is removed only when empty, as
 * File.delete requires.
 */
package com.ali.hzplc.mbl.android.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * @return 文件已被删除（或本就不存在）时为true；路径为空或删除失败时为false
	 */
	public static boolean DeleteFile(String path) {
		if (path == null || path.equals("")) {
			return false;
		}
		File file = new File(path);
		return !file.exists() || file.delete();
	}
}
