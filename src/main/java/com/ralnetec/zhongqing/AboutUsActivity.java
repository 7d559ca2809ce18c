/*
 * Both fragments are made in interfaceControlRoom, and createHeadView and createBodyView only hand
 * them back, so they return null if called first.
 */
package com.ralnetec.zhongqing;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.AboutUs;
import com.ralnetec.Fragment.Head;

/**
 * About screen: a Head title bar over the AboutUs body, which shows the version.
 */
public class AboutUsActivity extends BaseActivity {

	private AboutUs mAboutUs;
	private Head mHead;

	@Override
	protected void interfaceControlRoom() {
		mAboutUs = new AboutUs();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mAboutUs;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 5);
		// Runs on every onStart after setHeadState, so the fixed title is set again each time the
		// screen comes back.
		mHead.mTitle.setText("关于我们");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
