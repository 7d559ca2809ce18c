// Stand-in for ShareSDK's AuthorizeAdapter: the hook that restyles its authorization page; this stand-in shows no such page, so it only carries the members subclasses use.
package cn.sharesdk.framework.authorize;

import android.app.Activity;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {

	private Activity activity;
	private TitleLayout titleLayout;

	public void onCreate() {
	}

	public Activity getActivity() {
		return activity;
	}

	public TitleLayout getTitleLayout() {
		return titleLayout;
	}

	public void hideShareSDKLogo() {
	}
}
