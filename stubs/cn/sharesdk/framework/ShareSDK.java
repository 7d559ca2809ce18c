// Stand-in for ShareSDK's ShareSDK entry point: hands out the QQ, Wechat and SinaWeibo platforms of this stand-in (fixed test users, no sign-in service behind them).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

	public static void initSDK(Context context) {
		// Nothing to set up: each platform keeps its sign-in in its own SharedPreferences.
	}

	/** The platform of that NAME, or null for a platform this stand-in does not have. */
	public static Platform getPlatform(Context context, String platformName) {
		if (QQ.NAME.equals(platformName)) {
			return new QQ(context);
		} else if (Wechat.NAME.equals(platformName)) {
			return new Wechat(context);
		} else if (SinaWeibo.NAME.equals(platformName)) {
			return new SinaWeibo(context);
		}
		return null;
	}
}
