// Stand-in for ShareSDK's PlatformDb: the signed-in user of one platform, kept in SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return prefs.getString("userId", null);
	}

	public String getUserName() {
		return prefs.getString("userName", null);
	}

	public String getUserIcon() {
		return prefs.getString("userIcon", null);
	}

	void save(String userId, String userName, String userIcon) {
		prefs.edit().putString("userId", userId).putString("userName", userName).putString("userIcon", userIcon).commit();
	}

	void clear() {
		prefs.edit().clear().commit();
	}
}
