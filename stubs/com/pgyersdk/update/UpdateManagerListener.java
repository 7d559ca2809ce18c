// Stand-in for the Pgyer update SDK's UpdateManagerListener: the update check's callbacks, plus its helpers that read the reply into an AppBean and download the new build into the app's cache dir and hand it to the system installer.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class UpdateManagerListener {

	public abstract void onUpdateAvailable(String result);

	public abstract void onNoUpdateAvailable();

	/** The reply of the update check as an AppBean, or null if it is no JSON object. */
	public static AppBean getAppBeanFromString(String result) {
		try {
			JSONObject json = new JSONObject(result);
			AppBean appBean = new AppBean();
			appBean.setVersionName(json.optString("versionName"));
			appBean.setDownloadURL(json.optString("downloadURL"));
			appBean.setReleaseNote(json.optString("releaseNote"));
			return appBean;
		} catch (JSONException e) {
			return null;
		}
	}

	/** Downloads downloadUrl on a background thread into the app's external cache dir (its cache dir if there is none), then starts the installer on it. */
	public static void startDownloadTask(final Activity activity, final String downloadUrl) {
		File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		final File target = new File(dir, Uri.parse(downloadUrl).getLastPathSegment());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
					try {
						OutputStream out = new FileOutputStream(target);
						try {
							copy(connection.getInputStream(), out);
						} finally {
							out.close();
						}
					} finally {
						connection.disconnect();
					}
					Log.i("UpdateManagerListener", "downloaded " + downloadUrl + " to " + target);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.startActivity(new Intent(Intent.ACTION_VIEW)
									.setDataAndType(Uri.fromFile(target), "application/vnd.android.package-archive"));
						}
					});
				} catch (IOException e) {
					Log.w("UpdateManagerListener", "download failed: " + downloadUrl, e);
				}
			}
		}).start();
	}

	static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(connection.getInputStream(), out);
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
	}
}
