/*
 * Supplies BaseActivity with a Head fragment for the header and a Feedback fragment for the body,
 * creating both in interfaceControlRoom. On each start it sets the head title to the feedback
 * string, shows the back control and hides the right-hand text.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Feedback;
import com.ralnetec.Fragment.Head;
import com.ralnetec.zhongqing.R;

public class FeedbackActivity extends BaseActivity{
	private Feedback 	      mLogin;
	private Head     		  mHead;
	@Override
	protected void interfaceControlRoom() {
		mLogin=new Feedback();
		mHead=new Head();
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
	public void onClick(View v) {
	}
	@Override
	protected void onStart() {
		super.onStart();
		mHead.mTitle.setText(mResources.getString(R.string.feedback));
		mHead.mGoback.setVisibility(View.VISIBLE);
		mHead.right_text.setVisibility(View.GONE);
	}
   
}
