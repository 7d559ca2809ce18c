// Stand-in for ShareSDK's QQ platform: signs in a fixed test user (id "qq-openid-1", name "QQ User"), no real service behind it.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

	public static final String NAME = "QQ";

	public QQ(Context context) {
		super(context, NAME, "qq-openid-1", "QQ User", "http://203.0.113.10:9090/files/avatar/qq.png");
	}
}
