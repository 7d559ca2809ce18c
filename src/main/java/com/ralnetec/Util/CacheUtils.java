package com.ralnetec.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的缓存的工具类
 */
public class CacheUtils {

	public static final String CACHE_FILE_NAME = "zqzx";
	/**
	 * Filled on first use by isNull from that caller's context, then reused by every later call
	 * for the life of the process.
	 */
	private static SharedPreferences mSharedPreferences;

	/**
	 * 读取值
	 * 
	 * @param context
	 * @param key
	 * @param delv
	 * @return
	 */
	public static boolean getBoolean(Context context, String key, boolean delv) {
		isNull(context);
		return mSharedPreferences.getBoolean(key, delv);
	}

	/**
	 * 保存值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putBoolean(Context context, String key,
			boolean value) {
		isNull(context);
		// commit() writes synchronously, so the calling thread waits until the value is stored.
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * 保存值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putString(Context context, String key, String value) {
		isNull(context);
		mSharedPreferences.edit().putString(key, value).commit();
	}

	/**
	 * 清除缓存
	 * 
	 * @param context
	 */
	public static void deleteString(Context context) {
		isNull(context);
		// clear() removes every key in this preferences file, booleans included, not only strings.
		mSharedPreferences.edit().clear().commit();
	}

	/**
	 * 读取值
	 * 
	 * @param context
	 * @param key
	 * @param delv
	 * @return
	 */
	public static String getString(Context context, String key, String delv) {
		isNull(context);
		return mSharedPreferences.getString(key, delv);
	}

	/**
	 * 保存流的方式为空就新建
	 * 
	 * @param context
	 */
	private static void isNull(Context context) {
		if (mSharedPreferences == null) {
			mSharedPreferences = context.getSharedPreferences(CACHE_FILE_NAME,
					Context.MODE_PRIVATE);
		}
	}

}
