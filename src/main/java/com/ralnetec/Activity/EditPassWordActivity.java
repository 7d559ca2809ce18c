/*
 * Shows the password-reset screen by giving BaseActivity a Head fragment as the header and an
 * Edit_Password fragment as the body, both created in interfaceControlRoom.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Edit_Password;
import com.ralnetec.Fragment.Head;
import com.ralnetec.zhongqing.R;

public class EditPassWordActivity extends BaseActivity{
	private Edit_Password mEditPwd;
	private Head mHead;
	
	@Override
	protected void interfaceControlRoom() {
		mEditPwd = new Edit_Password();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mEditPwd;
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The header is set on every start: the reset-password title, the back control shown, and
		// the right-hand text hidden.
		mHead.mTitle.setText(mResources.getString(R.string.reset_password));
		mHead.mGoback.setVisibility(View.VISIBLE);
		mHead.right_text.setVisibility(View.GONE);
	}
	
}
