package com.ralnetec.zhongqing;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.User_Inf;

/**
 * Personal centre screen: a Head title bar over the User_Inf body. After an avatar upload the body
 * reports the photo path, which the Head's back button hands back as result 1 ("filepath").
 */
public class UserInfActivity extends BaseActivity {

	private User_Inf mUserInf;
	private Head mHead;

	@Override
	protected void interfaceControlRoom() {
		mUserInf = new User_Inf();
		mHead = new Head();
		mUserInf.setGeturl(new User_Inf.Geturl() {

			@Override
			public void getStringUrl(String stringUrl, boolean cimerastatus) {
				mHead.filePath = stringUrl;
				mHead.cimera = cimerastatus;
			}
		});
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mUserInf;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 5);
		mHead.mTitle.setText("个人中心");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
