// Stand-in for ShareSDK's Platform: showUser signs in the platform's fixed test user (no real QQ/WeChat/Weibo service) and reports it through onComplete on the main thread; the sign-in lasts until removeAccount.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

	/** The action code of showUser, as passed to the listener. */
	public static final int ACTION_USER_INFOR = 8;

	private final PlatformDb db;
	private final String testUserId;
	private final String testUserName;
	private final String testUserIcon;
	private PlatformActionListener listener;

	protected Platform(Context context, String name, String testUserId, String testUserName, String testUserIcon) {
		this.db = new PlatformDb(context, name);
		this.testUserId = testUserId;
		this.testUserName = testUserName;
		this.testUserIcon = testUserIcon;
	}

	public PlatformDb getDb() {
		return db;
	}

	/** True while a user is signed in on this platform. */
	public boolean isValid() {
		return db.getUserId() != null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disable) {
		// There is no client app to sign in through here, so SSO on or off makes no difference.
	}

	/** Signs in the test user and reports the user's data to the listener. account null means the signed-in user. */
	public void showUser(String account) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				db.save(testUserId, testUserName, testUserIcon);
				HashMap<String, Object> user = new HashMap<String, Object>();
				user.put("id", testUserId);
				user.put("nickname", testUserName);
				user.put("icon", testUserIcon);
				if (listener != null) {
					listener.onComplete(Platform.this, ACTION_USER_INFOR, user);
				}
			}
		});
	}

	public void removeAccount() {
		db.clear();
	}

	public void removeAccount(boolean removeCookie) {
		db.clear();
	}
}
