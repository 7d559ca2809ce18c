/*
 * Gives BaseActivity a Head fragment as the header and a GotBackPassWord fragment as the body. On
 * each start it titles the head, shows its back control, hides its right text and sends the body's
 * next button to this activity's onClick, where the gobackpassword_next id opens
 * ResetPassWordActivity.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.GotBackPassWord;
import com.ralnetec.Fragment.Head;
import com.ralnetec.zhongqing.R;

public class GotBackPasswordActivity extends BaseActivity{
	private GotBackPassWord mGotBackPassWordContent;
	private Head  	  	  	mHead;
	@Override
	protected void interfaceControlRoom() {
		mHead=new Head();
		mGotBackPassWordContent = new GotBackPassWord();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mGotBackPassWordContent; 
	}
	 @Override
	protected void onStart() {
		super.onStart();
		mHead.mTitle.setText(getResources().getString(R.string.gotback_password));
		mHead.mGoback.setVisibility(View.VISIBLE);
		mHead.right_text.setVisibility(View.GONE);
		mGotBackPassWordContent.next.setOnClickListener(this);
	}

	 @Override
	public void onClick(View v) {
		// BaseActivity's handler runs first for every click, and only then are ids matched here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.gobackpassword_next:
			startActivity(ResetPassWordActivity.class);
			break;
		default:
			break;
		}
}
	

}
