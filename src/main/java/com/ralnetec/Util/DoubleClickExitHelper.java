package com.ralnetec.Util;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * "Press back again to exit": the first back press shows a toast, a second one within two
 * seconds finishes the activity.
 */
public class DoubleClickExitHelper {
	private static final long INTERVAL = 2000;
	private final Activity mActivity;
	private boolean mWaiting = false;
	private long mLastPress;

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Returns true when the back key was consumed here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		long now = SystemClock.uptimeMillis();
		if (mWaiting && now - mLastPress < INTERVAL) {
			mWaiting = false;
			mActivity.finish();
		} else {
			mWaiting = true;
			mLastPress = now;
			Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
