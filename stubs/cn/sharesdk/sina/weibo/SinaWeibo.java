// Stand-in for ShareSDK's SinaWeibo platform: signs in a fixed test user (id "weibo-uid-1", name "Weibo User"), no real service behind it.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public SinaWeibo(Context context) {
		super(context, NAME, "weibo-uid-1", "Weibo User", "http://203.0.113.10:9090/files/avatar/weibo.png");
	}
}
