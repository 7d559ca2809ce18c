/*
 * Supplies BaseActivity with a Head fragment as header and a Feedback fragment as body, then in
 * onStart titles the header with the reset-password string and hides its back button and
 * right-hand text.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Feedback;
import com.ralnetec.Fragment.Head;
import com.ralnetec.zhongqing.R;

public class ResetPassWordActivity extends BaseActivity {
	private Feedback mLogin;
	private Head mHead;

	@Override
	protected void interfaceControlRoom() {
		mLogin=new Feedback();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mLogin;
	}

	@Override
	public void onClick(View v) {}
	@Override
	protected void onStart() {
		super.onStart();
		mHead.mTitle.setText(mResources.getString(R.string.reset_password));
		mHead.mGoback.setVisibility(View.GONE);
		mHead.right_text.setVisibility(View.GONE);
	}
}
