package com.ralnetec.Util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The app's log wrapper: one message string, the tag is fixed here.
 */
public class LogUtil {
	public static final String TAG = "zhongqing";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void v(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void logD(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	/**
	 * Shows msg in a short Toast.
	 */
	public static void toastByDuration_0(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
