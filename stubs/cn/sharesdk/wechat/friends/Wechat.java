// Stand-in for ShareSDK's Wechat platform: signs in a fixed test user (id "wechat-openid-1", name "WeChat User"), no real service behind it.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	public Wechat(Context context) {
		super(context, NAME, "wechat-openid-1", "WeChat User", "http://203.0.113.10:9090/files/avatar/wechat.png");
	}
}
