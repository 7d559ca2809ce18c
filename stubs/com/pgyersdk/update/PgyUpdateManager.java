// Stand-in for the Pgyer update SDK's PgyUpdateManager: asks the server stand-in (GET http://update.local/pgyer/update) for the latest build and tells the listener on the main thread.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class PgyUpdateManager {

	private static final String UPDATE_URL = "http://update.local/pgyer/update";

	/** Bumped by every register and unregister: a reply of an older registration is dropped. */
	private static volatile int registration;

	public static void register(final Activity activity, final UpdateManagerListener listener) {
		final int current = ++registration;
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reply = null;
				boolean newer = false;
				try {
					reply = UpdateManagerListener.get(UPDATE_URL);
					int latest = Integer.parseInt(new JSONObject(reply).optString("versionCode").trim());
					int own = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
					newer = latest > own;
				} catch (Exception e) {
					Log.w("PgyUpdateManager", "update check failed", e);
				}
				final String result = reply;
				final boolean updateAvailable = newer;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (current != registration) {
							return;
						}
						if (updateAvailable) {
							listener.onUpdateAvailable(result);
						} else {
							listener.onNoUpdateAvailable();
						}
					}
				});
			}
		}).start();
	}

	public static void unregister() {
		registration++;
	}
}
