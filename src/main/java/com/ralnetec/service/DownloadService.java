package com.ralnetec.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Owner of the one DownloadManager. Screens reach it through getDownloadManager; logging out and
 * leaving the main screens set DOWNLOAD_MANAGER to null, and the next call builds it again from
 * the database.
 */
public class DownloadService extends Service {

	public static DownloadManager DOWNLOAD_MANAGER;

	public static DownloadManager getDownloadManager(Context appContext) {
		if (DOWNLOAD_MANAGER == null) {
			DOWNLOAD_MANAGER = new DownloadManager(appContext.getApplicationContext());
		}
		return DOWNLOAD_MANAGER;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
