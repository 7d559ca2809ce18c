package com.ralnetec.Util;

import android.os.Environment;

import java.io.File;

/**
 * External storage checks, shared by the old line (Splash, Setting) and the zhongqing line
 * (constant/Configuration).
 */
public class SDCardUtils {

	/**
	 * True when external storage is mounted.
	 */
	public static boolean isSDCardEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The root of external storage, ending with a separator.
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	/**
	 * Bytes available to the app on external storage.
	 */
	public static long getSDCardAllSize() {
		if (!isSDCardEnable()) {
			return 0;
		}
		return Environment.getExternalStorageDirectory().getUsableSpace();
	}
}
