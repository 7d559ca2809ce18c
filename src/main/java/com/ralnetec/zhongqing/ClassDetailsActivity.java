package com.ralnetec.zhongqing;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.ClassDetails;
import com.ralnetec.Fragment.Head;

/**
 * One class: a Head title bar over the ClassDetails pager. The title is the extra class_title; the
 * pages read class_id, from_activity and time from this activity's intent.
 */
public class ClassDetailsActivity extends BaseActivity {

	private ClassDetails mClassDetails;
	private Head mHead;

	@Override
	protected void interfaceControlRoom() {
		mClassDetails = new ClassDetails();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mClassDetails;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 5);
		mHead.mTitle.setText(getIntent().getStringExtra("class_title"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
