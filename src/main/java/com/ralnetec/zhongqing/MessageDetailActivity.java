package com.ralnetec.zhongqing;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.MessageDetailFragment;

/**
 * One message: a Head title bar over MessageDetailFragment. The title is the extra
 * fragment_title_name; the body reads the extra message_id itself.
 */
public class MessageDetailActivity extends BaseActivity {

	private MessageDetailFragment mMessageDetail;
	private Head mHead;

	@Override
	protected void interfaceControlRoom() {
		mMessageDetail = new MessageDetailFragment();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mMessageDetail;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 5);
		mHead.mTitle.setText(getIntent().getStringExtra("fragment_title_name"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
