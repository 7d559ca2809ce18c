package com.ralnetec.zhongqing;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.Setting;

/**
 * Settings screen: a Head title bar over the Setting body, which casts its host to this class.
 */
public class SettingActivity extends BaseActivity {

	private Setting mSetting;
	private Head mHead;

	@Override
	protected void interfaceControlRoom() {
		mSetting = new Setting();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mSetting;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 5);
		mHead.mTitle.setText("设置");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
