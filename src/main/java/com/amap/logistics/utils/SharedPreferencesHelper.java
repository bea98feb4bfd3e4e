/*
 * Stores and reads single values in a named private SharedPreferences file. The typed putter or
 * getter is picked from the runtime class name of the value or default. Only String, Integer,
 * Boolean, Float and Long are handled; every error is printed and swallowed.
 */
package com.amap.logistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 在Android平台下，你可以使用SharedPreferences来存储一些轻量级的键值对数据。SharedPreferences存储数据的格式为键值对。
 */
public final class SharedPreferencesHelper {

	/**
	 * 将key-value对存储到已经存在的或创建一个新的共享配置偏好设置文件
	 * 
	 * @param file_name
	 *            不包括'.xml'后缀
	 */
	public static void putPreference(final Context context, final String file_name,
			final String key, final Object value) {
		try {
			// Any other type, such as Double, matches no branch, so apply commits an empty edit; a
			// null value throws here and nothing is written.
			String analystType = value.getClass().getSimpleName();

			SharedPreferences settings = context.getSharedPreferences(
					file_name, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			if ("String".equals(analystType)) {
				editor.putString(key, (String) value);
			} else if ("Integer".equals(analystType)) {
				editor.putInt(key, (Integer) value);
			} else if ("Boolean".equals(analystType)) {
				editor.putBoolean(key, (Boolean) value);
			} else if ("Float".equals(analystType)) {
				editor.putFloat(key, (Float) value);
			} else if ("Long".equals(analystType)) {
				editor.putLong(key, (Long) value);
			}
			// apply updates the in-memory values at once and writes to disk in the background,
			// without reporting a result.
			editor.apply();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从共享配置偏好设置文件中查询对应的key
	 */
	public static Object getPreference(final Context context,
			final String file_name, final String key, final Object defalt) {
		try {
			// The default's type picks the getter; a null default or an unsupported type returns
			// null, and a stored value of another type makes the getter throw, which also ends in
			// null.
			String analystType = defalt.getClass().getSimpleName();
			SharedPreferences settings = context.getSharedPreferences(
					file_name, Context.MODE_PRIVATE);
			if ("String".equals(analystType)) {
				return settings.getString(key, (String) defalt);
			} else if ("Integer".equals(analystType)) {
				return settings.getInt(key, (Integer) defalt);
			} else if ("Boolean".equals(analystType)) {
				return settings.getBoolean(key, (Boolean) defalt);
			} else if ("Float".equals(analystType)) {
				return settings.getFloat(key, (Float) defalt);
			} else if ("Long".equals(analystType)) {
				return settings.getLong(key, (Long) defalt);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getStringPreference(final Context context,
			final String file_name, final String key) {
		try {
			// Returns null both when the key is missing and when reading fails.
			SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(file_name, Context.MODE_PRIVATE);
			return preferences.getString(key, null);
		}catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
}
