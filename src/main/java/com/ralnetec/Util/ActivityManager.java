package com.ralnetec.Util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live activities: they register in onCreate and leave in onDestroy, and exit()
 * finishes every one still registered.
 */
public class ActivityManager {
	private static ActivityManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityManager() {
	}

	/**
	 * The one instance. The context is not needed: OtherLoginDialog passes null.
	 */
	public static synchronized ActivityManager getActivityManager(Context context) {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void putActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes every registered activity. A copy is walked, because finishing may remove entries.
	 */
	public void exit() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
