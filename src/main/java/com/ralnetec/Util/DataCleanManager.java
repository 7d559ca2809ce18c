package com.ralnetec.Util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's cache folders, for the Setting screen.
 */
public class DataCleanManager {

	/**
	 * Bytes in the file, or in every file under the folder.
	 */
	public static double getFolderSize(File file) {
		double size = 0;
		File[] files = file.listFiles();
		if (files == null) {
			return file.isFile() ? file.length() : 0;
		}
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	/**
	 * A byte count as text in K, M or G, e.g. 1258291 gives "1.2M"; an empty folder gives "0K",
	 * which Setting reads as no cache.
	 */
	public static String getFormatSize(double size) {
		DecimalFormat df = new DecimalFormat("0.#");
		double kb = size / 1024;
		double mb = kb / 1024;
		if (mb < 1) {
			return df.format(kb) + "K";
		}
		double gb = mb / 1024;
		if (gb < 1) {
			return df.format(mb) + "M";
		}
		return df.format(gb) + "G";
	}

	/**
	 * Deletes the contents of the internal cache folder and, when storage is mounted, of the
	 * external one.
	 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	private static void deleteDir(File dir) {
		if (dir == null) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteDir(f);
			}
			f.delete();
		}
	}
}
