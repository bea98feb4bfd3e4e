/*
 * String helpers: detect image files by extension and turn a timestamp string into a relative
 * Chinese label.
 */
package com.ali.hzplc.mbl.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：图片文件判断、友好时间显示
 */
public class Utility {
	private static final String[] IMAGE_EXTS = { ".jpg", ".jpeg", ".png", ".bmp", ".gif", ".webp" };

	/**
	 * @return 文件名的扩展名是否为图片格式（不区分大小写）
	 */
	public static boolean isImage(String fileName) {
		if (fileName == null) {
			return false;
		}
		// ENGLISH avoids locale-specific case rules, such as the Turkish dotless i, changing the
		// extension text.
		String name = fileName.toLowerCase(Locale.ENGLISH);
		for (String ext : IMAGE_EXTS) {
			// Only the end is checked, so "photo.JPG" matches and a bare "jpg" with no dot does
			// not.
			if (name.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 将"yyyy-MM-dd HH:mm:ss"时间显示为：刚刚、N分钟前、N小时前、昨天 HH:mm，更早为MM-dd HH:mm（跨年为yyyy-MM-dd）；
	 * 无法解析时原样返回。
	 */
	public static String ShowTimeAsFriendly(String time) {
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return time;
		} catch (NullPointerException e) {
			// Null input gives an empty string rather than being echoed back.
			return "";
		}
		// Future timestamps make diff negative and skip every relative label below.
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff >= 0 && diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff >= 0 && diff < 60 * 60 * 1000L) {
			// Integer division truncates: 125000 ms gives "2分钟前".
			return diff / 60000 + "分钟前";
		}
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar today = Calendar.getInstance();
		if (diff >= 0 && sameDay(then, today)) {
			// Reached only for 1 to 24 hours earlier on the same calendar day; 3.5 hours shows
			// "3小时前".
			return diff / 3600000 + "小时前";
		}
		// Moves today back one day, so the next check matches yesterday's date.
		today.add(Calendar.DAY_OF_MONTH, -1);
		if (sameDay(then, today)) {
			return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		}
		// Future times in the current year also end up here.
		if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/**
	 * Compares calendar fields, not elapsed time, so 23:59 and 00:01 fall on different days.
	 */
	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
